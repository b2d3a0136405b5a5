/*
 * Manages five stored key slots: each slot's saved detail text is shown in its own view, the
 * active slot is marked green, tapping a view makes that slot's key the active one, and the button
 * beside it clears the slot. New keys come from a QR scan. onActivityResult writes the scanned
 * value into the first empty slot and then starts GetContacts, which asks the server about that
 * key and parses the reply into detail_array. Its onPostExecute either clears the slot again or
 * stores the slot's display text and messaging flag. API_KEY_NOW hands the slot from the scan
 * result to that task, which keeps its own copy and its own detail_array, and all slot data is read
 * and written through api_handler.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API_Scanner extends AppCompatActivity {
    //qr zeug

    private static final int CAMERA_REQUEST = 50;

    /**
     * Starts the QR scanner. The scanned text comes back to onActivityResult, not to the click
     * handler.
     */
    private Button scan_btn;
    /**
     * Each of the five buttons clears only its own slot. If that slot is the active one, the
     * global key is cleared too.
     */
    private Button API1_btn;  //zum löschen einer API
    private Button API2_btn;
    private Button API3_btn;
    private Button API4_btn;
    private Button API5_btn;

    private TextView API1_KEYVIEW; //anzeige der details des jeweiligen slots, antippen aktiviert den slot
    private TextView API2_KEYVIEW;
    private TextView API3_KEYVIEW;
    private TextView API4_KEYVIEW;
    private TextView API5_KEYVIEW;

    /**
     * Holds "1" to "5". It is set in onActivityResult just before GetContacts starts; the task
     * copies it, and its onPostExecute reads the copy to decide which slot's detail and flag to
     * write.
     */
    String API_KEY_NOW; //container für gerade scannenden Slot

    /**
     * The application context is saved in onCreate so that the background task can hand it to
     * HttpHandler without holding the activity itself.
     */
    private static android.content.Context context;
    private TextView Anmeldedetails;

    /**
     * Tag for this screen's log lines. It comes from Kalender_details, so these entries appear
     * under that class's simple name.
     */
    private String TAG = Kalender_details.class.getSimpleName();
    /**
     * Every getter and setter takes a context, and slot values are read fresh on each call rather
     * than cached in fields of this activity.
     */
    API_Handler api_handler = new API_Handler(); //speichert die schlüssel und details der slots

    Push_Settings push_settings = new Push_Settings();


    Integer API_SAVE = 0;

    /**
     * Receives every options-menu selection made on this screen.
     */
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups have nothing
        // to search.
        setContentView(R.layout.api_scanner);

        // Kept in a static field so that GetContacts, running off the UI thread, can pass it to
        // the network call.
        context = this.getApplicationContext();
        scan_btn = (Button)findViewById(R.id.scan_btn);

        API1_btn = (Button)findViewById(R.id.API1_btn);
        API2_btn = (Button)findViewById(R.id.API2_btn);
        API3_btn = (Button)findViewById(R.id.API3_btn);
        API4_btn = (Button)findViewById(R.id.API4_btn);
        API5_btn = (Button)findViewById(R.id.API5_btn);

        API1_KEYVIEW = (TextView)findViewById(R.id.API1);
        API2_KEYVIEW = (TextView)findViewById(R.id.API2);
        API3_KEYVIEW = (TextView)findViewById(R.id.API3);
        API4_KEYVIEW = (TextView)findViewById(R.id.API4);
        API5_KEYVIEW = (TextView)findViewById(R.id.API5);


        scan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startscanner();
            }

        });


        // The comparison against the global key must run before the slot is cleared. Example: slot
        // 1 holds "k1" and the active key is "k1", so the active key is emptied and then the slot.
        // If the order were reversed, the slot would read "" and the match would be missed. The
        // toast is shown even when the slot was already empty.
        API1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(API_Scanner.this,"API Schlüssel 1 gelöscht",Toast.LENGTH_LONG).show();
                if(api_handler.getAPI_KEY1(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this))) //wenn der slot aktiv ist wird api global gelöscht
                {
                    api_handler.setAPIKEY(API_Scanner.this,"");
                }
                api_handler.setAPI_KEY1(API_Scanner.this,"");  //schlüssel und darstellungstext leeren
                api_handler.setAPI_DETAIL1(API_Scanner.this,"");

                API1_KEYVIEW.setText("");

            }

        });

        // Same clearing steps as slot 1, applied to slot 2's key, detail and view.
        API2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(API_Scanner.this,"API Schlüssel 2 gelöscht",Toast.LENGTH_LONG).show();
                if(api_handler.getAPI_KEY2(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
                {
                    api_handler.setAPIKEY(API_Scanner.this,"");
                }
                api_handler.setAPI_KEY2(API_Scanner.this,"");
                api_handler.setAPI_DETAIL2(API_Scanner.this,"");

                API2_KEYVIEW.setText("");


            }

        });


        // Same clearing steps as slot 1, applied to slot 3.
        API3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(API_Scanner.this,"API Schlüssel 3 gelöscht",Toast.LENGTH_LONG).show();
                if(api_handler.getAPI_KEY3(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
                {
                    api_handler.setAPIKEY(API_Scanner.this,"");
                }
                api_handler.setAPI_KEY3(API_Scanner.this,"");
                api_handler.setAPI_DETAIL3(API_Scanner.this,"");

                API3_KEYVIEW.setText("");



            }

        });

        // Same clearing steps as slot 1, applied to slot 4.
        API4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(API_Scanner.this,"API Schlüssel 4 gelöscht",Toast.LENGTH_LONG).show();
                if(api_handler.getAPI_KEY4(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
                {
                    api_handler.setAPIKEY(API_Scanner.this,"");
                }
                api_handler.setAPI_KEY4(API_Scanner.this,"");
                api_handler.setAPI_DETAIL4(API_Scanner.this,"");

                API4_KEYVIEW.setText("");

            }

        });

        // Same clearing steps as slot 1, applied to slot 5.
        API5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(API_Scanner.this,"API Schlüssel 5 gelöscht",Toast.LENGTH_LONG).show();
                if(api_handler.getAPI_KEY5(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
                {
                    api_handler.setAPIKEY(API_Scanner.this,"");
                }
                api_handler.setAPI_KEY5(API_Scanner.this,"");
                api_handler.setAPI_DETAIL5(API_Scanner.this,"");

                API5_KEYVIEW.setText("");




            }

        });





        // Fills each view with its stored detail text. An empty slot shows an empty view.
        API1_KEYVIEW.setText(api_handler.getAPI_DETAIL1(API_Scanner.this));
        API2_KEYVIEW.setText(api_handler.getAPI_DETAIL2(API_Scanner.this));
        API3_KEYVIEW.setText(api_handler.getAPI_DETAIL3(API_Scanner.this));
        API4_KEYVIEW.setText(api_handler.getAPI_DETAIL4(API_Scanner.this));
        API5_KEYVIEW.setText(api_handler.getAPI_DETAIL5(API_Scanner.this));


        // The emptiness check stops an empty slot from turning green when no key is active. In
        // that case both values are "" and equals alone would return true.
        if(!(api_handler.getAPI_KEY1(API_Scanner.this).equals(""))) //wenn slot ist beschriftet...
        {
            if(api_handler.getAPI_KEY1(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this))) //...und aktiv ist, grün markieren
            {
                API1_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
            }

        }

        if(!(api_handler.getAPI_KEY2(API_Scanner.this).equals(""))) //wenn slot ist beschriftet...
        {
            // Slot 2 is marked green only when it holds the active key.
            if(api_handler.getAPI_KEY2(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
            {
                API2_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
            }

        }


        if(!(api_handler.getAPI_KEY3(API_Scanner.this).equals(""))) //wenn slot ist beschriftet...
        {
            // Slot 3 is marked green only when it holds the active key.
            if(api_handler.getAPI_KEY3(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
            {
                API3_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
            }

        }


        if(!(api_handler.getAPI_KEY4(API_Scanner.this).equals(""))) //wenn slot ist beschriftet...
        {
            // Slot 4 is marked green only when it holds the active key.
            if(api_handler.getAPI_KEY4(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
            {
                API4_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
            }

        }


        if(!(api_handler.getAPI_KEY5(API_Scanner.this).equals(""))) //wenn slot ist beschriftet...
        {
            // Slot 5 is marked green only when it holds the active key.
            if(api_handler.getAPI_KEY5(API_Scanner.this).equals(api_handler.getAPIKEY(API_Scanner.this)))
            {
                API5_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
            }

        }





        // Taps on an empty slot do nothing. Otherwise the slot's key becomes the global key. All
        // backgrounds are reset before this view is marked, so only one slot is ever shown green.
        API1_KEYVIEW.setOnClickListener(new View.OnClickListener() {   //aktiviere slot
            @Override
            public void onClick(View v) {

                if(!(api_handler.getAPI_KEY1(API_Scanner.this).equals("")))
                {
                    api_handler.setAPIKEY(API_Scanner.this,api_handler.getAPI_KEY1(API_Scanner.this));
                    Toast.makeText(API_Scanner.this,"API 1 Aktiv",Toast.LENGTH_LONG).show();
                    allebackrounds_off();
                    API1_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
                }


            }

        });


        // Activates slot 2 in the same way as slot 1.
        API2_KEYVIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!(api_handler.getAPI_KEY2(API_Scanner.this).equals("")))
                {
                    api_handler.setAPIKEY(API_Scanner.this,api_handler.getAPI_KEY2(API_Scanner.this)); //aktiv...
                    Toast.makeText(API_Scanner.this,"API 2 Aktiv",Toast.LENGTH_LONG).show();
                    allebackrounds_off();
                    API2_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
                }

            }

        });


        // Activates slot 3 in the same way as slot 1.
        API3_KEYVIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!(api_handler.getAPI_KEY3(API_Scanner.this).equals("")))
                {
                    api_handler.setAPIKEY(API_Scanner.this,api_handler.getAPI_KEY3(API_Scanner.this));
                    Toast.makeText(API_Scanner.this,"API 3 Aktiv",Toast.LENGTH_LONG).show();
                    allebackrounds_off();
                    API3_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
                }

            }

        });


        // Activates slot 4 in the same way as slot 1.
        API4_KEYVIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!(api_handler.getAPI_KEY4(API_Scanner.this).equals("")))
                {
                    api_handler.setAPIKEY(API_Scanner.this,api_handler.getAPI_KEY4(API_Scanner.this));
                    Toast.makeText(API_Scanner.this,"API 4 Aktiv",Toast.LENGTH_LONG).show();
                    allebackrounds_off();
                    API4_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
                }

            }

        });



        // Activates slot 5 in the same way as slot 1.
        API5_KEYVIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!(api_handler.getAPI_KEY5(API_Scanner.this).equals("")))
                {
                    api_handler.setAPIKEY(API_Scanner.this,api_handler.getAPI_KEY5(API_Scanner.this));
                    Toast.makeText(API_Scanner.this,"API 5 Aktiv",Toast.LENGTH_LONG).show();
                    allebackrounds_off();
                    API5_KEYVIEW.setBackgroundColor(Color.parseColor("#AAFFAA"));
                }

            }

        });

    }


    /**
     * Sets all five slot views back to white. Callers then mark the newly active slot, so a
     * previously active slot loses its highlight.
     */
    public void allebackrounds_off()
    {
        API1_KEYVIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
        API2_KEYVIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
        API3_KEYVIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
        API4_KEYVIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
        API5_KEYVIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }



    //sidebar zeug

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menue, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Selection handling is delegated entirely to sidebarHandler. The method returns false
        // whatever the handler did.
        sidebarHandler.sidebaronoptionselected(item,API_Scanner.this);



        // Handle item selection
        return false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // parseActivityResult returns null for results that do not belong to the scanner, and
        // those go to the superclass at the end.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null)
        {
            // Null contents means the scan was cancelled, so no slot is touched.
            if(result.getContents() == null)
            {
                Toast.makeText(this, "Scannen Abgebrochen", Toast.LENGTH_LONG).show();
            }
            else
            {

                Toast.makeText(this, result.getContents(), Toast.LENGTH_LONG).show();

                // A value already present in any of the five slots is rejected, so the same key
                // never occupies two slots.
                if(!(api_handler.getAPI_KEY1(API_Scanner.this).equals(result.getContents()) ||
                        api_handler.getAPI_KEY2(API_Scanner.this).equals(result.getContents()) ||
                        api_handler.getAPI_KEY3(API_Scanner.this).equals(result.getContents()) ||
                        api_handler.getAPI_KEY4(API_Scanner.this).equals(result.getContents()) ||
                        api_handler.getAPI_KEY5(API_Scanner.this).equals(result.getContents())))
                {
                    // Slots are tried in order 1 to 5, and the first empty one is used. Example:
                    // with slots 1 and 2 filled, the key goes to slot 3. The key is stored before
                    // validation, so the slot counts as taken until the task clears it on failure.
                    if(api_handler.getAPI_KEY1(API_Scanner.this).equals(""))
                    {
                        api_handler.setAPI_KEY1(API_Scanner.this,result.getContents());      //ersten freien slot belegen
                        API_KEY_NOW="1";
                        // Task parameters: index 0 is the request name, index 1 the scanned key,
                        // and index 2 the slot number, which the JSON error handler uses to clear
                        // the right slot.
                        new GetContacts().execute("userdetails",result.getContents(),"1");   // übergebe key und slot als parameter
                    }
                    else if(api_handler.getAPI_KEY2(API_Scanner.this).equals(""))
                    {
                        api_handler.setAPI_KEY2(API_Scanner.this,result.getContents());
                        API_KEY_NOW="2";
                        new GetContacts().execute("userdetails",result.getContents(),"2");   // übergebe key als parameter
                    }
                    else if(api_handler.getAPI_KEY3(API_Scanner.this).equals(""))
                    {
                        api_handler.setAPI_KEY3(API_Scanner.this,result.getContents());
                        API_KEY_NOW="3";
                        new GetContacts().execute("userdetails",result.getContents(),"3");   // übergebe key als parameter
                    }
                    else if(api_handler.getAPI_KEY4(API_Scanner.this).equals(""))
                    {
                        api_handler.setAPI_KEY4(API_Scanner.this,result.getContents());
                        API_KEY_NOW="4";
                        new GetContacts().execute("userdetails",result.getContents(),"4");   // übergebe key als parameter
                    }
                    else if(api_handler.getAPI_KEY5(API_Scanner.this).equals(""))
                    {
                        api_handler.setAPI_KEY5(API_Scanner.this,result.getContents());
                        API_KEY_NOW="5";
                        new GetContacts().execute("userdetails",result.getContents(),"5");   // übergebe key als parameter
                    }
                    else
                    {
                        // All five slots hold keys. The scanned value is not stored anywhere.
                        Toast.makeText(this,"Keine API Slots verfügbar",Toast.LENGTH_LONG).show();
                    }



                }
                else {
                    Toast.makeText(this,"Dieser Schlüssel ist bereits vorhanden!",Toast.LENGTH_LONG).show();
                }


            }

        }
        else
        {
            // Results from other requests are passed on unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    //qr zeug
    private void startscanner() {
        // Uses CustomScannerActivity as the capture screen, camera 0, a beep on success and no
        // saved barcode image, and accepts QR codes only. The result is delivered to
        // onActivityResult.
        new IntentIntegrator(this).setCaptureActivity(CustomScannerActivity.class)
                .setCameraId(0)
                .setBeepEnabled(true)
                .setBarcodeImageEnabled(false)
                .setDesiredBarcodeFormats("QR_CODE")
                .initiateScan();
    }



    /**
     * One instance runs per accepted scan. doInBackground performs the request and parsing off the
     * UI thread, and onPostExecute applies the outcome to the slots on the UI thread.
     */
    private class GetContacts extends AsyncTask<String, Void, Void> {

        // The slot of this task's own scan, taken when the task is created, so a second scan
        // before this one ends can't change it.
        String API_KEY_NOW = API_Scanner.this.API_KEY_NOW;

        /**
         * This scan's details: name, ID, calid and calname from the last parsed entry.
         * onPostExecute reads index 2 to judge validity and indices 0 and 3 to build the display
         * text. calid stays "" (invalid) until a reply gives one.
         */
        String[] detail_array = {"", "", "", ""};  //container für die gerade abgerufenen API schlüssel details

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }




        @Override
        protected Void doInBackground(final String... strings) {


            // A new handler is created for each request.
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(context,strings[0],strings[1],strings[1]);

            // The raw response is logged at error level, whether or not the call succeeded.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The reply must be an object with a "userdetails" array. Each entry needs
                    // name, ID, calid and calname, and a missing one throws JSONException into the
                    // catch below.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray termine = jsonObj.getJSONArray("userdetails");


                    // Every entry overwrites the same four array cells, so with several entries
                    // the last one wins. An empty array leaves calid empty.
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);


                        String name = c.getString("name");

                        detail_array[0]=name;

                        String ID = c.getString("ID");

                        detail_array[1]=ID;

                        String calid = c.getString("calid");

                        detail_array[2]=calid;

                        String calname = c.getString("calname");

                        detail_array[3]=calname;

                    }
                } catch (final JSONException e) {
                    // On a parse failure the toast and the slot reset must run on the UI thread,
                    // because this method runs on a background thread. The slot is chosen from
                    // strings[2] rather than API_KEY_NOW.
                    Log.e(TAG, "Fehler beim Datenabruf" + e.getMessage());
                    // An entry that broke off after its calid leaves the key invalid all the same.
                    detail_array[2] = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(API_Scanner.this,
                                    "Der Gescannte Schlüssel ist ungültig! Exeption " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();

                            // Clears only the key and the view text for the slot passed as
                            // strings[2]. The stored detail text is left as it was.
                            if(strings[2].equals("1"))
                            {
                                api_handler.setAPI_KEY1(API_Scanner.this,"");
                                API1_KEYVIEW.setText("");
                            }

                            if(strings[2].equals("2"))
                            {
                                api_handler.setAPI_KEY2(API_Scanner.this,"");
                                API2_KEYVIEW.setText("");
                            }

                            if(strings[2].equals("3"))
                            {
                                api_handler.setAPI_KEY3(API_Scanner.this,"");
                                API3_KEYVIEW.setText("");
                            }

                            if(strings[2].equals("4"))
                            {
                                api_handler.setAPI_KEY4(API_Scanner.this,"");
                                API4_KEYVIEW.setText("");
                            }

                            if(strings[2].equals("5"))
                            {
                                api_handler.setAPI_KEY5(API_Scanner.this,"");
                                API5_KEYVIEW.setText("");
                            }

                        }
                    });

                }

            } else {
                // A null response only produces a log line and a toast here. The slot's key stays
                // stored, and onPostExecute, finding no calid, then clears it.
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

            // The result type is Void, so null is the only value that can be returned.
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, including after the catch branch, so the
         * slot is re-checked here in every case.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);



            // API_KEY_NOW picks the slot. An empty calid at index 2 marks the key invalid, and the
            // slot's key is cleared. Otherwise the detail becomes "Kalender: " + calname + a
            // newline + "User: " + name, for example calname "Team" and name "admin" give two
            // lines, "Kalender: Team" and "User: admin". After that, a save_settings task is
            // started with a fixed settings string.
            if(API_KEY_NOW.equals("1"))
            {
                if("".equals(detail_array[2]))
                {
                    Toast.makeText(API_Scanner.this, "Der Gescannte Schlüssel ist ungültig!", Toast.LENGTH_LONG).show();
                    api_handler.setAPI_KEY1(API_Scanner.this,"");
                }
                else
                {
                    api_handler.setAPI_DETAIL1(API_Scanner.this,"Kalender: " + detail_array[3] + "\n" + "User: " + detail_array[0]);    //wenn nicht ungültig dann speichern.

                    api_handler.setMESSAGESENDING1(API_Scanner.this,true);  //eintragen das man über pull nachrichten empfangen kann

                    //hier settings ein oder ausschalten


                    new Push_Settings.SaveSettingsongeocache_planer().execute("save_settings","1;1;1;1;1;0;1;1;1;1;1;1;", api_handler.getAPI_KEY1(API_Scanner.this));  //standard-settings speichern




                }
            }

            // Same validation and storing as slot 1, applied to slot 2.
            if(API_KEY_NOW.equals("2"))
            {
                if("".equals(detail_array[2]))
                {
                    Toast.makeText(API_Scanner.this, "Der Gescannte Schlüssel ist ungültig!", Toast.LENGTH_LONG).show();
                    api_handler.setAPI_KEY2(API_Scanner.this,"");
                }
                else
                {
                    api_handler.setAPI_DETAIL2(API_Scanner.this,"Kalender: " + detail_array[3] + "\n" + "User: " + detail_array[0]);    //wenn nicht ungültig dann speichern.
                    api_handler.setMESSAGESENDING2(API_Scanner.this,true);

                    //hier settings ein oder ausschalten

                    new Push_Settings.SaveSettingsongeocache_planer().execute("save_settings","1;1;1;1;1;0;1;1;1;1;1;1;", api_handler.getAPI_KEY2(API_Scanner.this));

                }
            }


            // Same validation and storing as slot 1, applied to slot 3.
            if(API_KEY_NOW.equals("3"))
            {
                if("".equals(detail_array[2]))
                {
                    Toast.makeText(API_Scanner.this, "Der Gescannte Schlüssel ist ungültig!", Toast.LENGTH_LONG).show();
                    api_handler.setAPI_KEY3(API_Scanner.this,"");
                }
                else
                {
                    api_handler.setAPI_DETAIL3(API_Scanner.this,"Kalender: " + detail_array[3] + "\n" + "User: " + detail_array[0]);    //wenn nicht ungültig dann speichern.

                    api_handler.setMESSAGESENDING3(API_Scanner.this,true);



                    //hier settings ein oder ausschalten

                    new Push_Settings.SaveSettingsongeocache_planer().execute("save_settings","1;1;1;1;1;0;1;1;1;1;1;1;", api_handler.getAPI_KEY3(API_Scanner.this));

                }
            }

            // Same validation and storing as slot 1, applied to slot 4.
            if(API_KEY_NOW.equals("4"))
            {
                if("".equals(detail_array[2]))
                {
                    Toast.makeText(API_Scanner.this, "Der Gescannte Schlüssel ist ungültig!", Toast.LENGTH_LONG).show();
                    api_handler.setAPI_KEY4(API_Scanner.this,"");
                }
                else
                {
                    api_handler.setAPI_DETAIL4(API_Scanner.this,"Kalender: " + detail_array[3] + "\n" + "User: " + detail_array[0]);
                    api_handler.setMESSAGESENDING4(API_Scanner.this,true);

                    //hier settings ein oder ausschalten

                    new Push_Settings.SaveSettingsongeocache_planer().execute("save_settings","1;1;1;1;1;0;1;1;1;1;1;1;", api_handler.getAPI_KEY4(API_Scanner.this));

                }
            }

            // Same validation and storing as slot 1, applied to slot 5.
            if(API_KEY_NOW.equals("5"))
            {
                if("".equals(detail_array[2]))
                {
                    Toast.makeText(API_Scanner.this, "Der Gescannte Schlüssel ist ungültig!", Toast.LENGTH_LONG).show();
                    api_handler.setAPI_KEY5(API_Scanner.this,"");
                }
                else
                {
                    api_handler.setAPI_DETAIL5(API_Scanner.this,"Kalender: " + detail_array[3] + "\n" + "User: " + detail_array[0]);
                    api_handler.setMESSAGESENDING5(API_Scanner.this,true);

                    //hier settings ein oder ausschalten

                    new Push_Settings.SaveSettingsongeocache_planer().execute("save_settings","1;1;1;1;1;0;1;1;1;1;1;1;", api_handler.getAPI_KEY5(API_Scanner.this));

                }
            }

            // Redraws all five views from storage, so the view for a rejected slot shows whatever
            // detail text is stored for it.
            API1_KEYVIEW.setText(api_handler.getAPI_DETAIL1(API_Scanner.this));
            API2_KEYVIEW.setText(api_handler.getAPI_DETAIL2(API_Scanner.this));
            API3_KEYVIEW.setText(api_handler.getAPI_DETAIL3(API_Scanner.this));
            API4_KEYVIEW.setText(api_handler.getAPI_DETAIL4(API_Scanner.this));
            API5_KEYVIEW.setText(api_handler.getAPI_DETAIL5(API_Scanner.this));


        }


    }

}
