/*
 * Shows four switches that are bound to stored settings through API_Handler: each switch starts at
 * its stored value and writes every change back. Changing the vibration, sound or default-sound
 * switch also calls change_NOTIFYCHANNEL. That method deletes the notification channel under the
 * stored id on Android 8.0 and later, then stores a new random id. Options-menu selections are
 * passed to SidebarHandler.
 */
package com.example.heikoschffel.test;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import java.util.Random;

public class Settings extends AppCompatActivity {
    private Switch sw1;
    private Switch sw3;
    private Switch sw4;
    private Switch sw5;

    /**
     * Set to the application context in onCreate, and passed by every listener to the API_Handler
     * reads and writes.
     */
    private static Context context;
    API_Handler api_handler = new API_Handler();
    private String TAG = Kalender_details.class.getSimpleName();

    String[] detail_array = new String[50];

    SidebarHandler sidebarHandler = new SidebarHandler();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        context = getApplicationContext();

        sw1 = (Switch) findViewById(R.id.light_barcode);
        sw3 = (Switch) findViewById(R.id.vibrate);
        sw4 = (Switch) findViewById(R.id.sound);
        sw5 = (Switch) findViewById(R.id.defsound);




        // Each switch gets its stored state before its listener is attached, so this setChecked
        // does not fire the listener, write the value back or replace the channel id.
        Boolean BARCODELIGHT = api_handler.getBARCODELIGHT(context);
        sw1.setChecked(BARCODELIGHT);


        // This switch only stores its value and, unlike the other three, leaves the notification
        // channel alone.
        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                api_handler.setBARCODELIGHT(context,isChecked);
            }
        });

        Boolean VIBRATION = api_handler.getVIBRATION(context);
        sw3.setChecked(VIBRATION);


        sw3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                api_handler.setVIBRATION(context,isChecked);
                change_NOTIFYCHANNEL();
            }
        });

        Boolean SOUND = api_handler.getSOUND(context);
        sw4.setChecked(SOUND);


        sw4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                api_handler.setSOUND(context,isChecked);
                change_NOTIFYCHANNEL();
            }
        });

        Boolean DEFSOUND = api_handler.getDEFSOUND(context);
        sw5.setChecked(DEFSOUND);


        sw5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                api_handler.setDEFSOUND(context,isChecked);
                change_NOTIFYCHANNEL();
            }
        });





    }
    private void change_NOTIFYCHANNEL(){


        // The channel is deleted under the current id before the id is replaced; in the other
        // order the lookup would return the new id and the old channel would stay. Channels only
        // exist from API 26 (O), so older devices only get a new id.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.deleteNotificationChannel(api_handler.getNOTIFYID(context));
        }

        //create Random int
        Random rn = new Random();
        // nextInt(19999) gives 0 to 19998, so the stored id lies between 20000 and 39998; for
        // example, a draw of 5 stores "20005".
        int answer = rn.nextInt(19999) + 20000;
        api_handler.setNOTIFYID(context, String.valueOf(answer));

    }

    /**
     * Create the drop down menu options
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menue, menu);
        return true;
    }

    /**
     * Event Handling for Individual menu item selected
     * Identify single menu item by it's id
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        sidebarHandler.sidebaronoptionselected(item,this);


        return false;
    }
}
