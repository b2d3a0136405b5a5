package com.example.heikoschffel.test;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The app's one way to the Geocache-Planer server: GET <base>?modus=..&API=..&wert=.. The base is
 * the system property planer.url, by default the real server.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * Returns the reply body, or null when the call fails. A null context means the application
     * context; an empty api means the active key.
     */
    public String makeServiceCall(android.content.Context context, String modus, String wert, String api) {
        if (context == null) {
            context = Context.getAppContext();
        }
        if (api.equals("")) {
            api = new API_Handler().getAPIKEY(context);
        }
        try {
            URL url = new URL(System.getProperty("planer.url", "https://www.event-calendar.example/CAL/api.php")
                    + "?modus=" + URLEncoder.encode(modus, "UTF-8")
                    + "&API=" + URLEncoder.encode(api, "UTF-8")
                    + "&wert=" + URLEncoder.encode(wert, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            try {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            return null;
        }
    }
}
