/*
 * Binds a list of Ambulance entries to RecyclerView rows inflated from embulense_item. Each row
 * shows the name and an area line with a prefix. Its two buttons start activities through the
 * adapter's context: the call button sends a dial intent with a tel: URI built from the phone, and
 * the location button sends a view intent on the location URL. The holder looks up its four views
 * once, so binding only sets texts and listeners. Changes to the list show only after the owner
 * calls a notify method.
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

import java.util.List;

/**
 * Shows Ambulance rows; the call button opens the dialer with the row's number and the location
 * button opens the row's locationUrl. The list is held by reference.
 */
public class AmbulanceAdapter extends RecyclerView.Adapter<AmbulanceAdapter.AmbulanceViewHolder> {

    /**
     * Used both to inflate rows and to start the dial and view intents, so it must be a context
     * that can start activities.
     */
    private Context context;
    private List<Ambulance> ambulanceList;

    public AmbulanceAdapter(Context context, List<Ambulance> ambulanceList) {
        this.context = context;
        this.ambulanceList = ambulanceList;
    }

    @NonNull
    @Override
    public AmbulanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.embulense_item, parent, false);
        return new AmbulanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AmbulanceViewHolder holder, int position) {
        // Each bind makes fresh listeners that capture this position's entry, so a recycled holder
        // never dials or opens an earlier row's data.
        Ambulance ambulance = ambulanceList.get(position);

        holder.tvAmbulanceName.setText(ambulance.getName());
        holder.tvArea.setText("📍 এলাকা: " + ambulance.getArea());

        holder.btnCall.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // For phone 01999000002 the URI is tel:01999000002; ACTION_DIAL only opens the dialer
            // with the number and places no call.
            intent.setData(Uri.parse("tel:" + ambulance.getPhone()));
            context.startActivity(intent);
        });
        holder.btnLocation.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ambulance.getLocationUrl()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return ambulanceList.size();
    }

    public static class AmbulanceViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmbulanceName, tvArea;
        ImageButton btnCall, btnLocation;

        public AmbulanceViewHolder(View itemView) {
            super(itemView);
            tvAmbulanceName = itemView.findViewById(R.id.tvAmbulanceName);
            tvArea = itemView.findViewById(R.id.tvArea);
            btnCall = itemView.findViewById(R.id.btnCall);
            btnLocation = itemView.findViewById(R.id.btnLocation);
        }
    }
}
