/*
 * Lists ambulance contacts fetched from a remote JSON file. onCreate builds an empty list, gives
 * it to AmbulanceAdapter, shows a blocking progress dialog and starts fetchAmbulanceData. That
 * method queues a Volley GET; the success callback refills the same list from the "ambulances"
 * array and refreshes the adapter, while the error callback only closes the dialog and shows a
 * message.
 */
package com.jallarex.myapplication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ambulence extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AmbulanceAdapter ambulanceAdapter;
    private List<Ambulance> ambulanceList;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambulence);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This single list is the one the response handler later clears and refills, so the
        // adapter is refreshed with notifyDataSetChanged rather than replaced.
        ambulanceList = new ArrayList<>();
        ambulanceAdapter = new AmbulanceAdapter(this, ambulanceList);
        recyclerView.setAdapter(ambulanceAdapter);

        // ProgressDialog সেটআপ
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false); // 🚨 ব্যবহারকারী বাতিল করতে পারবে না
        // Because it cannot be cancelled, it stays up until the success, parse-failure or error
        // path dismisses it.
        progressDialog.show();

        fetchAmbulanceData();
    }

    private void fetchAmbulanceData() {
        String url = "https://app-data.example/clint/Ambulence/ambulance.json";
        RequestQueue requestQueue = MySingleton.getInstance(this).getRequestQueue();

        // The null body makes this a plain GET; Volley calls the response lambda with the parsed
        // top-level object, or the error listener on network or HTTP failure, both on the main
        // thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // A missing "ambulances" key or any missing field throws JSONException;
                        // the catch then closes the dialog, shows the rows read so far and tells
                        // the user.
                        JSONArray ambulanceArray = response.getJSONArray("ambulances");
                        // Clearing only after the array is found means a response without
                        // "ambulances" leaves the earlier rows in place.
                        ambulanceList.clear();
                        progressDialog.dismiss();
                        for (int i = 0; i < ambulanceArray.length(); i++) {
                            JSONObject ambulanceObject = ambulanceArray.getJSONObject(i);
                            String name = ambulanceObject.getString("name");
                            String area = ambulanceObject.getString("area");
                            String phone = ambulanceObject.getString("phone");
                            String locationUrl = ambulanceObject.getString("locationUrl");
                            progressDialog.dismiss();
                            // Rows are appended in array order, so entry i of the JSON becomes row
                            // i on screen.
                            ambulanceList.add(new Ambulance(name, area, phone, locationUrl));
                        }
                        if (ambulanceAdapter == null) {
                            ambulanceAdapter = new AmbulanceAdapter(this, ambulanceList);
                            recyclerView.setAdapter(ambulanceAdapter);
                        } else {
                            // One notifyDataSetChanged after the loop redraws all rows at once
                            // instead of signalling each insertion.
                            ambulanceAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        ambulanceAdapter.notifyDataSetChanged();
                        Toast.makeText(ambulence.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No retry is made; the list keeps what it held before, which is empty on
                        // first load.
                        progressDialog.dismiss();
                        Toast.makeText(ambulence.this, "Server Erorr !", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        requestQueue.add(jsonObjectRequest);
    }
}
