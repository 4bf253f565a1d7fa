package com.jallarex.myapplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * What the directory screens over one search API category share: a toolbar back button, a
 * progress dialog, one Volley request for the category, and only the rows whose status is
 * "published", each bound by the screen to its item layout, with a call button that dials the
 * row's phone.
 */
public abstract class CategoryListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RowAdapter adapter;
    /**
     * The list is final and is only cleared and refilled. The adapter reads it through the outer
     * class, so it always sees the current rows.
     */
    private final List<JSONObject> rowList = new ArrayList<>();
    ProgressDialog progressDialog;

    /** Shows the screen's layout and fetches the published rows of the category into it. */
    void showCategory(int layout, String category, int itemLayout) {
        // The screen layout must contain recyclerView and back, and each item layout must contain
        // btnCall.
        setContentView(layout);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter(itemLayout);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        // The dialog can't be cancelled, so it stays until the success or error handler dismisses
        // it.
        progressDialog.show();
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // The empty query asks for the whole category; filtering by status is done below.
        fetchRows("https://backend.example/clint/urgentnumber/search_api.php?category=" + category + "&query=");
    }

    /** Fills one row of the item layout with the row's fields. */
    abstract void bindRow(View row, JSONObject obj) throws JSONException;

    private void fetchRows(String url) {
        // This is the app-wide queue. Volley delivers both handlers on the main thread, so they
        // touch views directly.
        RequestQueue requestQueue = MySingleton.getInstance(this).getRequestQueue();
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // Cleared first so rows never pile up if a response arrives again.
                        rowList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // Status is matched case-insensitively. A row without status throws
                            // and ends the loop, leaving only the rows already added.
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                rowList.add(obj);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Notify anyway so the rows read before the bad one show, and end the
                        // wait.
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        Toast.makeText(this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // The list is left unchanged; only the wait ends and a message shows.
                    progressDialog.dismiss();
                    Toast.makeText(this, "সার্ভার সমস্যা!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        );
        requestQueue.add(request);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int itemLayout;

        RowAdapter(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The ViewHolder is an anonymous subclass because ViewHolder is abstract; views are
            // found by id on each bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // Reset to visible because a recycled holder may have been hidden for an earlier
                // bad row.
                holder.itemView.setVisibility(View.VISIBLE);
                JSONObject obj = rowList.get(position);
                bindRow(holder.itemView, obj);

                // Phone is read after bindRow, so a row missing phone throws here and is hidden
                // even though bindRow already filled it.
                String phone = obj.getString("phone");
                holder.itemView.findViewById(R.id.btnCall).setOnClickListener(v -> {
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
            return rowList.size();
        }
    }
}
