/*
 * Fetches entries from a remote search endpoint and lists each published one with a name, a
 * specialization line, an address line, a phone line and a button that opens the dialer. onCreate
 * sets up the RecyclerView without an adapter, shows a non-cancelable progress dialog, then starts
 * the request. Unlike a notify-based refresh, the success callback fills lawyerList and then sets
 * a new LawyerAdapter, which reads that field directly. So rows appear only when the whole
 * response has parsed.
 */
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LawyerActivity extends AppCompatActivity {

    ImageView back;
    RecyclerView recyclerView;
    /**
     * Read directly by the inner LawyerAdapter, with no copy, so the adapter always reflects this
     * field's current contents.
     */
    List<JSONObject> lawyerList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer);

        recyclerView = findViewById(R.id.recyclerViewLawyer2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        lawyerList = new ArrayList<>();
        back = findViewById(R.id.back);
        // Closing the activity leaves any request already queued to finish.
        back.setOnClickListener(v -> {
            finish();
        });

        // Show loading progress
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Started last, because its callbacks use the list, the RecyclerView and the dialog set up
        // above.
        fetchLawyers(); // Fetch data from API
    }

    private void fetchLawyers() {
        // A fixed, percent-encoded category with an empty query parameter.
        String url = "https://backend.example/clint/urgentnumber/search_api.php?category=%E0%A6%86%E0%A6%87%E0%A6%A8%E0%A6%9C%E0%A7%80%E0%A6%AC%E0%A7%80&query=";
        RequestQueue requestQueue = MySingleton.getInstance(LawyerActivity.this).getRequestQueue();

        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // Without clearing, a second response would append duplicates to the rows
                        // already listed.
                        lawyerList.clear(); // Clear old data

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);

                            // Every element must carry "status", or the whole batch is abandoned.
                            // For example, if the third of four elements lacks it, the first two
                            // may already be in the list but are never displayed, because no
                            // adapter gets set.
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                lawyerList.add(obj); // Add valid data
                            }
                        }

                        // A fresh adapter binds from position 0 when set, so no notify call is
                        // needed.
                        recyclerView.setAdapter(new LawyerAdapter()); // Set adapter after data fetch
                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        // A parse failure sets no adapter, so the RecyclerView stays blank on the
                        // first load.
                        Toast.makeText(LawyerActivity.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // On a network or HTTP error, the list and RecyclerView are left as they were.
                    progressDialog.dismiss();
                    Toast.makeText(LawyerActivity.this, "সার্ভার সমস্যা!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                });

        requestQueue.add(request);
    }

    // Adapter Class
    private class LawyerAdapter extends RecyclerView.Adapter<LawyerAdapter.LawyerViewHolder> {

        @Override
        public LawyerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lawyer_item, parent, false);
            return new LawyerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LawyerViewHolder holder, int position) {
            try {
                // Holders are recycled, so a row hidden by an earlier failed bind must be shown
                // again.
                holder.itemView.setVisibility(View.VISIBLE);
                JSONObject obj = lawyerList.get(position);

                String name = obj.getString("name");
                String specialization = obj.getString("specialization"); // will show as বিশেষজ্ঞ
                String address = obj.getString("hospital");              // will show as ঠিকানা
                String phone = obj.getString("phone");

                holder.tvLawyerName.setText(name);
                holder.tvSpecialization.setText("⚖️ বিশেষজ্ঞ: " + specialization);
                holder.tvAddress.setText("📍 ঠিকানা: " + address);
                holder.tvPhone.setText("📞 ফোন: " + phone);

                // The listener captures this row's phone local, and it is replaced on every bind.
                holder.btnCall.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });

                // Every row gets the same drawable, whatever the entry's data.
                holder.ivProfile.setImageResource(R.drawable.blooddrop);

            } catch (JSONException e) {
                e.printStackTrace();
                // A row missing a field is hidden, so a recycled holder shows no earlier row's
                // texts and its call button can't dial an earlier row's number.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }



        @Override
        public int getItemCount() {
            // Reads the activity's list size at call time.
            return lawyerList.size();
        }

        class LawyerViewHolder extends RecyclerView.ViewHolder {
            TextView tvLawyerName, tvSpecialization, tvAddress, tvPhone;
            ImageView ivProfile;
            ImageButton btnCall;

            /**
             * Caches the row's views once, so each bind only sets texts, the listener and the
             * image.
             */
            public LawyerViewHolder(View itemView) {
                super(itemView);
                tvLawyerName = itemView.findViewById(R.id.tvLawyerName);
                tvSpecialization = itemView.findViewById(R.id.tvSpecialization);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                ivProfile = itemView.findViewById(R.id.ivProfile);
                btnCall = itemView.findViewById(R.id.btnCall);
            }
        }
    }
}
