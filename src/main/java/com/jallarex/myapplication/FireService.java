package com.jallarex.myapplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the published fire stations of the search API's fireservice category, with a dial button
 * on each row.
 */
public class FireService extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FireServiceAdapter adapter;
    private List<JSONObject> fireServiceList;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_service);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        fireServiceList = new ArrayList<>();
        adapter = new FireServiceAdapter(fireServiceList);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());

        fetchFireServiceData();
    }

    private void fetchFireServiceData() {
        String url = "https://backend.example/clint/urgentnumber/search_api.php?category=fireservice&query=";
        RequestQueue requestQueue = Volley.newRequestQueue(FireService.this);
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        fireServiceList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                fireServiceList.add(obj);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(FireService.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(FireService.this, "সার্ভার সমস্যা!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        );
        requestQueue.add(request);
    }

    private class FireServiceAdapter extends RecyclerView.Adapter<FireServiceAdapter.FireServiceViewHolder> {
        private final List<JSONObject> stations;

        public FireServiceAdapter(List<JSONObject> stations) {
            this.stations = stations;
        }

        @Override
        public FireServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fire_service_item, parent, false);
            return new FireServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FireServiceViewHolder holder, int position) {
            try {
                JSONObject station = stations.get(position);
                String phone = station.getString("phone");
                holder.tvStationName.setText(station.getString("name"));
                holder.tvAddress.setText("📍 ঠিকানা: " + station.getString("hospital"));
                holder.tvPhone.setText("📞 ফোন: " + phone);

                holder.btnCall.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return stations.size();
        }

        class FireServiceViewHolder extends RecyclerView.ViewHolder {
            TextView tvStationName, tvAddress, tvPhone;
            ImageButton btnCall;

            public FireServiceViewHolder(View itemView) {
                super(itemView);
                tvStationName = itemView.findViewById(R.id.tvStationName);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                btnCall = itemView.findViewById(R.id.btnCall);
            }
        }
    }
}
