/*
 * Fetches the somajseba category from the search API once at creation and shows its published rows
 * through SocialServiceAdapter. onCreate sets up the list, the adapter and a progress dialog that
 * can't be cancelled before it sends the request, so both response handlers find them ready. The
 * success handler refills the list in place and notifies the adapter. Every handler dismisses the
 * dialog, and the failure paths also show a toast.
 */
package com.jallarex.myapplication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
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

/**
 * Lists the published social-service officers of the search API's somajseba category through
 * SocialServiceAdapter.
 */
public class somazseba extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SocialServiceAdapter adapter;
    /**
     * The same list object is given to the adapter and later cleared and refilled, never replaced.
     */
    private List<SocialService> socialServiceList;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_somazseba);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        socialServiceList = new ArrayList<>();
        adapter = new SocialServiceAdapter(this, socialServiceList);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        // Can't be cancelled, so the screen stays blocked until a response or error handler
        // dismisses it.
        progressDialog.show();
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());

        fetchSocialServiceData();
    }

    private void fetchSocialServiceData() {
        String url = "https://backend.example/clint/urgentnumber/search_api.php?category=somajseba&query=";
        // Any context returns the one app-wide queue held by MySingleton.
        RequestQueue requestQueue = MySingleton.getInstance(somazseba.this).getRequestQueue();
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // Cleared before refilling so the list holds exactly the published rows of
                        // this response.
                        socialServiceList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // A row stays only when its status equals published, ignoring case:
                            // Published stays and draft is dropped. A row with no status throws
                            // and ends the loop.
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                // The search API's columns stand for position, office and
                                // district here; its rows carry no image.
                                socialServiceList.add(new SocialService(
                                        obj.getString("name"),
                                        obj.getString("specialization"),
                                        obj.getString("hospital"),
                                        obj.getString("area"),
                                        obj.getString("phone"),
                                        null));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        Toast.makeText(somazseba.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // On a network or HTTP error the list keeps what it had, which is empty on
                    // first load, and only the dialog is dismissed.
                    progressDialog.dismiss();
                    Toast.makeText(somazseba.this, "সার্ভার সমস্যা!", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        );
        requestQueue.add(request);
    }
}
