package com.example.heikoschffel.test;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import planer.PlanerServer;

/**
 * The start: does the host's part that Android does on a phone. It starts the stand-in server,
 * points the app at it, lets Robolectric create the app's Application and its launcher activity
 * Haupseite, and prints what the main screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        PlanerServer server = new PlanerServer(0);
        System.setProperty("planer.url", "http://127.0.0.1:" + server.getPort() + "/api.php");
        Haupseite haupseite = Robolectric.buildActivity(Haupseite.class).setup().get();
        for (int id : new int[]{R.id.button_select, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button_push}) {
            Button button = (Button) haupseite.findViewById(id);
            System.out.println("[" + button.getText().toString().replace("\n", " ") + "] " + (button.isEnabled() ? "aktiv" : "gesperrt"));
        }
        server.stop();
    }
}
