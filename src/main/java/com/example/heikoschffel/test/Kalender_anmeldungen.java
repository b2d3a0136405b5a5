/*
 * Shows the registrations of the active calendar as a two-line list. onCreate stores the
 * application context and starts a GetContacts task whose single argument is the request mode. The
 * task fetches the reply with HttpHandler in the background and turns each element of the
 * "kalender_anmeldungen" array into a "name"/"tag" map in Termine. onPostExecute then binds
 * Termine to the ListView on the UI thread. When the request or parsing fails, a toast reports the
 * error and the list shows whatever was collected.
 */
package com.example.heikoschffel.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the registrations in the active calendar from the "kalender_anmeldungen" request.
 */
public class Kalender_anmeldungen extends AppCompatActivity {
    private String TAG = Kalender_anmeldungen.class.getSimpleName();
    private ListView lv;
    /**
     * Static and assigned in onCreate before the task starts, so doInBackground always gets a
     * non-null context; every instance of the screen overwrites it.
     */
    private static android.content.Context context;
    ArrayList<HashMap<String, String>> Termine;
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_kalender_anmeldungen);
        // Must exist before the task runs, because both the background code and onPostExecute use
        // this same list.
        Termine = new ArrayList<>();
        lv = (ListView) findViewById(R.id.list_kalender_anmeldungen);
        new GetContacts().execute("kalender_anmeldungen");
    }

    private class GetContacts extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... Modus) {
            HttpHandler sh = new HttpHandler();
            // Empty wert and api make HttpHandler send the active key from API_Handler.
            String jsonStr = sh.makeServiceCall(context, Modus[0], "", "");

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Cleared only after the reply parses as a JSON object, so if the request
                    // fails the list keeps what it already held.
                    Termine.clear();
                    JSONArray termine = jsonObj.getJSONArray("kalender_anmeldungen");

                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);

                        HashMap<String, String> vergangen = new HashMap<>();
                        vergangen.put("name", "Name: " + c.getString("name"));
                        // Joins date and time into one line: tag "T" with zeit "Z" becomes "Tag: T
                        // Z Uhr".
                        vergangen.put("tag", "Tag: " + c.getString("tag") + " " + c.getString("zeit") + " Uhr");
                        Termine.add(vergangen);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
                    // Toasts must be shown on the UI thread, and doInBackground runs off it.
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
            // Runs on the UI thread after doInBackground has finished, so Termine is complete
            // here; if nothing could be fetched, the adapter is built over an empty list.
            ListAdapter adapter = new SimpleAdapter(Kalender_anmeldungen.this, Termine,
                    R.layout.list_events, new String[]{"name", "tag"},
                    new int[]{R.id.name, R.id.tag});

            lv.setAdapter(adapter);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        sidebarHandler.sidebaronoptionselected(item, Kalender_anmeldungen.this);
        // The menu item is always handed to SidebarHandler, and false is returned whatever it
        // does.
        return false;
    }
}
