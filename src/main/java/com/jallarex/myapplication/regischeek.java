/*
 * Lists the blood donor registrations submitted from this device, each with its status. onCreate
 * binds the views, builds an ArrayAdapter over requestList whose getView fills each row from a
 * string map, and then calls loadRequestStatus. That method sends the device's ANDROID_ID in a
 * Volley GET. When the JSON object's status is "success", it refills requestList from the data
 * array, notifies the adapter and switches between the list and the no-data text. Any other status
 * shows the no-data text with a toast, while parse and network failures only show a toast.
 */
package com.jallarex.myapplication;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class regischeek extends AppCompatActivity {

    private ListView lvRequestStatus;
    /**
     * This is the same list instance handed to the adapter, so it is cleared and filled in place
     * and never replaced.
     */
    private ArrayList<HashMap<String, String>> requestList;
    private ArrayAdapter<HashMap<String, String>> adapter;

    ImageView back;
    private TextView tvNoData; // For showing a message when no data is available

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regischeek);

        lvRequestStatus = findViewById(R.id.lvRequestStatus);
        back = findViewById(R.id.back);
        tvNoData = findViewById(R.id.tvNoData);

        // Initialize the request list and adapter
        requestList = new ArrayList<>();
        // getView is overridden, so each row is bound here from requestList rather than by
        // ArrayAdapter's default toString into tvName.
        adapter = new ArrayAdapter<HashMap<String, String>>(this, R.layout.list_item_blood_request, R.id.tvName, requestList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and every field below is overwritten on each bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_blood_request, parent, false);
                }

                HashMap<String, String> donor = requestList.get(position);

                TextView tvName = convertView.findViewById(R.id.tvName);
                TextView tvAddress = convertView.findViewById(R.id.tvAddress);
                TextView tvBloodGroup = convertView.findViewById(R.id.tvBloodGroup);
                TextView tvHospital = convertView.findViewById(R.id.tvHospital);
                TextView tvPhoneNumber = convertView.findViewById(R.id.tvPhoneNumber);
                TextView tvStatus = convertView.findViewById(R.id.tvStatus); // TextView for status

                // No value is null here, since each key was stored with an optString fallback.
                tvName.setText("নাম: " + donor.get("name"));
                tvAddress.setText("ঠিকানা: " + donor.get("address"));
                tvBloodGroup.setText("রক্তের গ্রুপ: " + donor.get("blood_group"));
                tvHospital.setText("হাসপাতাল: " + donor.get("hospital"));
                tvPhoneNumber.setText("ফোন: " + donor.get("phonenumber"));
                tvStatus.setText("স্ট্যাটাস: " + donor.get("status")); // Display status

                return convertView;
            }
        };
        lvRequestStatus.setAdapter(adapter);

        back.setOnClickListener(v -> finish());

        // Load status of submitted requests
        loadRequestStatus();
    }

    private void loadRequestStatus() {
        // Get the device ID
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The URL with the deviceId passed as a query parameter
        String url = "https://data-host.example/clint/bloodregi/getBloodDonors.php?deviceId=" + deviceId;

        // Create a StringRequest
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        // Parse the JSON response
                        JSONObject jsonResponse = new JSONObject(response);
                        // The check is case-sensitive, and a missing status key throws into the
                        // catch below.
                        if (jsonResponse.getString("status").equals("success")) {
                            JSONArray donorsArray = jsonResponse.getJSONArray("data");
                            // Clearing first keeps a repeated load from duplicating rows.
                            requestList.clear();  // Clear previous data

                            for (int i = 0; i < donorsArray.length(); i++) {
                                JSONObject donor = donorsArray.getJSONObject(i);
                                HashMap<String, String> donorData = new HashMap<>();
                                // optString puts the fallback text in place when the key is
                                // absent, so each row still shows a label.
                                donorData.put("name", donor.optString("name", "নাম অপ্রাপ্য"));
                                donorData.put("address", donor.optString("address", "ঠিকানা অপ্রাপ্য"));
                                donorData.put("blood_group", donor.optString("blood_group", "রক্তের গ্রুপ অপ্রাপ্য"));
                                donorData.put("phonenumber", donor.optString("phonenumber", "অজানা"));
                                donorData.put("hospital", donor.optString("hospital", "হাসপাতাল অপ্রাপ্য"));
                                donorData.put("status", donor.optString("status", "স্ট্যাটাস অপ্রাপ্য")); // Parse status
                                requestList.add(donorData);
                            }
                            // The adapter is notified once, after the loop, since it reads
                            // requestList directly.
                            adapter.notifyDataSetChanged();

                            // Toggle visibility of ListView and No Data TextView
                            if (requestList.isEmpty()) {
                                lvRequestStatus.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                lvRequestStatus.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            }
                        } else {
                            // If the status is not success, hide the ListView and show "No data found" message
                            lvRequestStatus.setVisibility(View.GONE);
                            // The list is not cleared on this path, so it keeps whatever it held
                            // before.
                            tvNoData.setVisibility(View.VISIBLE);
                            Toast.makeText(this, "এই ডিভাইসের অধীনে কোনো রক্তদানকারী তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Only a toast here; the views keep whatever visibility they had.
                        Toast.makeText(this, "তথ্য লোডে সমস্যা: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, "যোগাযোগের সমস্যা", Toast.LENGTH_SHORT).show());

        // Add the request to the queue
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
