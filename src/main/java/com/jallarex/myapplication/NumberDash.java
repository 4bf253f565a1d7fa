/*
 * Shows a dashboard of eleven contact-category tiles and a back image. onCreate inflates the
 * layout, looks up each tile by id into a field, and gives it a click listener that starts one
 * fixed activity through an explicit Intent with no extras. The dashboard stays on the back stack
 * under the screen it opened, so leaving that screen returns here. The back image closes this
 * screen with finish(). Listeners are attached only in onCreate, so every id must exist in
 * activity_number_dash; otherwise findViewById returns null and setting the listener throws.
 */
package com.jallarex.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class NumberDash extends AppCompatActivity {
    /**
     * Tile containers filled in onCreate and used only there, each bound to its own layout id
     * (member to membar).
     */
    LinearLayout policenumber,Doctor,ambulance,somazseba ,lawyer,member,school1,fireservice,imam,kaji,others;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, because findViewById searches only the
        // inflated content view.
        setContentView(R.layout.activity_number_dash);

        ImageView back = findViewById(R.id.back);
        policenumber = findViewById(R.id.policenumber);
        Doctor = findViewById(R.id.doctor);
        ambulance = findViewById(R.id.ambulance);
        somazseba = findViewById(R.id.somazseba);
        lawyer = findViewById(R.id.lawyer);
        member = findViewById(R.id.membar);
        school1 = findViewById(R.id.school1);
        fireservice = findViewById(R.id.fireservice);
        imam = findViewById(R.id.imam);
        kaji = findViewById(R.id.kaji);
        others = findViewById(R.id.others);

        // finish() ends this activity instead of starting one, so the screen that opened the
        // dashboard is shown again.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tile follows the same pattern: a fresh explicit Intent naming the target activity,
        // started on top of this one with no extras, so the target gets no data from the
        // dashboard.
        Doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, Doctorlist.class);
                startActivity(i);
            }
        });
        policenumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, policenumber.class);
                startActivity(i);
            }
        });

        ambulance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, ambulence.class);
                startActivity(i);
            }
        });
        somazseba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, somazseba.class);
                startActivity(i);
            }
        });

        lawyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, LawyerActivity.class);
                startActivity(i);
            }
        });
        member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, Member.class);
                startActivity(i);
            }
        });
        school1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, school.class);
                startActivity(i);
            }
        });
        fireservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, FireService.class);
                startActivity(i);
            }
        });

        imam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, ImamActivity.class);
                startActivity(i);
            }
        });
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, OthersActivity.class);
                startActivity(i);
            }
        });

        // The kaji tile opens KaziActivity; the order of these registrations does not matter,
        // since each tile has its own listener.
        kaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberDash.this, KaziActivity.class);
                startActivity(i);
            }
        });

    }
}
