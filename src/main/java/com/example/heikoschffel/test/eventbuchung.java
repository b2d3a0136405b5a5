/*
 * Shows one entry of the stored event, picked by the ID passed in the intent, and offers to go
 * back or continue to checkin_ok. onCreate reads the ID and fetches the event id saved through
 * API_Handler. It starts GetContacts with the "event_detailed" request and both ids joined by a
 * semicolon. The task parses the response on a worker thread into detail_array, and onPostExecute
 * writes slots 0 to 9 into a single text view on the UI thread. The continue button forwards the
 * same ID to checkin_ok and closes this screen.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class eventbuchung extends AppCompatActivity {

    private String TAG = eventbuchung.class.getSimpleName();
    /**
     * Slots 0 to 9 hold, in order, name, loeschid, registrierung, anzahl and option1 to option6.
     * Unfilled slots stay null and print as "null".
     */
    String[] detail_array= new String[50];
    /**
     * Static so the worker-thread task can pass the application context to HttpHandler; it is set
     * in onCreate before the task starts.
     */
    private static Context context;

    private TextView Anmeldedetails;
    private Button btn_back, btn_checkin_save;

    ArrayList<HashMap<String, String>> Termine;
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getApplicationContext();
        setContentView(R.layout.activity_eventbuchung);
        Termine = new ArrayList<>();
         Anmeldedetails = (TextView) findViewById(R.id.textView_event);
        btn_back = (Button)findViewById(R.id.button11);
        btn_checkin_save = (Button)findViewById(R.id.button12);
        Bundle extras = getIntent().getExtras();
        // Declared final because the continue button's listener captures it and forwards it to
        // checkin_ok.
        final String  ID = extras.getString("ID");

        btn_back.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent toy = new Intent(eventbuchung.this, Checkinhandler.class);
                        startActivity(toy);
                        // finish() removes this screen from the back stack, so back from
                        // Checkinhandler does not return here.
                        finish();
                    }
                }
        );
        btn_checkin_save.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Intent toy = new Intent(eventbuchung.this, checkin_ok.class);
                        toy.putExtra("ID", ID);
                        startActivity(toy);
                        finish();
                    }
                }
        );


        API_Handler api_handler = new API_Handler();
        String EVENTID = api_handler.getEVENTID(context);

        GetContacts bTask = new GetContacts();
        // For EVENTID "12" and ID "7" the request argument is "12;7".
        bTask.execute("event_detailed",EVENTID+";"+ID);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        sidebarHandler.sidebaronoptionselected(item, this);
        // Returning false lets normal menu processing continue after the sidebar handler has
        // acted.
        return false;
    }

    private class GetContacts  extends AsyncTask<String, Void, Void> {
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
                    // Hole JSON-Array
                    JSONArray termine = jsonObj.getJSONArray("event_detailed");
                    // Loopt durch alle Einträge
                    for (int i = 0; i < termine.length(); i++) {
                        // Each entry overwrites slots 0 to 9, so only the last entry is shown; an
                        // empty array leaves them null.
                        JSONObject c = termine.getJSONObject(i);
                        String name = c.getString("name");
                        detail_array[0] = name;
                        String loeschid = c.getString("loeschid");
                        detail_array[1] = loeschid;
                        String registrierung = c.getString("registrierung");
                        detail_array[2] = registrierung;
                        String anzahl = c.getString("anzahl");
                        detail_array[3] = anzahl;
                        String option1 = c.getString("option1");
                        detail_array[4] = option1;
                        String option2 = c.getString("option2");
                        detail_array[5] = option2;
                        String option3 = c.getString("option3");
                        detail_array[6] = option3;
                        String option4 = c.getString("option4");
                        detail_array[7] = option4;
                        String option5 = c.getString("option5");
                        detail_array[8] = option5;
                        String option6 = c.getString("option6");
                        detail_array[9] = option6;
                          }
                } catch (final JSONException e) {
                    // A missing key, including a missing "event_detailed" array, lands here; slots
                    // already written in this pass keep their values.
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
            // Runs on the UI thread after doInBackground has returned, so it sees the array as
            // parsed, or all "null" after a failed request.
            Anmeldedetails.setText("Name:     "+  detail_array[0] + "\nLöschID: "+ detail_array[1] + "\nregistrierung:           "+  detail_array[2] + "\nAnzahl Personen :    "+  detail_array[3] +"\nOpt1 : "+  detail_array[4] +"\nOpt2 :     "+          detail_array[5] + "\nOpt3 :       "+ detail_array[6] + "\nOpt4 :         "+ detail_array[7] + "\nOpt5 :          "+ detail_array[8] + "\nOpt6 :         "+ detail_array[9] + "\n");

        }
    }
}
