/*
 * Lists the member category through CategoryListActivity, supplying the screen layout, the
 * category name and the member_chairman item layout, and maps each row's fields onto that layout.
 */
package com.jallarex.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the published union members of the search API's member category, with a dial button on
 * each row.
 */
public class Member extends CategoryListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCategory(R.layout.activity_member, "member", R.layout.member_chairman);
    }

    /**
     * The search API's generic keys are reused: specialization fills the designation and hospital
     * fills the union name; a missing key throws and the base adapter hides the row.
     */
    @Override
    void bindRow(View row, JSONObject member) throws JSONException {
        ((TextView) row.findViewById(R.id.tvMemberName)).setText(member.getString("name"));
        ((TextView) row.findViewById(R.id.tvDesignation)).setText("💼 পদবী: " + member.getString("specialization"));
        ((TextView) row.findViewById(R.id.tvUnionName)).setText("🏢 ইউনিয়ন: " + member.getString("hospital"));
        ((TextView) row.findViewById(R.id.tvPhone)).setText("📞 ফোন: " + member.getString("phone"));
    }
}
