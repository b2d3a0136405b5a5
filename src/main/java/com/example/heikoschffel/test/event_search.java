/*
 * Runs a search within the stored event and then does one of three things: jumps to the single
 * hit, returns to check-in when there is no hit, or lists several hits. onCreate reads the Search
 * extra and gets the event id saved earlier through API_Handler. It sends both to the
 * "event_search" request as one string joined by a semicolon. GetContacts parses the response on a
 * worker thread into Termine, Lenght and IDs, which onPostExecute reads on the UI thread to choose
 * the next screen and fill the list. Tapping a row opens eventbuchung with that row's ID and
 * closes this screen.
 */
package com.example.heikoschffel.test;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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

public class event_search extends AppCompatActivity {
    private String TAG = event_search.class.getSimpleName();
    /**
     * Number of entries in the parsed array, counting entries with an empty name too; stays 0 when
     * the request or parsing fails before it is set.
     */
    private Integer Lenght = 0;
    private ListView lv;
    private static Context context;
    /**
     * Overwritten for each parsed entry, so it ends as the last entry's ID; read only when Lenght
     * is 1.
     */
    String IDs = "";
    SidebarHandler sidebarHandler = new SidebarHandler();


    /**
     * One map per shown row with keys name, ticket and ID; filled on the worker thread and handed
     * to the adapter in onPostExecute.
     */
    ArrayList<HashMap<String, String>> Termine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getApplicationContext();
        setContentView(R.layout.activity_event_search);

        Termine = new ArrayList<>();

        lv = (ListView) findViewById(R.id.list_event_search);

        Bundle extras = getIntent().getExtras();
        String Search = extras.getString("Search");
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the HashMaps from Termine, so the raw ID stored under "ID" is read back
                // from the tapped row.
                String ID = (String) ((Map) lv.getItemAtPosition(position)).get("ID");
                Intent event_buchung = new Intent(event_search.this, eventbuchung.class);
                event_buchung.putExtra("ID", ID);
               startActivity(event_buchung);
               finish();
            }
        });

        API_Handler api_handler = new API_Handler();
        String EVENTID = api_handler.getEVENTID(context);

        GetContacts bTask = new GetContacts();
        // With EVENTID "12" and Search "abc" the second argument becomes "12;abc"; a null EVENTID
        // gives "null;abc".
        bTask.execute("event_search", EVENTID + ";" + Search);


    }

    //Verhalten beim Drücken der Backbutton
    @Override
    public void onBackPressed() {
        // super finishes this activity; Checkinhandler is then started, so back leads there.
        super.onBackPressed();

        Intent toy = new Intent(event_search.this, Checkinhandler.class);
        startActivity(toy);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        sidebarHandler.sidebaronoptionselected(item, this);
        return false;
    }




    private class GetContacts extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context, strings[0], strings[1], "");
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Clearing first keeps the list to this response's entries only.
                    Termine.clear();

                        // Hole JSON-Array
                        JSONArray termine = jsonObj.getJSONArray("event_search");
                    // With three entries of which one has an empty name, Lenght is 3 while Termine
                    // gets two rows.
                    Lenght = termine.length();

                    // Loopt durch alle Einträge
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);
                        String name = c.getString("name");
                        String ticket = c.getString("ticket");
                        String ID = c.getString("ID");
                        IDs = ID;

                        HashMap<String, String> vergangen = new HashMap<>();
                        // Entries with an empty name get no row. The map is added before its
                        // ticket and ID are put, which still fills the row because the list holds
                        // the same map object.
                        if (!name.equals("")) {

                            vergangen.put("name", "Name: " + name);
                            Termine.add(vergangen);
                            vergangen.put("ticket", "Ticket: " + ticket);
                            vergangen.put("ID", ID);
                         }
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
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

            // Lenght chooses the outcome: 0 for no hits or any failure, 1 jumps straight to the
            // booking screen, and larger values show the count and keep the list.
            if (Lenght == 0) {

                //Sound abspeillen
                MediaPlayer mp = MediaPlayer.create(event_search.this, R.raw.no_results);
                // MediaPlayer.create returns null if the sound cannot be prepared, in which case
                // the calls below throw. It is released once it has played.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Toast.makeText(event_search.this,
                        "Keine Ergebnisse gefunden!",
                        Toast.LENGTH_LONG).show();
                 // After the sound and toast, the screen returns to Checkinhandler and closes
                 // itself.
                 Intent toy = new Intent(event_search.this, Checkinhandler.class);
                 startActivity(toy);
                 finish();
            } else if (Lenght == 1) {
                 Intent toy = new Intent(event_search.this, eventbuchung.class);
                // IDs is the single entry's ID here, even if that entry had an empty name and
                // produced no row.
                toy.putExtra("ID", IDs);

                startActivity(toy);
                finish();
            } else {
                Toast.makeText(event_search.this,
                        Lenght + " Ergebnisse",
                        Toast.LENGTH_LONG).show();
            }

            // The adapter is set in every branch, including those that just called finish. Keys
            // map to views by position: name to R.id.name, ticket to R.id.tag, and ID to
            // R.id.angemeldet.
            ListAdapter adapter = new SimpleAdapter(
                    event_search.this, Termine,
                    R.layout.list_event_search, new String[]{"name", "ticket", "ID"},
                    new int[]{R.id.name, R.id.tag, R.id.angemeldet});

            lv.setAdapter(adapter);


        }
    }
}
