/*
 * Shows a settings screen with a master messaging switch (sw2) and twelve sub-switches (sw6 to
 * sw17), and keeps the switches in step with values held behind HttpHandler. At start the master
 * switch takes the value stored for whichever of the five API-key slots matches the current key,
 * and the sub-switches are enabled only while it is on. A GetContacts task then reads the
 * settings, and in onPostExecute it sets each sub-switch from detail_array. Toggling any
 * sub-switch sends the full state of all twelve as a semicolon-joined string. Turning the master
 * switch off sends all zeros and then reads the settings again.
 */
package com.example.heikoschffel.test;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Push_Settings extends AppCompatActivity {

    /**
     * sw6 to sw17 map, in that order, to the twelve positions of the save string and to
     * detail_array indices 0 to 11. sw2 is the master switch and is never part of the payload.
     */
    private Switch sw2,sw6,sw7,sw8,sw9,sw10,sw11,sw12,sw13,sw14,sw15,sw16,sw17;
    API_Handler api_handler = new API_Handler();
    /**
     * Static, so it is shared by every instance and by the static save task. It is set in onCreate
     * and read by the listeners and by GetContacts; using it before onCreate has run would find it
     * null.
     */
    private static Context context;
    private String TAG = Push_Settings.class.getSimpleName();
    /**
     * Written by GetContacts on a background thread and read in onPostExecute. Only indices 0 to
     * 11 are used. Values persist across reads, so a response with an empty array leaves the
     * previous values in place.
     */
    String[] detail_array = new String[50];
    SidebarHandler sidebarHandler = new SidebarHandler();


    /**
     * Order matters here. The master state is applied with setChecked before any listener is
     * attached, so restoring it saves nothing. The sub-switch listeners are attached before the
     * read is started, so the values the read applies go through those listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_settings);
        context=getApplicationContext();

        sw2 = (Switch) findViewById(R.id.messages);
        sw6 = (Switch) findViewById(R.id.ntfy_anmeldung);
        sw7 = (Switch) findViewById(R.id.ntfy_start);
        sw8 = (Switch) findViewById(R.id.ntfy_final);
        sw9 = (Switch) findViewById(R.id.ntfy_oeffentlicher);
        sw10 = (Switch) findViewById(R.id.ntfy_falsche_uhrzeit);
        sw11 = (Switch) findViewById(R.id.aufruf);
        sw12 = (Switch) findViewById(R.id.ntfy_hilfe);
        sw13 = (Switch) findViewById(R.id.ntfy_terminloesch);
        sw14 = (Switch) findViewById(R.id.ntfy_eventtermin_anmeld);
        sw15 = (Switch) findViewById(R.id.ntfy_eventterminloesch);
        sw16 = (Switch) findViewById(R.id.ntfy_speedstation);
        sw17 = (Switch) findViewById(R.id.ntfy_geozone);

        // MessageSending je nach aktivem API-Key lesen, Default false
        Boolean MESSAGESENDING=false;
        // Compares the current key with each of the five slots in turn, and the first match
        // decides which stored flag is used. If no slot matches, the master switch stays false and
        // every sub-switch starts disabled.
        if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY1(context))){
            MESSAGESENDING=api_handler.getMESSAGESENDING1(context);
        }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY2(context))){
            MESSAGESENDING=api_handler.getMESSAGESENDING2(context);
        }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY3(context))){
            MESSAGESENDING=api_handler.getMESSAGESENDING3(context);
        }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY4(context))){
            MESSAGESENDING=api_handler.getMESSAGESENDING4(context);
        }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY5(context))){
            MESSAGESENDING=api_handler.getMESSAGESENDING5(context);
        }

        // Setting this before the listener is attached is what keeps the initial restore from
        // calling SaveSettingsonGeoplaner_aus and posting all zeros.
        sw2.setChecked(MESSAGESENDING);

        // Mirrors the enable logic in the sw2 listener, so the sub-switches start in the same
        // state the listener would leave them in.
        if(!sw2.isChecked()){
            sw6.setEnabled(false);
            sw7.setEnabled(false);
            sw8.setEnabled(false);
            sw9.setEnabled(false);
            sw10.setEnabled(false);
            sw11.setEnabled(false);
            sw12.setEnabled(false);
            sw13.setEnabled(false);
            sw14.setEnabled(false);
            sw15.setEnabled(false);
            sw16.setEnabled(false);
            sw17.setEnabled(false);
        }else{
            sw6.setEnabled(true);
            sw7.setEnabled(true);
            sw8.setEnabled(true);
            sw9.setEnabled(true);
            sw10.setEnabled(true);
            sw11.setEnabled(true);
            sw12.setEnabled(true);
            sw13.setEnabled(true);
            sw14.setEnabled(true);
            sw15.setEnabled(true);
            sw16.setEnabled(true);
            sw17.setEnabled(true);
        }

        // Eventlistener für Schalter----------------

        // Messages
        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern + Unterschalter aktivieren/deaktivieren
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new master state in the slot whose key matches the current key, using
                // the same first-match order as the read in onCreate. With no match nothing is
                // stored, but the sub-switches below still change.
                if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY1(context))){
                    api_handler.setMESSAGESENDING1(context,isChecked);
                }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY2(context))){
                    api_handler.setMESSAGESENDING2(context,isChecked);
                }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY3(context))){
                    api_handler.setMESSAGESENDING3(context,isChecked);
                }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY4(context))){
                    api_handler.setMESSAGESENDING4(context,isChecked);
                }else if(api_handler.getAPIKEY(context).equals(api_handler.getAPI_KEY5(context))){
                    api_handler.setMESSAGESENDING5(context,isChecked);
                }

                // When the master goes off, zeros are sent first and the sub-switches are disabled
                // afterwards. The sub-switches keep their checked state here; only the later read
                // can clear them.
                if (!isChecked){
                    // Alle Switches ausschalten
                    SaveSettingsonGeoplaner_aus();

                    //Unterschalter disablen
                    sw6.setEnabled(false);
                    sw7.setEnabled(false);
                    sw8.setEnabled(false);
                    sw9.setEnabled(false);
                    sw10.setEnabled(false);
                    sw11.setEnabled(false);
                    sw12.setEnabled(false);
                    sw13.setEnabled(false);
                    sw14.setEnabled(false);
                    sw15.setEnabled(false);
                    sw16.setEnabled(false);
                    sw17.setEnabled(false);

                }else {
                    sw6.setEnabled(true);
                    sw7.setEnabled(true);
                    sw8.setEnabled(true);
                    sw9.setEnabled(true);
                    sw10.setEnabled(true);
                    sw11.setEnabled(true);
                    sw12.setEnabled(true);
                    sw13.setEnabled(true);
                    sw14.setEnabled(true);
                    sw15.setEnabled(true);
                    sw16.setEnabled(true);
                    sw17.setEnabled(true);
                }

            }

        });

        //Anmeldung
        sw6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each of the twelve sub-switch listeners ignores isChecked and the button. Each
                // one rebuilds the payload from the checked state of all twelve switches, so one
                // toggle sends every value.
                SaveSettingsonGeoplaner();
            }
        });

        //Start
        sw7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Final
        sw8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Öffentlicher
        sw9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Falsche Uhrzeit
        sw10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Aufruf
        sw11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Hilfe
        sw12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Terminlöschung
        sw13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Event: Anmeldung
        sw14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Event: Terminlöschung
        sw15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Speedstation
        sw16.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        //Geozone
        sw17.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //speichern
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveSettingsonGeoplaner();
            }
        });

        // Auslesen der Benachrichtigungseinstellungen
        new GetContacts().execute("read_settings", "");
    }

    //Bei Gesamt-Schalter aus alle anderen auch ausschalten---------
    public void SaveSettingsonGeoplaner_aus() {

        // All twelve values are fixed at "0", so the switches are not read at all. The payload is
        // always "0;0;0;0;0;0;0;0;0;0;0;0;", twelve zeros each followed by a semicolon.
        String api_anmeldung = "0";
        String api_start = "0";
        String api_final = "0";
        String api_oeffentlicher = "0";
        String api_falsche_uhrzeit = "0";
        String api_aufruf = "0";
        String api_hilfe = "0";
        String api_terminloesch = "0";
        String api_eventtermin_anmeld = "0";
        String api_eventterminloesch = "0";
        String api_speed = "0";
        String api_geozone = "0";

        // The save and the read that follows run as two separate AsyncTasks. Nothing in this class
        // orders them, so the read is not guaranteed to see the zeros just sent.
        new SaveSettingsongeocache_planer().execute("save_settings", api_anmeldung+";"+api_start+";"+api_final+";"+api_oeffentlicher+";"+ api_falsche_uhrzeit+";"+api_aufruf+";"+api_hilfe+";"+api_terminloesch+";"+api_eventtermin_anmeld+";"+api_eventterminloesch+";"+api_speed+";"+ api_geozone+";");

        // aktuelle Einstellungen einlesen und Switches aktualisieren
        new GetContacts().execute("read_settings", "");
    }


    /**
     * Starts each value at "0" and flips it to "1" only for a checked switch. A disabled but
     * checked switch still counts as "1".
     */
    public void SaveSettingsonGeoplaner() {

        String api_anmeldung = "0";
        String api_start = "0";
        String api_final = "0";
        String api_oeffentlicher = "0";
        String api_falsche_uhrzeit = "0";
        String api_aufruf = "0";
        String api_hilfe = "0";
        String api_terminloesch = "0";
        String api_eventtermin_anmeld = "0";
        String api_eventterminloesch = "0";
        String api_speed = "0";
        String api_geozone = "0";

        // Switches mit 1 oder 0 belegen
        if (sw6.isChecked()){
            api_anmeldung = "1";
        }
        if (sw7.isChecked()){
            api_start = "1";
        }
        if (sw8.isChecked()){
            api_final = "1";
        }
        if (sw9.isChecked()){
            api_oeffentlicher = "1";
        }
        if (sw10.isChecked()){
            api_falsche_uhrzeit = "1";
        }
        if (sw11.isChecked()){
            api_aufruf = "1";
        }
        if (sw12.isChecked()){
            api_hilfe = "1";
        }
        if (sw13.isChecked()){
            api_terminloesch = "1";
        }
        if (sw14.isChecked()){
            api_eventtermin_anmeld = "1";
        }
        if (sw15.isChecked()){
            api_eventterminloesch = "1";
        }
        if (sw16.isChecked()){
            api_speed = "1";
        }
        if (sw17.isChecked()){
            api_geozone = "1";
        }

        // The field order matches the keys GetContacts reads: sw6 first and sw17 last, and every
        // value, the last included, ends with ";". Example: with only sw7 and sw17 checked, the
        // string is "0;1;0;0;0;0;0;0;0;0;0;1;".
        new SaveSettingsongeocache_planer().execute("save_settings", api_anmeldung+";"+api_start+";"+api_final+";"+api_oeffentlicher+";"+ api_falsche_uhrzeit+";"+api_aufruf+";"+api_hilfe+";"+api_terminloesch+";"+api_eventtermin_anmeld+";"+api_eventterminloesch+";"+api_speed+";"+ api_geozone+";");
    }

    // Unterprogramme des AsyncTask werden von oben aufgerufen
    ////////// Hole die Daten von GeocachePlaner /////////

    private class GetContacts extends AsyncTask<String, Void, Void> {
        /**
         * Reads the settings in the background and applies them to the switches on the UI thread.
         * The first argument is passed to makeServiceCall as the action and the second as its
         * parameter, with the activity's context and an empty fourth argument.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context, strings[0], strings[1], "");

            // Logged at error level even on success, so every response shows up in the error log.
            Log.e(TAG, "Response from url: " + jsonStr);

            // A null response skips parsing and shows a Toast, and detail_array keeps whatever an
            // earlier read left in it.
            if (jsonStr != null) {
                try {
                    // The response must be an object holding a "benachrichtigungen" array. Each
                    // element must carry all twelve keys, because getString throws JSONException
                    // on a missing key and parsing stops there.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray termine = jsonObj.getJSONArray("benachrichtigungen");

                    // looping through All Termine
                    for (int i = 0; i < termine.length(); i++) {
                        // Each element overwrites indices 0 to 11, so if the array has several
                        // elements, only the last one reaches the switches.
                        JSONObject c = termine.getJSONObject(i);
                        String api_anmeldung = c.getString("api_anmeldung");
                        detail_array[0] = api_anmeldung;
                        String api_start = c.getString("api_start");
                        detail_array[1] = api_start;
                        String api_final = c.getString("api_final");
                        detail_array[2] = api_final;
                        String api_oeffentlicher = c.getString("api_oeffentlicher");
                        detail_array[3] = api_oeffentlicher;
                        String api_falsche_uhrzeit = c.getString("api_falsche_uhrzeit");
                        detail_array[4] = api_falsche_uhrzeit;
                        String api_aufruf = c.getString("api_aufruf");
                        detail_array[5] = api_aufruf;
                        String api_hilfe = c.getString("api_hilfe");
                        detail_array[6] = api_hilfe;
                        String api_terminloesch = c.getString("api_terminloesch");
                        detail_array[7] = api_terminloesch;
                        String api_eventtermin_anmeld = c.getString("api_eventtermin_anmeld");
                        detail_array[8] = api_eventtermin_anmeld;
                        String api_eventterminloesch = c.getString("api_eventterminloesch");
                        detail_array[9] = api_eventterminloesch;
                        String api_speed = c.getString("api_speed");
                        detail_array[10] = api_speed;
                        String api_geozone = c.getString("api_geozone");
                        detail_array[11] = api_geozone;
                    }


                }

                catch (final JSONException e) {
                    // A JSONException can come after some indices have already been written. In
                    // that case onPostExecute may apply a mix of new and old values, or reach a
                    // null index below 11 when index 11 was filled by an earlier read.
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
                    // doInBackground runs off the main thread, so the Toast has to be posted to
                    // the UI thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Fehler beim Datenabruf " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else {
                // The null-response path is reported through a Toast that points the user to the
                // log.
                Log.e(TAG, "Fehler beim Datenabruf ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            // The result is Void, so onPostExecute has to read everything it needs from
            // detail_array.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only index 11 is checked for null, because it is the last index the parse loop
            // writes. A first read that fails before reaching it leaves index 11 null and returns
            // without touching any switch.
            super.onPostExecute(result);

            // noch keine Einstellungen empfangen
            if (detail_array[11] == null) {
                return;
            }

            // Schalter setzen
            if (detail_array[0].equals("1")) {
                // Only the exact string "1" means checked; any other value, such as "0" or "true",
                // unchecks the switch. When setChecked changes a switch's state, the listener from
                // onCreate fires, and that listener sends the full payload again.
                sw6.setChecked(true);
            }else {
                sw6.setChecked(false);
            }

            if (detail_array[1].equals("1")) {
                sw7.setChecked(true);
            }else {
                sw7.setChecked(false);
            }

            if (detail_array[2].equals("1")) {
                sw8.setChecked(true);
            }else {
                sw8.setChecked(false);
            }

            if (detail_array[3].equals("1")) {
                sw9.setChecked(true);
            }else {
                sw9.setChecked(false);
            }

            if (detail_array[4].equals("1")) {
                sw10.setChecked(true);
            }else {
                sw10.setChecked(false);
            }

            if (detail_array[5].equals("1")) {
                sw11.setChecked(true);
            }else {
                sw11.setChecked(false);
            }

            if (detail_array[6].equals("1")) {
                sw12.setChecked(true);
            }else {
                sw12.setChecked(false);
            }

            if (detail_array[7].equals("1")) {
                sw13.setChecked(true);
            }else {
                sw13.setChecked(false);
            }

            if (detail_array[8].equals("1")) {
                sw14.setChecked(true);
            }else {
                sw14.setChecked(false);
            }

            if (detail_array[9].equals("1")) {
                sw15.setChecked(true);
            }else {
                sw15.setChecked(false);
            }

            if (detail_array[10].equals("1")) {
                sw16.setChecked(true);
            }else {
                sw16.setChecked(false);
            }

            // sw17 is applied last, so any saves fired by the setChecked calls above read sw17
            // before it is updated, along with every switch after the one that changed.
            if (detail_array[11].equals("1")) {
                sw17.setChecked(true);
            }else {
                sw17.setChecked(false);
            }
        }

    }

    // Speichert die Benachrichtigungseinstellungen
    public static class SaveSettingsongeocache_planer extends AsyncTask<String, Void, Void> {
        /**
         * This task is static, so it holds no reference to the activity and works only with the
         * strings it receives. It has no onPostExecute, and the response is thrown away, so a
         * failed save is never reported.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {
            // Called with a null context, unlike the read in GetContacts, which passes the
            // activity's context.
            HttpHandler sh = new HttpHandler();

            // Making a request to url
            sh.makeServiceCall(null, strings[0], strings[1], strings.length > 2 ? strings[2] : "");

            return null;
        }
    }

    // Menue einblenden beim "Klick" für die Symbolleiste
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main_menue into the toolbar. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    // Menue aufbauen beim "Klick" für die Symbolleiste
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // All item handling is passed to SidebarHandler together with this activity.
        sidebarHandler.sidebaronoptionselected(item, this);

        // Returning false tells Android the item was not consumed, so normal menu processing
        // continues after the sidebar handler has run.
        return false;
    }

}
