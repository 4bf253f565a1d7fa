package com.jallarex.myapplication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists published police contacts, fetching a fresh filtered list from the search API on every
 * change to the search text.
 */
public class policenumber extends AppCompatActivity {
    private static final String API_URL = "https://data-host.example/clint/urgentnumber/search_api.php?category=police&query=";

    private RecyclerView recyclerView;
    private PoliceAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place so the same adapter can be
     * notified rather than replaced.
     */
    private ArrayList<PoliceModel> policeList = new ArrayList<>();
    private RequestQueue requestQueue;
    ImageView back;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policenumber);

        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        back = findViewById(R.id.back);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");  // Bengali language message
        progressDialog.setCancelable(false);  // Disable outside click on loading dialog
        // The dialog is shown only once, here; later searches run without it, and the extra
        // dismiss calls have no effect.
        progressDialog.show();  // Show the loading dialog

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new PoliceAdapter(this, policeList);
        recyclerView.setAdapter(adapter);

        // The app's one Volley RequestQueue
        requestQueue = MySingleton.getInstance(this).getRequestQueue();

        // Load data without a query
        fetchPoliceData("");


        // Setup search box functionality
        TextInputEditText searchEditText = findViewById(R.id.searchEditText);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to implement this method
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fetch policeData as the user types
                String query = s.toString().trim();
                // Each keystroke sends its own request; fetchPoliceData cancels the older ones,
                // so a slower reply to an older query can't overwrite the list for a newer one.
                fetchPoliceData(query);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No need to implement this method
            }
        });
    }







    // Method to fetch policeData from server
    private void fetchPoliceData(String query) {
        // Uri.encode makes spaces and non-ASCII search text safe inside the query string; an empty
        // query means no filter.
        String url = API_URL + Uri.encode(query);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parse the JSON response
                            JSONArray jsonArray = new JSONArray(response);
                            // Clearing happens only after the JSON parses, so a malformed reply
                            // leaves the previous results on screen.
                            policeList.clear();  // Clear existing list

                            // Loop through the JSON array and add PoliceModel objects
                            progressDialog.dismiss();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject police = jsonArray.getJSONObject(i);

                                // Check if "status" key exists and its value is "published"
                                if (police.has("status") && police.getString("status").equalsIgnoreCase("published")) {
                                    // The API fields are passed in this order to the PoliceModel
                                    // constructor, so a mismatch would put values in the wrong
                                    // columns.
                                    PoliceModel policeModel = new PoliceModel(
                                            police.getString("name"),
                                            police.getString("specialization"),
                                            police.getString("hospital"),
                                            police.getString("area"),
                                            police.getString("phone")
                                    );
                                    policeList.add(policeModel);
                                }
                            }

                            // Notify the adapter of data changes
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            // A parse error midway leaves policeList partly refilled, so the
                            // adapter is told before the retry dialog shows.
                            adapter.notifyDataSetChanged();
                            showRetryDialog("তথ্য লোডে সমস্যা: " + e.getMessage());
                            Log.e("JSON_ERROR", "Parsing error: " + e.getMessage());
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        showRetryDialog("যোগাযোগের সমস্যা");
                        Toast.makeText(policenumber.this, "ডাটা লোড করা যায়নি!", Toast.LENGTH_SHORT).show();
                    }
                });

        requestQueue.cancelAll(this);
        request.setTag(this);
        requestQueue.add(request);
    }



    /**
     * Reload always fetches with an empty query, whatever is typed in the search box.
     */
    private void showRetryDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("সমস্যা হয়েছে")
                .setMessage(message)
                .setPositiveButton("রিলোড", (dialog, which) -> fetchPoliceData(""))  // Retry fetching data
                .setNegativeButton("বাতিল", (dialog, which) -> dialog.dismiss())
                .show();
    }


}
