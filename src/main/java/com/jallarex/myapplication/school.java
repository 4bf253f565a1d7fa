/*
 * Lists the school category through CategoryListActivity, supplying the screen layout, the
 * category name and the school_item layout, and maps each row's fields onto that layout.
 */
package com.jallarex.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the published schools of the search API's school category, with a dial button on each
 * row.
 */
public class school extends CategoryListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCategory(R.layout.activity_school, "school", R.layout.school_item);
    }

    /**
     * The search API's generic keys are reused: specialization fills the principal and hospital
     * fills the address; a missing key throws and the base adapter hides the row.
     */
    @Override
    void bindRow(View row, JSONObject school) throws JSONException {
        ((TextView) row.findViewById(R.id.tvSchoolName)).setText(school.getString("name"));
        ((TextView) row.findViewById(R.id.tvPrincipal)).setText("👤 প্রধান শিক্ষক: " + school.getString("specialization"));
        ((TextView) row.findViewById(R.id.tvAddress)).setText("📍 ঠিকানা: " + school.getString("hospital"));
        ((TextView) row.findViewById(R.id.tvPhone)).setText("📞 ফোন: " + school.getString("phone"));
    }
}
