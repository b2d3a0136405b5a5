/*
 * Shows the details of one event and remembers its event id for the later screens. onCreate takes
 * the ID passed in the launching intent and wires two buttons that open Checkinhandler and
 * Event_anmeldungen. It then starts GetContacts with the "eventlist" request and that ID. The task
 * fetches and parses the response off the UI thread into detail_array. On the UI thread it writes
 * the fields into one text view and stores slot 1 through API_Handler.setEVENTID, which
 * event_search and eventbuchung read back with getEVENTID.
 */
package com.example.heikoschffel.test;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class event_details extends AppCompatActivity {

    private String TAG = event_details.class.getSimpleName();
    /**
     * Slots 0 to 10 are filled from the response in a fixed order: name, EVENTID, tag, zeit, bis,
     * bezahlt, location, ID, maxanz, maxtermine, angemeldet. Every other slot stays null.
     */
    String[] detail_array= new String[50];
    private static Context context;
    API_Handler api_handler = new API_Handler();
    SidebarHandler sidebarHandler = new SidebarHandler();



    private TextView Anmeldedetails;
    private Button btn_checkin, anmeldungen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        final String  ID = extras.getString("ID");


        setContentView(R.layout.activity_event_details);
         Anmeldedetails = (TextView) findViewById(R.id.textView4);
         btn_checkin = (Button)findViewById(R.id.button7);
         anmeldungen = (Button)findViewById(R.id.button6);
        // Must be set before the task starts, because doInBackground passes this static context to
        // makeServiceCall from the worker thread.
        this.context = getApplicationContext();

        btn_checkin.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent toy = new Intent(event_details.this, Checkinhandler.class);
                        startActivity(toy);
                    }
                }
        );

        anmeldungen.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent toy = new Intent(event_details.this, Event_anmeldungen.class);
                        startActivity(toy);
                    }
                }
        );

       GetContacts bTask = new GetContacts();
        // strings[0] selects the request and strings[1] carries the event ID; the text view is
        // filled only once onPostExecute runs.
        bTask.execute("eventlist",ID);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        sidebarHandler.sidebaronoptionselected(item, this);
        // Returning false lets normal menu processing continue after the sidebar handler has acted
        // on the item.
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

            // A null response skips parsing and leaves detail_array untouched, so onPostExecute
            // still runs and shows "null" in each field.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Hole JSON-Array
                    JSONArray termine = jsonObj.getJSONArray("eventlist");
                    // Loopt durch alle Einträge
                    for (int i = 0; i < termine.length(); i++) {
                        // Every entry writes the same slots, so with several entries only the last
                        // one's values remain; an empty array writes nothing.
                        JSONObject c = termine.getJSONObject(i);
                        String name = c.getString("name");
                        detail_array[0] = name;
                        String EVENTID = c.getString("EVENTID");
                        detail_array[1] = EVENTID;
                        String tag = c.getString("tag");
                        detail_array[2] = tag;
                        String zeit = c.getString("zeit");
                        detail_array[3] = zeit;
                        String bis = c.getString("bis");
                        detail_array[4] = bis;
                        String bezahlt = c.getString("bezahlt");
                        detail_array[5] = bezahlt;
                        String location = c.getString("location");
                        detail_array[6] = location;
                        String ID = c.getString("ID");
                        detail_array[7] = ID;
                        String maxanz = c.getString("maxanz");
                        detail_array[8] = maxanz;
                        String maxtermine = c.getString("maxtermine");
                        detail_array[9] = maxtermine;
                        String angemeldet = c.getString("angemeldet");
                        detail_array[10] = angemeldet;
                    }
                } catch (final JSONException e) {
                    // A missing key stops parsing partway through an entry, so slots written
                    // before that key keep their new values.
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
            // onPostExecute runs on the UI thread after doInBackground returns, so the array
            // writes are visible here; only slots 0 to 6, 8 and 10 appear in the text.
            Anmeldedetails.setText("Eventname:     "+  detail_array[0] + "\nEVENTID: "+ detail_array[1] + "\nDatum:"+  detail_array[2] + " von "+  detail_array[3] +"Uhr bis "+  detail_array[4] +"Uhr "+          "\nKostenpflichtig    "+  detail_array[5] + "\nLocation : "+  detail_array[6] + "\nMögl Anmeldungen :     "+ detail_array[8]+ "\nAngemeldet :       " +detail_array[10]+"\n");
        // Stores the EVENTID from slot 1 for the later screens; when nothing was parsed this
        // passes null.
        api_handler.setEVENTID(context,detail_array[1]);


        }
    }
}
