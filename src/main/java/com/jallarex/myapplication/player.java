/*
 * Shows a list of published players fetched as one JSON array from the server, behind a blocking
 * progress dialog. onCreate wires the views and the empty text, shows the dialog and then calls
 * loadPlayers. loadPlayers queues a Volley request whose success callback copies each published
 * entry into players as a string map, dismisses the dialog and installs an inline BaseAdapter over
 * that list. Each row shows the text fields, loads the photo with Picasso and has a dial button.
 * Parse and network failures both dismiss the dialog and show a toast.
 */
package com.jallarex.myapplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class player extends AppCompatActivity {

    ListView listView;

    /**
     * Each entry has the keys name, position, phone, image and playtype; loadPlayers fills it and
     * the adapter reads it by index.
     */
    ArrayList<HashMap<String, String>> players;
    TextView  nodatatext;

    ImageView back;
    /**
     * The dialog cannot be cancelled, so every outcome of the request (success, parse failure,
     * network error) must dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        listView = findViewById(R.id.player_list_view);
        players = new ArrayList<>();
        nodatatext = findViewById(R.id.nodatatext);
        back = findViewById(R.id.back);
        // No adapter is set until the response is parsed, and the ListView treats a missing
        // adapter as empty, so nodatatext shows from the start and stays if nothing published
        // arrives.
        listView.setEmptyView(nodatatext);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("লোড হচ্ছে...");  // Bengali language message
        progressDialog.setCancelable(false);  // Disable outside click on loading dialog
        progressDialog.show();  // Show the loading dialog

// Setup back button listener
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load players from the server
        loadPlayers();
    }

    private void loadPlayers() {
        // Photos are loaded from this same folder; see the Picasso call below.
        String url = "https://data-host.example/clint/Player/players.json";

        JsonArrayRequest request = new JsonArrayRequest(url,
                response -> {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // getString throws if an entry has no status key, which aborts the
                            // whole loop into the catch; the comparison ignores case.
                            if (obj.getString("status").equalsIgnoreCase("published")) {
                                HashMap<String, String> player = new HashMap<>();
                                player.put("name", obj.getString("name"));
                                player.put("position", obj.getString("position"));
                                player.put("phone", obj.getString("phone"));
                                player.put("image", obj.getString("image"));
                                player.put("playtype", obj.getString("playtype"));
                                // players is appended to without clearing; its only caller is
                                // onCreate, where the list has just been created.
                                players.add(player);
                            }
                        }
                        progressDialog.dismiss();

                        // The adapter is set once, after every entry is parsed, so a failed parse
                        // never installs it and the empty text remains.
                        listView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return players.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return players.get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                // The row id is just its index in players.
                                return position;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // A recycled row is rebound in full below, so no field may be set
                                // only when inflating.
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(player.this).inflate(R.layout.player_item, parent, false);
                                }

                                HashMap<String, String> playerInfo = players.get(position);

                                TextView name = convertView.findViewById(R.id.player_name);
                                TextView pos = convertView.findViewById(R.id.player_position);
                                TextView phone = convertView.findViewById(R.id.player_phone);
                                TextView player_sport_type = convertView.findViewById(R.id.player_sport_type);
                                CircleImageView image = convertView.findViewById(R.id.player_image);
                                ImageButton callBtn = convertView.findViewById(R.id.call_button);
                                // The listener is replaced on every bind, so a recycled row dials
                                // the current player. ACTION_DIAL only opens the dialer with the
                                // number filled in.
                                callBtn.setOnClickListener(v -> {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // For example, a phone value of 12345 becomes the URI
                                    // tel:12345.
                                    intent.setData(Uri.parse("tel:" + playerInfo.get("phone")));
                                    startActivity(intent);
                                });

                                name.setText("নাম: "+playerInfo.get("name"));
                                pos.setText("পজিশন: "+playerInfo.get("position"));
                                phone.setText("ফোন: "+playerInfo.get("phone"));
                                player_sport_type.setText("খেলা: "+playerInfo.get("playtype"));

                                // image holds a file name relative to the folder, for example
                                // a.jpg appended to the base path. The placeholder shows until
                                // loading ends, and Picasso drops the earlier load into this
                                // recycled view.
                                Picasso.get().load("https://data-host.example/clint/Player/" + playerInfo.get("image"))
                                        .placeholder(R.drawable.pending)
                                        .into(image);


                                return convertView;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(this, "Error loading players", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {progressDialog.dismiss();
                    Toast.makeText(player.this, "Server Erorr !", Toast.LENGTH_SHORT).show();
                });
// The app's one request queue, whatever the number of creations.
MySingleton.getInstance(this).addToRequestQueue(request);

    }


}
