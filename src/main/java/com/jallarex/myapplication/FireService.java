package com.jallarex.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the published fire stations of the search API's fireservice category, with a dial button
 * on each row.
 */
public class FireService extends CategoryListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fire_service_item must hold tvStationName, tvAddress, tvPhone and btnCall.
        showCategory(R.layout.activity_fire_service, "fireservice", R.layout.fire_service_item);
    }

    /**
     * The address comes from the search API's hospital field. A missing field throws, and the row
     * is hidden.
     */
    @Override
    void bindRow(View row, JSONObject station) throws JSONException {
        ((TextView) row.findViewById(R.id.tvStationName)).setText(station.getString("name"));
        ((TextView) row.findViewById(R.id.tvAddress)).setText("📍 ঠিকানা: " + station.getString("hospital"));
        ((TextView) row.findViewById(R.id.tvPhone)).setText("📞 ফোন: " + station.getString("phone"));
    }
}
