/*
 * Checks the options menu on eventbuchung. Six entries each start their own screen, and the share
 * entry wraps a plain-text Intent in a chooser. It also checks that the help text opens with its
 * greeting and that the donate and update buttons both ask a browser to open the same web page.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenueTest extends PlanerTestBase {

    @Test
    public void jederMenuepunktOeffnetSeinZiel() {
        // eventbuchung is given an ID extra, as the registration list passes one.
        Activity screen = Robolectric.buildActivity(eventbuchung.class, new Intent().putExtra("ID", "51")).setup().get();
        // punkte and ziele are parallel arrays, so punkte[i] must start ziele[i]; for example
        // R.id.settings at index 2 must open Settings.
        int[] punkte = {R.id.api_key, R.id.mainmenue, R.id.settings, R.id.spenden, R.id.help, R.id.systeminfo};
        Class<?>[] ziele = {API_Scanner.class, Haupseite.class, Settings.class, spenden.class, Helptext.class, Systeminformation.class};
        for (int i = 0; i < punkte.length; i++) {
            // Each click's started activity is read at once, so a wrong target cannot be hidden
            // behind a later click.
            shadowOf(screen).clickMenuItem(punkte[i]);
            assertEquals(ziele[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        // Sharing names no screen. It must start a chooser whose EXTRA_INTENT is a text/plain
        // Intent with the app's name in its text.
        shadowOf(screen).clickMenuItem(R.id.teilen);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent teilen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", teilen.getType());
        assertTrue(teilen.getStringExtra(Intent.EXTRA_TEXT).contains("Geocache-Planer App"));

        Activity hilfe = Robolectric.buildActivity(Helptext.class).setup().get();
        assertTrue(((TextView) hilfe.findViewById(R.id.Helptext)).getText().toString().startsWith("Hallo liebe Geocacher"));
    }

    /**
     * Builds the screen, taps the button and expects a VIEW Intent with exactly this URL, not a
     * start of one of the app's screens.
     */
    static void oeffnetSeite(Class<? extends Activity> screen, int button, String seite) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(seite, browser.getDataString());
    }

    @Test
    public void derSpendenknopfOeffnetDieSpendenseite() {
        oeffnetSeite(spenden.class, R.id.button_spenden, "https://trail-notes.example/app/");
    }

    @Test
    public void derUpdateknopfOeffnetDieUpdateseite() {
        // The update button must open the same page as the donate button.
        oeffnetSeite(Systeminformation.class, R.id.button_update, "https://trail-notes.example/app/");
    }
}
