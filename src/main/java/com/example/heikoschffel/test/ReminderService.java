package com.example.heikoschffel.test;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// In this case, we are extending JobService in order to use the callback method onStartJob

public class ReminderService extends JobService {

    // Keep a reference to the running task so it can be cancelled in onStopJob
    private AsyncTask mBackgroundTask;

    // onStartJob is where we actually perform our work
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Here, we extend AsyncTask in order to perform work on a background thread
        mBackgroundTask = new AsyncTask() {
            @Override
            @SuppressLint("WrongThread")
            protected Object doInBackground(Object[] objects) {

                // The handler is created fresh on each run, so every key and flag below is re-read
                // from storage when the job fires.
                API_Handler api_handler = new API_Handler();
                String API_KEY1 = api_handler.getAPI_KEY1(ReminderService.this);
                String API_KEY2 = api_handler.getAPI_KEY2(ReminderService.this);
                String API_KEY3 = api_handler.getAPI_KEY3(ReminderService.this);
                String API_KEY4 = api_handler.getAPI_KEY4(ReminderService.this);
                String API_KEY5 = api_handler.getAPI_KEY5(ReminderService.this);

                Boolean Benachrichtigungen1 = api_handler.getMESSAGESENDING1(ReminderService.this);
                Boolean Benachrichtigungen2 = api_handler.getMESSAGESENDING2(ReminderService.this);
                Boolean Benachrichtigungen3 = api_handler.getMESSAGESENDING3(ReminderService.this);
                Boolean Benachrichtigungen4 = api_handler.getMESSAGESENDING4(ReminderService.this);
                Boolean Benachrichtigungen5 = api_handler.getMESSAGESENDING5(ReminderService.this);





                // Each of the five slots is polled on its own, so up to five requests can start in
                // one run; a slot with an empty key or notifications switched off is skipped.
                if(!API_KEY1.equals("") && Benachrichtigungen1 == true) {
                    // This request runs right here on the worker thread, so onPostExecute reports
                    // the job finished only once every reply has been handled.
                    new GetContacts().doInBackground("benachrichtigungen", API_KEY1);

                }
                if(!API_KEY2.equals("") && Benachrichtigungen2 == true) {
                    new GetContacts().doInBackground("benachrichtigungen", API_KEY2);

                }
                if(!API_KEY3.equals("") && Benachrichtigungen3 == true) {
                    new GetContacts().doInBackground("benachrichtigungen", API_KEY3);

                }
                if(!API_KEY4.equals("") && Benachrichtigungen4 == true) {
                    new GetContacts().doInBackground("benachrichtigungen", API_KEY4);

                }
                if(!API_KEY5.equals("") && Benachrichtigungen5 == true) {
                    new GetContacts().doInBackground("benachrichtigungen", API_KEY5);

                }

                Log.i("TAG", "onStartJob");

                // Returning here ends the job's work, its requests included.
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Tell the dispatcher that the work is done.
                // We send "false" because we do not want this job to be retried.

                jobFinished(jobParameters, false);
                Log.i("TAG", "onStartJob- OnPost");
            }
        };

        // Execute the background task we just set up above
        mBackgroundTask.execute();

        // We return true so that JobManager knows that we are still performing work on a
        // background thread.  The onStartJob method runs on the main thread, so we
        // need to return as soon as possible.
        return true;
    }

    // onStopJob is called if the job is cancelled before it has had a chance to complete
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if (mBackgroundTask != null) {
            // If our work is cancelled, we need to cancel the AsyncTask we made
            mBackgroundTask.cancel(true);
        }
        Log.i("TAG", "onStopJob");

        // If we return true, that means we would like this job to be tried again
        return true;
    }

    /**
     * Sends one request and ignores the reply. It expects exactly three arguments: the action, the
     * entry ID and the key.
     */
    private class SETOK extends AsyncTask<String, Void, Void> {

        HttpHandler sh1 = new HttpHandler();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Making a request to url


            sh1.makeServiceCall(null, arg0[0], arg0[1], arg0[2]);


            return null;

        }
    }



    /**
     * Fetches the notifications for one key and posts each entry. It expects two arguments: the
     * action name and the key.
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


           String jsonStr = sh.makeServiceCall(ReminderService.this, arg0[0],  arg0[1], arg0[1]);

            // The key is kept so that each entry can be acknowledged against the slot it came
            // from.
            String API = arg0[1];

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray termine = jsonObj.getJSONArray("benachrichtigungen");

                    // looping through All Termin
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);

                        // The ID must be an integer string, because it becomes the notification
                        // id; a non-numeric value throws NumberFormatException, which the
                        // JSONException handler does not catch.
                        String ID = c.getString("ID");


                        String kalendername = c.getString("kalendername");





                        String beschreibung = c.getString("beschreibung");
                        // These values are read but unused; a missing "name" or "time" field still
                        // throws and stops the rest of the batch.
                        c.getString("name");
                        c.getString("time");
                        String header = c.getString("header");


                        Notification_Handler notification_handler = new Notification_Handler();
                        // Using the server ID as the notification id means an entry delivered
                        // again replaces its own notification instead of adding a second one.
                        notification_handler.addNotification(ReminderService.this, header, beschreibung+ " \n Im Kalender"+kalendername, Integer.parseInt(ID),0);

                        // The entry is acknowledged only after its notification has been posted,
                        // so a failure earlier in the loop leaves it for the next run.
                        new SETOK().doInBackground("read_benachrichtigungen",ID, API);



                    }
                } catch (final JSONException e) {
                    Log.e("TAG", "Fehler beim Datenabruf" + e.getMessage());
                }
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

}
