/*
 * Shows the list of events from the service and opens event_details for the tapped one. onCreate
 * sets up the list and starts a GetContacts task for the "eventlist" mode. The task fetches the
 * JSON through HttpHandler on a background thread and refills the activity's Termine list with one
 * map per named event. onPostExecute then binds that list to the ListView through a SimpleAdapter,
 * and the options menu is delegated to SidebarHandler.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eventuebersuicht extends AppCompatActivity {
    private String TAG = Kalender_anmeldungen.class.getSimpleName();
    private ListView lv;
    /**
     * Application context handed to HttpHandler by the background task; it is set in onCreate
     * before the first task starts.
     */
    private static android.content.Context context;
    /**
     * One list shared with every GetContacts task: the task clears and refills this same object
     * rather than replacing it.
     */
    ArrayList<HashMap<String, String>> Termine;
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_eventuebersuicht);
        Termine = new ArrayList<>();
        lv = (ListView) findViewById(R.id.list_events);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The map behind the tapped row holds the raw ID stored during parsing.
                String ID = (String) ((Map) lv.getItemAtPosition(position)).get("ID");
                Intent event_details = new Intent(Eventuebersuicht.this, event_details.class);
                event_details.putExtra("ID", ID);
                startActivity(event_details);


            }
        });
        new GetContacts().execute("eventlist");
    }

    private class GetContacts extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... Modus) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context, Modus[0], "", "");

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Cleared only after the response parses, so a null or unparseable response
                    // leaves the previous entries in place.
                    Termine.clear();
                    // Getting JSON Array node
                    JSONArray termine = jsonObj.getJSONArray("eventlist");

                    // looping through all events
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);

                        // A missing key throws JSONException and ends the loop; the events added
                        // before it stay in the list and are still shown.
                        String name = c.getString("name");
                        String tag = c.getString("tag");
                        String zeit = c.getString("zeit");
                        String ID = c.getString("ID");
                        String EVENTID = c.getString("EVENTID");
                        String angemeldet = c.getString("angemeldet");
                        String maxtermine = c.getString("maxtermine");

                        // tmp hash map for single event
                        HashMap<String, String> vergangen = new HashMap<>();

                        // adding each child node to HashMap key => value
                        if (!name.equals("")) {
                            // Events with an empty name are skipped entirely. Example: name
                            // "Treffen", tag "Sa", zeit "14:00", angemeldet "12" and maxtermine
                            // "20" give "Name: Treffen", "Tag: Sa 14:00 Uhr" and "12 Teilnehmer
                            // von 20 Plätzen".
                            vergangen.put("name", "Name: " + name + "");
                            vergangen.put("tag", "Tag: " + tag + " " + zeit + " Uhr");
                            vergangen.put("ID", ID);
                            // EVENTID is stored but not bound to any view.
                            vergangen.put("EVENTID", EVENTID);
                            vergangen.put("angemeldet", angemeldet + " Teilnehmer von " + maxtermine + " Plätzen");


                            // adding event to list
                            Termine.add(vergangen);
                        }
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
                    // The toast must run on the UI thread because doInBackground runs on a worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Fehler beim Datenabruf " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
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

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter is built on each run; only name, tag and angemeldet reach views, since
            // the id array has three entries and ID has none.
            ListAdapter adapter = new SimpleAdapter(Eventuebersuicht.this, Termine,
                    R.layout.list_events, new String[]{"name", "tag", "angemeldet","ID"},
                    new int[]{R.id.name, R.id.tag, R.id.angemeldet});

            lv.setAdapter(adapter);
        }


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menue, menu);

        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        sidebarHandler.sidebaronoptionselected(item, Eventuebersuicht.this);
        // Reports the item as unhandled after SidebarHandler has seen it.
        return false;
    }
}
