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
 * Lists the published schools of the search API's school category, with a dial button on each
 * row.
 */
public class school extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SchoolAdapter adapter;
    private List<JSONObject> schoolList;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        schoolList = new ArrayList<>();
        adapter = new SchoolAdapter(schoolList);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());

        fetchSchoolData();
    }

    private void fetchSchoolData() {
        String url = "https://backend.example/clint/urgentnumber/search_api.php?category=school&query=";
        RequestQueue requestQueue = Volley.newRequestQueue(school.this);
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        schoolList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                schoolList.add(obj);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(school.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(school.this, "সার্ভার সমস্যা!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        );
        requestQueue.add(request);
    }

    private class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {
        private final List<JSONObject> schools;

        public SchoolAdapter(List<JSONObject> schools) {
            this.schools = schools;
        }

        @Override
        public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_item, parent, false);
            return new SchoolViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SchoolViewHolder holder, int position) {
            try {
                JSONObject school = schools.get(position);
                String phone = school.getString("phone");
                holder.tvSchoolName.setText(school.getString("name"));
                holder.tvPrincipal.setText("👤 প্রধান শিক্ষক: " + school.getString("specialization"));
                holder.tvAddress.setText("📍 ঠিকানা: " + school.getString("hospital"));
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
            return schools.size();
        }

        class SchoolViewHolder extends RecyclerView.ViewHolder {
            TextView tvSchoolName, tvPrincipal, tvAddress, tvPhone;
            ImageButton btnCall;

            public SchoolViewHolder(View itemView) {
                super(itemView);
                tvSchoolName = itemView.findViewById(R.id.tvSchoolName);
                tvPrincipal = itemView.findViewById(R.id.tvPrincipal);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                btnCall = itemView.findViewById(R.id.btnCall);
            }
        }
    }
}
