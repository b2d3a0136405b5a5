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

public class UpdateService extends JobService {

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

                API_Handler api_handler = new API_Handler();

                // Unlike ReminderService, a single key is used here, and it is sent even when it
                // is empty.
                String API_KEY = api_handler.getAPIKEY(UpdateService.this);


                // Runs right here on the worker thread, so the job is finished only after it.
                new GetContacts().doInBackground("update_service", API_KEY);


                Log.i("TAG", "onStartJob");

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

    private class GetContacts extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {

            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response


            String jsonStr = sh.makeServiceCall(UpdateService.this, arg0[0],  arg0[1], arg0[1]);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray termine = jsonObj.getJSONArray("update_service");

                    // looping through All Termin
                    for (int i = 0; i < termine.length(); i++) {
                        JSONObject c = termine.getJSONObject(i);

                        // The ID is read only so that a missing field is still caught; every entry
                        // is posted under id 0, so each new one replaces the last.
                        c.getString("ID");


                        String kalendername = c.getString("kalendername");





                        String beschreibung = c.getString("beschreibung");
                        c.getString("name");
                        c.getString("time");
                        String header = c.getString("header");


                        Notification_Handler notification_handler = new Notification_Handler();
                        // The last argument is 1 here and 0 in ReminderService, so the two
                        // services pass different values for it.
                        notification_handler.addNotification(UpdateService.this, header, beschreibung+ " \n "+kalendername, 0,1);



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
