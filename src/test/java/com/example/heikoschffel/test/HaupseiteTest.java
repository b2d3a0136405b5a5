/*
 * Checks the start screen Haupseite. With no stored key, only the calendar-selection button works,
 * and the help screen opens only on the first start. A key in a slot becomes the active key,
 * enables the six feature buttons and puts its details on the selection button. The lowest filled
 * slot is chosen unless an active key is already set.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HaupseiteTest extends PlanerTestBase {

    @Test
    public void ohneSchluesselIstNurDieAuswahlBedienbarUndDieHilfeKommtNurBeimErstenStart() {
        Haupseite haupseite = Robolectric.buildActivity(Haupseite.class).setup().get();

        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button_push}) {
            assertFalse(haupseite.findViewById(id).isEnabled());
        }
        Button auswahl = (Button) haupseite.findViewById(R.id.button_select);
        assertTrue(auswahl.isEnabled());
        assertEquals("Kalender\nauswählen", auswahl.getText().toString());
        // On a first launch the help screen is the first activity started. A second Haupseite in
        // the same test starts nothing, so the first launch is remembered across instances.
        assertEquals(Helptext.class.getName(), shadowOf(haupseite).getNextStartedActivity().getComponent().getClassName());

        Haupseite zweiterStart = Robolectric.buildActivity(Haupseite.class).setup().get();
        assertNull(shadowOf(zweiterStart).getNextStartedActivity());
    }

    @Test
    public void einGespeicherterSchluesselWirdAktivUndOeffnetDenWebKalender() {
        // Only slot 2 is filled. Opening the screen must copy its key into the active key and its
        // details onto the selection button.
        api_handler.setAPI_KEY2(app, "KEY-NORD");
        api_handler.setAPI_DETAIL2(app, "Kalender: Cacher Nord\nUser: Heiko");

        Haupseite haupseite = Robolectric.buildActivity(Haupseite.class).setup().get();

        assertEquals("KEY-NORD", api_handler.getAPIKEY(app));
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button_push}) {
            assertTrue(haupseite.findViewById(id).isEnabled());
        }
        assertEquals("Kalender: Cacher Nord\nUser: Heiko", ((Button) haupseite.findViewById(R.id.button_select)).getText().toString());

        // Starts made while the screen was created are cleared, so the next started activity is
        // the one from button5.
        shadowOf(haupseite).clearNextStartedActivities();
        haupseite.findViewById(R.id.button5).performClick();
        Intent web = shadowOf(haupseite).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Button5 hands the web calendar to a browser. Only the end of the URL, the API parameter
        // carrying the active key, is checked.
        assertTrue(web.getDataString().endsWith("API=KEY-NORD"));
    }

    @Test
    public void derErsteBelegteSlotWirdAktivNichtEinSpaeterer() {
        // With only slots 3 and 5 filled, the active key must become slot 3's.
        api_handler.setAPI_KEY5(app, "KEY-SUED");
        api_handler.setAPI_KEY3(app, "KEY-NORD-2");
        Robolectric.buildActivity(Haupseite.class).setup();
        assertEquals("KEY-NORD-2", api_handler.getAPIKEY(app));

        // Once the active key equals slot 5's key, a new start keeps it instead of falling back to
        // slot 3.
        api_handler.setAPIKEY(app, "KEY-SUED");
        Robolectric.buildActivity(Haupseite.class).setup();
        assertEquals("KEY-SUED", api_handler.getAPIKEY(app));
    }
}
