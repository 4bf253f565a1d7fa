/*
 * Lists contacts fetched as JSON from a fixed URL in a RecyclerView, each row with a button that
 * opens the phone dialer. onCreate attaches an adapter to an empty list, shows a non-cancelable
 * progress dialog, and starts a GET through the app's shared Volley queue. The response handler
 * appends each object of the "others" array to that same list, which the adapter holds by
 * reference, then notifies the adapter; the success and error paths both dismiss the dialog. Rows
 * read their fields straight from the JSONObjects at bind time.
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
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private OthersAdapter adapter;
    /**
     * Shared with the adapter: the fetch writes into it and the adapter reads from it, so
     * replacing it after onCreate would leave the adapter showing the old list.
     */
    private List<JSONObject> othersList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);

        recyclerView = findViewById(R.id.recyclerViewOthers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        othersList = new ArrayList<>();
        adapter = new OthersAdapter(othersList);
        recyclerView.setAdapter(adapter);

        // ✅ ProgressDialog Setup
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        // Not cancelable, so the user waits until one of the Volley callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        fetchOthersData();

    }

    private void fetchOthersData() {
        String url = "https://directory.example/clint/Others/others.json";

        // The app's one Volley queue; the fetch runs once per onCreate, so a rotation fetches
        // again into a fresh list.
        RequestQueue requestQueue = MySingleton.getInstance(this).getRequestQueue();
        // No request body is sent with this GET; Volley delivers the listeners below on the main
        // thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    // ✅ Dismiss progress once the response arrives
                    progressDialog.dismiss();
                    try {
                        // The response must be an object with an "others" array; a missing key or
                        // wrong type leaves an empty list and a message to the user.
                        JSONArray othersArray = response.getJSONArray("others");
                        for (int i = 0; i < othersArray.length(); i++) {
                            othersList.add(othersArray.getJSONObject(i));
                        }
                        // One full refresh after all rows are added; with three objects in the
                        // array, the adapter goes from 0 to 3 items in a single notify.
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Inside the lambda, this is still the activity, so it serves as the Toast
                        // context.
                        Toast.makeText(this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // ✅ Dismiss even if there's an error
                    progressDialog.dismiss();
                    // A network or HTTP failure leaves the list empty, so no rows appear after the
                    // toast.
                    Toast.makeText(this, "Server Erorr !", Toast.LENGTH_SHORT).show();
                }
        );

        requestQueue.add(jsonObjectRequest);
    }

    private class OthersAdapter extends RecyclerView.Adapter<OthersAdapter.OthersViewHolder> {

        private List<JSONObject> others;

        public OthersAdapter(List<JSONObject> others) {
            this.others = others;
        }

        @Override
        public OthersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the RecyclerView's
            // layout params while leaving the RecyclerView to add it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.others_activity, parent, false);
            return new OthersViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OthersViewHolder holder, int position) {
            // getString throws if any of the four keys is missing, and the catch then hides the
            // row, so a reused holder shows no earlier row's texts and can't dial its number.
            try {
                holder.itemView.setVisibility(View.VISIBLE);
                JSONObject other = others.get(position);
                holder.tvName.setText(other.getString("name"));
                holder.tvCategory.setText("📌 বিভাগ: " + other.getString("category"));
                holder.tvAddress.setText("📍 ঠিকানা: " + other.getString("address"));
                holder.tvPhone.setText("📞 ফোন: " + other.getString("phone"));

                // Copied into a local so the lambda captures this row's number; the listener is
                // replaced on every bind, so a recycled holder dials the row it now shows.
                String phone = other.getString("phone");
                holder.btnCall.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    v.getContext().startActivity(intent);
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // INVISIBLE keeps the row's height, leaving a blank gap at that position instead
                // of collapsing it.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Follows the shared list's size, so the count is 0 until the response is parsed.
            return others.size();
        }

        public class OthersViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvCategory, tvAddress, tvPhone;
            ImageView ivProfile;
            ImageButton btnCall;

            public OthersViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                ivProfile = itemView.findViewById(R.id.ivProfile);
                btnCall = itemView.findViewById(R.id.btnCall);
            }
        }
    }
}
