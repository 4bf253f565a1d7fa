/*
 * Loads one JSON object from a fixed address and shows its "marriage_info" string in a single
 * TextView. onCreate shows a non-cancelable progress dialog and wires the back button, then starts
 * the request. Each callback path dismisses the dialog, and a failure shows a toast instead of the
 * text.
 */
package com.jallarex.myapplication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;

public class KaziActivity extends AppCompatActivity {

    private TextView tvMarriageInfo;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kazi);

        tvMarriageInfo = findViewById(R.id.tvMarriageInfo);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after the dialog is shown, because every callback dismisses it.
        fetchMarriageInfo();
    }

    private void fetchMarriageInfo() {
        // A plain GET with no request body, which expects a JSON object rather than an array.
        String url = "https://backend.example/clint/Kazi/kazi_office.json";

        // The app's one request queue, whatever the number of creations.
        RequestQueue requestQueue = MySingleton.getInstance(this).getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> {
                    try {
                        // getString throws JSONException when the key is absent, which sends
                        // control to the catch and leaves the text view unchanged.
                        String marriageInfo = response.getString("marriage_info");
                        tvMarriageInfo.setText(marriageInfo);
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(KaziActivity.this, "ডাটা প্রসেস করতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // On a network or HTTP error, only the dialog is closed; the text view keeps
                    // the content it was given by the layout.
                    progressDialog.dismiss();
                    Toast.makeText(KaziActivity.this, "Server Erorr !", Toast.LENGTH_SHORT).show();
                }
        );

        requestQueue.add(jsonObjectRequest);
    }
}
