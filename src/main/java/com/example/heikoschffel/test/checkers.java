/*
 * Loads the list of checkers from the server when the screen opens and shows it in a ListView.
 * onCreate starts GetContacts with "get_checkers". Its doInBackground fetches and parses the reply
 * on a worker thread into the shared Termine list and reports failures with a toast posted to the
 * UI thread. onPostExecute then binds Termine to the list on the UI thread. Options-menu
 * selections are passed to SidebarHandler.
 */
package com.example.heikoschffel.test;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
 *
 * In dieser Aktivität wird das Menü angezeigt und die Checker werden eingelesen
 */

public class checkers extends AppCompatActivity {
    /**
     * Application context, set in onCreate before the task starts and used by the task for the
     * server call.
     */
    private static Context context;
    private String TAG = Kalender_anmeldungen.class.getSimpleName();


    // Hashmap for ListView
    ArrayList<HashMap<String, String>> Termine;
    private ListView lv;

    SidebarHandler sidebarHandler = new SidebarHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_checkers);
        // Termine must exist before the task runs, because doInBackground clears and fills it and
        // onPostExecute reads it.
        Termine = new ArrayList<>();

        lv = (ListView) findViewById(R.id.list_checkers);

        new GetContacts().execute( "get_checkers");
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

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetContacts extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context,arg0[0],"","");

            // arg0[0] is the "get_checkers" passed by onCreate, the same name as the JSON array
            // read below; a null reply skips parsing and goes to the else branch.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The reply must be a JSON object that holds a "get_checkers" array. A missing
                    // key or a missing field in any entry throws JSONException and stops parsing,
                    // but entries added before that stay in Termine and are still shown.
                    JSONObject jsonObj = new JSONObject(jsonStr);
//clear termin before adding new contacts json data
                    Termine.clear();
                    // Getting JSON Array node
                    JSONArray termine = jsonObj.getJSONArray("get_checkers");

                    // looping through All Termin
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);

                        String CHECKID = c.getString("CHECKID");

                        String NAME = c.getString("NAME");
                        String ID = c.getString("ID");
                        String ART = c.getString("ART");
                        String RICHTIG = c.getString("RICHTIG");
                        String FALSCH = c.getString("FALSCH");
                        String HILFE = c.getString("HILFE");






                        // tmp hash map for single contact
                        HashMap<String, String> vergangen = new HashMap<>();

                        // Entries with an empty ID are left out. The counts get a German label, so
                        // a RICHTIG of "3" is stored as "Richtig: 3", while ID, NAME, ART and
                        // CHECKID are stored as they arrived.
                        if (!ID.equals("")) {
                           vergangen.put("ID", ID);
                            vergangen.put("NAME", NAME);
                            vergangen.put("ART", ART);
                            vergangen.put("CHECKID", CHECKID);
                            vergangen.put("RICHTIG", "Richtig: "+RICHTIG);
                            vergangen.put("FALSCH", "Falsch: "+FALSCH);
                            vergangen.put("HILFE", "Mit Hilfe: "+HILFE);


                            // adding contact to contacts list
                            Termine.add(vergangen);
                        }


                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
                    // doInBackground runs off the main thread and a Toast has to be shown from the
                    // UI thread, so the message is posted there.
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
                // A null reply leaves Termine unchanged, so on the first load the list that is set
                // afterwards is empty.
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
            // onPostExecute runs on the UI thread after doInBackground, including after a failure,
            // so an adapter is set in every case, possibly over an empty list.
            super.onPostExecute(result);
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    checkers.this, Termine,
                    R.layout.list_checkers, new String[]{"NAME", "ART", "RICHTIG",
                    "FALSCH", "HILFE", "ID"}, new int[]{R.id.NAME,
                         R.id.ART, R.id.RICHTIG, R.id.FALSCH, R.id.HILFE});

            // SimpleAdapter pairs keys with view ids by position, so NAME, ART, RICHTIG, FALSCH
            // and HILFE fill the five row views; the ID key has no view of its own.
            lv.setAdapter(adapter);


        }
    }
}
