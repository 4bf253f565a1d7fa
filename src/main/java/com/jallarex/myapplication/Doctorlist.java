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
 * Lists the published doctors of the search API's doctor category, with a dial button on each
 * row.
 */
public class Doctorlist extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DoctorAdapter adapter;
    private List<JSONObject> doctorList;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        doctorList = new ArrayList<>();
        adapter = new DoctorAdapter(doctorList);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());

        fetchDoctorData();
    }

    private void fetchDoctorData() {
        String url = "https://backend.example/clint/urgentnumber/search_api.php?category=doctor&query=";
        RequestQueue requestQueue = Volley.newRequestQueue(Doctorlist.this);
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        doctorList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                doctorList.add(obj);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(Doctorlist.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(Doctorlist.this, "সার্ভার সমস্যা!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        );
        requestQueue.add(request);
    }

    private class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.DoctorViewHolder> {
        private final List<JSONObject> doctors;

        public DoctorAdapter(List<JSONObject> doctors) {
            this.doctors = doctors;
        }

        @Override
        public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctor_item, parent, false);
            return new DoctorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DoctorViewHolder holder, int position) {
            try {
                JSONObject doctor = doctors.get(position);
                String phone = doctor.getString("phone");
                holder.tvName.setText(doctor.getString("name"));
                holder.tvSpecialization.setText("🩺 বিশেষজ্ঞ: " + doctor.getString("specialization"));
                holder.tvHospital.setText("🏥 হাসপাতাল: " + doctor.getString("hospital"));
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
            return doctors.size();
        }

        class DoctorViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvSpecialization, tvHospital, tvPhone;
            ImageButton btnCall;

            public DoctorViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvSpecialization = itemView.findViewById(R.id.tvSpecialization);
                tvHospital = itemView.findViewById(R.id.tvHospital);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                btnCall = itemView.findViewById(R.id.btnCall);
            }
        }
    }
}
