/*
 * Main menu screen: seven buttons open the other screens, and their state follows which stored API
 * key is active. enabledisable fills an empty active key from the first non-empty of five key
 * slots in API_Handler. It then enables the buttons and labels the select button with that slot's
 * detail, or disables them when no key exists. It runs in onCreate, onResume and onRestart, so a
 * key chosen on another screen takes effect on return.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class Haupseite extends AppCompatActivity {
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn_push;
    private Button btn_select;
    API_Handler api_handler = new API_Handler();
    SidebarHandler sidebarHandler = new SidebarHandler();

    /**
     * Inflates the shared main menu; returning true shows it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menue, menu);

        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_haupseite);


        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        btn4 = (Button) findViewById(R.id.button4);
        btn5 = (Button) findViewById(R.id.button5);
        btn_push = (Button) findViewById(R.id.button_push);
        btn_select = (Button) findViewById(R.id.button_select);
        // Runs before the listeners are attached, so the buttons start in the state that matches
        // the stored key.
        enabledisable();
        btn1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent toy = new Intent(Haupseite.this, Kalender_anmeldungen.class);
                startActivity(toy);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent toy = new Intent(Haupseite.this, Eventuebersuicht.class);
                startActivity(toy);

            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent toy = new Intent(Haupseite.this, checkers.class);
                startActivity(toy);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent toy = new Intent(Haupseite.this, history.class);
                startActivity(toy);

            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The active key is appended to the login address as the API parameter; this
                // button is only enabled when that key is non-empty.
                String API_link=api_handler.getAPIKEY(Haupseite.this);
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.event-calendar.example/CAL/kalenderloginnew1.php?CALID=999&API="+API_link)));
            }
        });
        btn_push.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent toy = new Intent(Haupseite.this, Push_Settings.class);
                startActivity(toy);

            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent toy = new Intent(Haupseite.this, API_Scanner.class);
                startActivity(toy);
            }
        });

       // Called on every creation of this screen, not only the first.
       createJob.scheduleJob(this);
        api_handler.getfirstrun(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        enabledisable();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a restart onResume also runs, so enabledisable runs twice on return; the second
        // run finds the key already set and gives the same result.
        enabledisable();
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        sidebarHandler.sidebaronoptionselected(item, Haupseite.this);
        // Returns false after delegating to SidebarHandler.
        return false;
    }

    public void enabledisable() {
        // Slots are tried in order from 1 to 5, and the first non-empty one becomes active.
        // Example: with slot 1 empty and slot 2 holding "abc", the active key becomes "abc", and
        // below the select button shows slot 2's detail.
        if (api_handler.getAPIKEY(Haupseite.this).equals("")) {
            if (!api_handler.getAPI_KEY1(this).equals("")) {
                api_handler.setAPIKEY(this, api_handler.getAPI_KEY1(this));
            }
            else if (!api_handler.getAPI_KEY2(this).equals("")) {
                api_handler.setAPIKEY(this, api_handler.getAPI_KEY2(this));
            }
            else if (!api_handler.getAPI_KEY3(this).equals("")) {
                api_handler.setAPIKEY(this, api_handler.getAPI_KEY3(this));
            }
            else if (!api_handler.getAPI_KEY4(this).equals("")) {
                api_handler.setAPIKEY(this, api_handler.getAPI_KEY4(this));
            }
            else if (!api_handler.getAPI_KEY5(this).equals("")) {
                api_handler.setAPIKEY(this, api_handler.getAPI_KEY5(this));
            }
        }
        // Re-read after the fill above, so the buttons are disabled only when no slot had a key.
        if (api_handler.getAPIKEY(Haupseite.this).equals("")) {
            btn1.setEnabled(false);
            btn2.setEnabled(false);
            btn3.setEnabled(false);
            btn4.setEnabled(false);
            btn5.setEnabled(false);
            btn_push.setEnabled(false);
            // btn_select stays enabled so the user can pick a calendar when none is active.
            btn_select.setText("Kalender\nauswählen");

        } else {
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
            btn5.setEnabled(true);
            btn_push.setEnabled(true);
            // The first slot whose key equals the active one supplies the label; if none matches,
            // the previous text is kept, though the size is still set.
            if (api_handler.getAPIKEY(Haupseite.this).equals(api_handler.getAPI_KEY1(this))) {
                btn_select.setText(api_handler.getAPI_DETAIL1(Haupseite.this));
            } else if (api_handler.getAPIKEY(Haupseite.this).equals(api_handler.getAPI_KEY2(this))) {
                btn_select.setText(api_handler.getAPI_DETAIL2(Haupseite.this));
            } else if (api_handler.getAPIKEY(Haupseite.this).equals(api_handler.getAPI_KEY3(this))) {
                btn_select.setText(api_handler.getAPI_DETAIL3(Haupseite.this));
            } else if (api_handler.getAPIKEY(Haupseite.this).equals(api_handler.getAPI_KEY4(this))) {
                btn_select.setText(api_handler.getAPI_DETAIL4(Haupseite.this));
            } else if (api_handler.getAPIKEY(Haupseite.this).equals(api_handler.getAPI_KEY5(this))) {
                btn_select.setText(api_handler.getAPI_DETAIL5(Haupseite.this));
            }

            btn_select.setTextSize(16);
        }
    }
}
