/*
 * Binds a list of PoliceModel records into police_item_design rows. Each row shows a labelled
 * name, rank, station, district and phone, plus a call button that opens the dialer with that
 * number. The caller supplies the Context, used both to inflate rows and to start the dial Intent,
 * and the list, which the adapter keeps by reference.
 */
package com.jallarex.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PoliceAdapter extends RecyclerView.Adapter<PoliceAdapter.ViewHolder> {
    private Context context;
    /**
     * Any change its owner makes to this list needs a notify call on the adapter before the rows
     * follow it.
     */
    private ArrayList<PoliceModel> policeList;

    public PoliceAdapter(Context context, ArrayList<PoliceModel> policeList) {
        this.context = context;
        this.policeList = policeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.police_item_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoliceModel police = policeList.get(position);
        // A null field from the model prints as the word null after its label, because string
        // concatenation converts null that way.
        holder.tvName.setText(police.getName());
        holder.tvRank.setText("💼 পদবী: " + police.getRank());
        holder.tvStation.setText("🏢 থানা: " + police.getStation());
        holder.tvDistrict.setText("🌍জেলা: " + police.getDistrict());
        holder.tvPhone.setText("📞 " + police.getPhone());

        // Set on every bind and capturing this position's model, so recycled holders dial the row
        // they now show; ACTION_DIAL only fills in the dialer and does not place the call.
        holder.btnCall.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + police.getPhone()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return policeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvRank, tvStation, tvDistrict, tvPhone;
        ImageButton btnCall;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvStation = itemView.findViewById(R.id.tvStation);
            tvDistrict = itemView.findViewById(R.id.tvDistrict);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            btnCall = itemView.findViewById(R.id.btnCall);
        }
    }
}
