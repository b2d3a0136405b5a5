/*
 * Lists the registrations of the active event and lets the user switch between four registration
 * states. The first start and each change of the toggle bar run a GetContacts task. The task asks
 * HttpHandler for that mode and the event ID from API_Handler, parses the JSON into one map per
 * registration and shows the list through a SimpleAdapter. Tapping a row opens eventbuchung with
 * that row's ID, and the menu is handed to SidebarHandler.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event_anmeldungen extends AppCompatActivity {
    private String TAG = Event_anmeldungen.class.getSimpleName();
    private ListView lv;
    /**
     * Application context stored in onCreate; the background task passes it to HttpHandler, so it
     * must be set before any task runs.
     */
    private static android.content.Context context;
    /**
     * The rows shown now. Each background task fills a list of its own and hands it over here in
     * onPostExecute.
     */
    ArrayList<HashMap<String, String>> Termine;
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.eventanmeldungen);
        Termine = new ArrayList<>();
        lv = (ListView) findViewById(R.id.list_eventanmeldungen);
        MultiStateToggleButton mstb = (MultiStateToggleButton) findViewById(R.id.mstb_multi_id_events);
        mstb.setColorRes(R.color.black, R.color.grey);
        // Element 0 is preselected, which matches the "event_angemeldet" load at the end of
        // onCreate.
        mstb.setElements(R.array.events, 0);
        mstb.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int position) {
                switch (position) {
                    case 1: {
                        // Each change starts a new task with a list of its own, so quick
                        // toggling never changes the rows on screen behind the adapter.
                        new GetContacts().execute("event_unbestaetigt");

                        break;
                    }
                    case 2: {
                        new GetContacts().execute("event_versaeumt");

                        break;
                    }
                    case 3: {
                        new GetContacts().execute("event_warteliste");

                        break;
                    }
                    // Position 0, and any position beyond 3, falls back to the registered list.
                    default: {
                        new GetContacts().execute("event_angemeldet");

                    }

                }

            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Each row is a HashMap from the adapter list, so the ID read here is the one
                // stored under "ID" when the row was parsed.
                String ID = (String) ((Map) lv.getItemAtPosition(position)).get("ID");
                Intent event_buchung = new Intent(Event_anmeldungen.this, eventbuchung.class);
                event_buchung.putExtra("ID", ID);

                startActivity(event_buchung);


            }
        });
        // Initial load for the preselected element.
        new GetContacts().execute("event_angemeldet");
    }

    private class GetContacts extends AsyncTask<String, Void, Void> {
        /**
         * Starts as the list the activity shows now, so onPostExecute shows either freshly parsed
         * rows or the unchanged old ones.
         */
        ArrayList<HashMap<String, String>> Termine = Event_anmeldungen.this.Termine;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... Modus) {
            HttpHandler sh = new HttpHandler();
            API_Handler api_handler = new API_Handler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context, Modus[0], api_handler.getEVENTID(Event_anmeldungen.this), "");

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Replaced only after the response parses, so a failed request keeps the
                    // previous rows.
                    Termine = new ArrayList<>();
                    // Getting JSON Array node
                    JSONArray termine = jsonObj.getJSONArray("eventanmeldungen");

                    // looping through all registrations
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);
                        String Name = "";
                        String Anmeldetext = "";

                        // getString throws JSONException for a missing key, which lands in the
                        // catch below with the rows built so far still in the new list;
                        // onPostExecute then shows those partial rows.
                        String name = c.getString("name");
                        String registrierung = c.getString("registrierung");
                        String loeschid = c.getString("loeschid");
                        String anzahl = c.getString("anzahl");
                        String ID = c.getString("ID");
                        // tmp hash map for single registration
                        HashMap<String, String> vergangen = new HashMap<>();

                        // adding each child node to HashMap key => value
                        if (!name.equals("")) {
                            // Rows with an empty name keep an empty title and only the trailing
                            // line break as text, but they are still added. Example: name "Team",
                            // registrierung "ja", loeschid "7" and anzahl "2" give the title
                            // "Name: Team" and a text of three indented lines ending in ja, 7 and
                            // 2, followed by a final line break.
                            Name = "Name: " + name;
                            Anmeldetext = "   Registrierung: " + registrierung;
                            Anmeldetext = Anmeldetext + "\n   LOESCHID: " + loeschid;
                            Anmeldetext = Anmeldetext + "\n   Anzahl: " + anzahl;
                        }
                        Anmeldetext = Anmeldetext + "\n ";
                        // ID is kept in the map for the click handler; it is not shown in the row.
                        vergangen.put("ID", ID);
                        vergangen.put("Name", Name);
                        vergangen.put("Anmeldetext", Anmeldetext);


                        // adding registration to list
                        Termine.add(vergangen);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Fehler beim Datenabruf \n hinterlege bitte deinen API Schlüssel");
                    // doInBackground runs off the main thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Fehler beim Datenabruf \n hinterlege bitte deinen API Schlüssel" + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
                // A null response keeps the previous list, and the same hint about the API key is
                // shown.
                Log.e(TAG, "Fehler beim Datenabruf \n hinterlege bitte deinen API Schlüssel");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Fehler beim Datenabruf \n hinterlege bitte deinen API Schlüssel",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Publishes this task's list as the activity's rows before binding it, so the next
            // task starts from it.
            Event_anmeldungen.this.Termine = Termine;
            // Only Name and Anmeldetext are bound, because the view id array has two entries; the
            // third key, ID, has no view.
            ListAdapter adapter1 = new SimpleAdapter(Event_anmeldungen.this, Termine,
                    R.layout.list_eventanmeldungen, new String[]{"Name", "Anmeldetext", "ID"},
                    new int[]{R.id.name, R.id.anmeldetext});

            lv.setAdapter(adapter1);
        }


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menue, menu);

        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        sidebarHandler.sidebaronoptionselected(item, Event_anmeldungen.this);
        // Returns false after delegating, whatever SidebarHandler did with the item.
        return false;
    }
}
