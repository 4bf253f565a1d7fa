/*
 * Fetches a list of entries from a remote search endpoint and shows each published one as a row
 * with a name, two labelled detail lines, a phone line and a button that opens the dialer.
 * onCreate wires the RecyclerView to an adapter over the empty imamList, shows a non-cancelable
 * progress dialog, then starts the request. The Volley success callback refills that same list in
 * place and notifies the adapter. Each of the three callback paths (success, JSON failure, network
 * error) dismisses the dialog.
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

public class ImamActivity extends AppCompatActivity  {

    private RecyclerView recyclerView;
    private ImamAdapter adapter;
    /**
     * One list object shared with ImamAdapter; the fetch clears and refills it in place, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<JSONObject> imamList;
    ImageView back;

    /**
     * Shown in onCreate before the request starts; only the request callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imam);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        imamList = new ArrayList<>();
        // The adapter is attached while the list is still empty, so the screen shows no rows until
        // the response callback calls notifyDataSetChanged.
        adapter = new ImamAdapter(imamList);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        // The back key cannot close the dialog, so it stays up until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());


        // Called last, because its callbacks use the list, the adapter and the dialog set up
        // above.
        fetchImamData();
    }

    private void fetchImamData() {
        // The category parameter is fixed and percent-encoded, and the query parameter is left
        // empty.
        String url = "https://backend.example/clint/urgentnumber/search_api.php?category=%E0%A6%87%E0%A6%AE%E0%A6%BE%E0%A6%AE-%E0%A6%B8%E0%A6%BE%E0%A6%B9%E0%A7%87%E0%A6%AC&query=";
        // The shared queue from MySingleton; Volley delivers both callbacks on the main thread, so
        // they may touch views directly.
        RequestQueue requestQueue = MySingleton.getInstance(ImamActivity.this).getRequestQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // Clearing first means a repeated response replaces entries rather than
                        // adding to them. For example, 5 elements with 3 marked "published" leave
                        // exactly 3 rows.
                        imamList.clear();
                        // An empty array leaves the list empty; the adapter is still notified and
                        // the dialog dismissed, so the screen shows no rows.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // A missing "status" key throws JSONException, which abandons the
                            // whole batch: entries added so far stay in the list and the catch
                            // notifies the adapter of them.
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                imamList.add(obj);
                            }
                        }
                        // The whole list may have changed, so a full refresh is used rather than
                        // per-item notifications.
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        // On a parse failure, the rows added before the failing element are shown
                        // and this short toast follows.
                        Toast.makeText(ImamActivity.this, "\u09a1\u09c7\u099f\u09be \u09aa\u09cd\u09b0\u09b8\u09c7\u09b8\u09bf\u0982 \u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09df\u09c7\u099b\u09c7", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // On a network or HTTP error, the list and adapter are not touched, so the
                    // rows stay as they were (none on the first load).
                    progressDialog.dismiss();
                    Toast.makeText(ImamActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        );
        requestQueue.add(jsonArrayRequest);
    }

    // Adapter for RecyclerView
    private class ImamAdapter extends RecyclerView.Adapter<ImamAdapter.ImamViewHolder> {
        /**
         * The same object as imamList, read by position on every bind.
         */
        private final List<JSONObject> imams;

        public ImamAdapter(List<JSONObject> imams) {
            this.imams = imams;
        }

        @Override
        public ImamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imam_item, parent, false);
            return new ImamViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImamViewHolder holder, int position) {
            try {
                // Holders are recycled, so a row hidden by an earlier failed bind must be made
                // visible again.
                holder.itemView.setVisibility(View.VISIBLE);
                JSONObject imam = imams.get(position);
                holder.tvImamName.setText(imam.getString("name"));
                // The mosque line takes the "specialization" field, and the address line takes the
                // "hospital" field.
                holder.tvMosque.setText("🕌 মসজিদ: " + imam.getString("specialization"));
                holder.tvAddress.setText("📍 ঠিকানা: " + imam.getString("hospital"));
                holder.tvPhone.setText("📞 ফোন: " + imam.getString("phone"));

                // The phone number is copied into a local so the lambda dials this row's number;
                // the listener is replaced on every bind.
                String phone = imam.getString("phone");
                holder.btnCall.setOnClickListener(v -> {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // A row missing a field is hidden, so a recycled holder shows no earlier row's
                // texts and its call button can't dial an earlier row's number.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so after a refill and notify the row count matches the
            // published entries.
            return imams.size();
        }

        public class ImamViewHolder extends RecyclerView.ViewHolder {
            TextView tvImamName, tvMosque, tvAddress, tvPhone;
            ImageView ivProfile;
            ImageButton btnCall;

            /**
             * Looks up each view once per inflated row, so binds reuse the cached references.
             */
            public ImamViewHolder(View itemView) {
                super(itemView);
                tvImamName = itemView.findViewById(R.id.tvImamName);
                tvMosque = itemView.findViewById(R.id.tvMosque);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                ivProfile = itemView.findViewById(R.id.ivProfile);
                btnCall = itemView.findViewById(R.id.btnCall);
            }
        }
    }
}
