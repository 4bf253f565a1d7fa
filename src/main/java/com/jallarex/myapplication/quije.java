/*
 * Only shows the activity_quije layout; it holds no state or logic.
 */
package com.jallarex.myapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class quije extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quije);
    }
}
