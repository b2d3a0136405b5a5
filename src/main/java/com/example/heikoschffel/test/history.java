/*
 * Lists history entries fetched from the server, each with a time and a message. onCreate starts
 * GetContacts with only the "history" request name. The task parses the response on a worker
 * thread into Termine and keeps just the entries with a non-empty ID. onPostExecute then binds
 * that list to the ListView on the UI thread. Menu items are handed to SidebarHandler.
 */
package com.example.heikoschffel.test;

import android.content.Context;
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

public class history extends AppCompatActivity {


    /**
     * Log lines carry Kalender_anmeldungen's simple name, not this class's.
     */
    private String TAG = Kalender_anmeldungen.class.getSimpleName();

    private ListView lv;
    /**
     * Static so the worker-thread task can pass the application context to HttpHandler; set before
     * the task is started.
     */
    private static Context context;
    SidebarHandler sidebarHandler = new SidebarHandler();


    ArrayList<HashMap<String, String>> Termine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        this.context = getApplicationContext();
        setContentView(R.layout.activity_history);

        Termine = new ArrayList<>();
        lv = (ListView) findViewById(R.id.list_history);

        GetContacts bTask = new GetContacts();
        // Only one parameter is passed, so doInBackground reads just strings[0] and sends an empty
        // second argument.
        bTask.execute("history");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        sidebarHandler.sidebaronoptionselected(item, this);
        return false;
    }

    private class GetContacts  extends AsyncTask<String, Void, Void>  {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... strings) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response

            String jsonStr = sh.makeServiceCall(context, strings[0], "", "");
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Clearing keeps the list to this response's entries only.
                    Termine.clear();
                    // Hole JSON-Array
                    JSONArray termine = jsonObj.getJSONArray("history");
                    // Loopt durch alle Einträge
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);
                        String time = c.getString("time");
                        String message = c.getString("message");
                        String ID = c.getString("ID");


                        HashMap<String, String> vergangen = new HashMap<>();
                        // Entries with an empty ID are skipped; time and message are not checked.
                        if (!ID.equals("")) {


                            vergangen.put("ID", ID);
                            vergangen.put("time", time);
                            vergangen.put("message", message);

                            Termine.add(vergangen);
                        }
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
                    // Toasts must be shown on the UI thread, while doInBackground runs on a worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Fehler beim Datenabruf "
                                            + e.getMessage(), Toast.LENGTH_LONG)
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
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // SimpleAdapter pairs keys and view ids by position and binds as many as there are
            // view ids, so time and message are shown while ID stays only in the row map.
            ListAdapter adapter = new SimpleAdapter(
                    history.this, Termine,
                    R.layout.list_history, new String[]{ "time", "message", "ID"  },
                    new int[]{ R.id.time,R.id.message });

            // The adapter is set even after a failure, and then shows an empty list.
            lv.setAdapter(adapter);




        }
    }
}
