/*
 * Turns a list of SocialService entries into scrolling rows. RecyclerView calls onCreateViewHolder
 * to inflate a row and cache its child views in SocialServiceViewHolder, then onBindViewHolder per
 * visible position to copy one entry into those views and wire the call button. getItemCount reads
 * the list size on each call, so the caller's list decides the row count.
 */
package com.jallarex.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SocialServiceAdapter extends RecyclerView.Adapter<SocialServiceAdapter.SocialServiceViewHolder> {

    private Context context;
    private List<SocialService> socialServiceList;

    /**
     * The list reference is kept, not copied, so whoever changes that list must then call a notify
     * method for the rows to update.
     */
    public SocialServiceAdapter(Context context, List<SocialService> socialServiceList) {
        this.context = context;
        this.socialServiceList = socialServiceList;
    }

    @NonNull
    @Override
    public SocialServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout parameters
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.somajseba_item, parent, false);
        return new SocialServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialServiceViewHolder holder, int position) {
        SocialService socialService = socialServiceList.get(position);

        holder.tvName.setText(socialService.getName());
        holder.tvPosition.setText(socialService.getPosition());
        holder.tvOffice.setText("\ud83c\udfe2 " + socialService.getOffice());
        holder.tvDistrict.setText("\ud83c\udf0d " + socialService.getDistrict());
        holder.tvPhone.setText("\ud83d\udcde " + socialService.getPhone());

        // Call button click listener
        holder.btnCall.setOnClickListener(v -> {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
            // the listener is replaced on every bind, so a recycled row dials its current entry.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + socialService.getPhone()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return socialServiceList.size();
    }

    public static class SocialServiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPosition, tvOffice, tvDistrict, tvPhone;
        ImageButton btnCall;
        ImageView ivProfile;

        public SocialServiceViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvOffice = itemView.findViewById(R.id.tvOffice);
            tvDistrict = itemView.findViewById(R.id.tvDistrict);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            btnCall = itemView.findViewById(R.id.btnCall);
            ivProfile = itemView.findViewById(R.id.ivProfile);
        }
    }
}
