/*
 * Lists the doctor category through CategoryListActivity, which fetches and filters the rows; this
 * class supplies the screen layout, the category name and the item layout, and fills the four
 * texts of each row.
 */
package com.jallarex.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the published doctors of the search API's doctor category, with a dial button on each
 * row.
 */
public class Doctorlist extends CategoryListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCategory(R.layout.activity_doctorlist, "doctor", R.layout.doctor_item);
    }

    /**
     * A missing key makes getString throw, and the base adapter then hides the row instead of
     * showing stale texts.
     */
    @Override
    void bindRow(View row, JSONObject doctor) throws JSONException {
        ((TextView) row.findViewById(R.id.tvName)).setText(doctor.getString("name"));
        ((TextView) row.findViewById(R.id.tvSpecialization)).setText("🩺 বিশেষজ্ঞ: " + doctor.getString("specialization"));
        ((TextView) row.findViewById(R.id.tvHospital)).setText("🏥 হাসপাতাল: " + doctor.getString("hospital"));
        ((TextView) row.findViewById(R.id.tvPhone)).setText("📞 ফোন: " + doctor.getString("phone"));
    }
}
