/*
 * Checks the two settings screens against the local server. Push_Settings fills its twelve
 * switches from the server's stored settings and writes each change back. When its messages switch
 * is turned off, every switch ends unchecked and disabled. Settings keeps its switches through
 * API_Handler, and each sound-related switch gives the notification channel a new id and deletes
 * the old channel. The push test sets the key and message sending before the screen opens, and
 * reads the server's state back only after fertig() has let the background saving finish.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EinstellungenTest extends PlanerTestBase {
    /** The switches in the order of the server's settings, api_anmeldung to api_geozone. */
    static final int[] SCHALTER = {R.id.ntfy_anmeldung, R.id.ntfy_start, R.id.ntfy_final, R.id.ntfy_oeffentlicher,
            R.id.ntfy_falsche_uhrzeit, R.id.aufruf, R.id.ntfy_hilfe, R.id.ntfy_terminloesch, R.id.ntfy_eventtermin_anmeld,
            R.id.ntfy_eventterminloesch, R.id.ntfy_speedstation, R.id.ntfy_geozone};

    static Switch schalter(Activity activity, int id) {
        return (Switch) activity.findViewById(id);
    }

    /**
     * Fetches read_settings through the app's HttpHandler. The server answers with one JSON row
     * whose fields follow the EINSTELLUNGEN order, each "0" or "1", and it fills any value it
     * lacks with "0".
     */
    String gespeichert() {
        return new HttpHandler().makeServiceCall(app, "read_settings", "", "");
    }

    @Test
    public void pushEinstellungenKommenVomServerUndWerdenDortGespeichert() throws Exception {
        // Message sending is switched on before the screen opens; the end of this test shows that
        // with it off every switch is disabled.
        api_handler.setAPI_KEY1(app, "KEY-NORD");
        api_handler.setAPIKEY(app, "KEY-NORD");
        api_handler.setMESSAGESENDING1(app, true);
        Activity push = ListenTest.oeffne(Push_Settings.class, null);
        for (int i = 0; i < SCHALTER.length; i++) {
            // The seeded settings alternate, so index 0 (api_anmeldung) starts checked, index 1
            // (api_start) unchecked, and so on up to index 11 (api_geozone), which starts
            // unchecked.
            assertEquals(i % 2 == 0, schalter(push, SCHALTER[i]).isChecked());
            assertTrue(schalter(push, SCHALTER[i]).isEnabled());
        }

        // Both clicks turn an odd-index switch from off to on. The save runs in the background, so
        // fertig() must run before the server is read.
        schalter(push, R.id.ntfy_start).performClick();
        schalter(push, R.id.ntfy_geozone).performClick();
        fertig();
        // The failure message is the whole reply. The substring match depends on the server
        // writing the fields in EINSTELLUNGEN order. Index 3 (api_oeffentlicher) staying "0" shows
        // that only the clicked switches changed.
        assertTrue(gespeichert(), gespeichert().contains("\"api_anmeldung\":\"1\",\"api_start\":\"1\",\"api_final\":\"1\",\"api_oeffentlicher\":\"0\""));
        assertTrue(gespeichert(), gespeichert().contains("\"api_speed\":\"1\",\"api_geozone\":\"1\""));

        // Switching messages off must clear the local flag and store all twelve settings as off,
        // so no "1" may remain anywhere in the reply.
        schalter(push, R.id.messages).performClick();
        fertig();
        assertFalse(api_handler.getMESSAGESENDING1(app));
        assertFalse(gespeichert(), gespeichert().contains("\"1\""));
        for (int id : SCHALTER) {
            assertFalse(schalter(push, id).isEnabled() || schalter(push, id).isChecked());
        }
    }

    @Test
    public void appEinstellungenWerdenGespeichertUndErneuernDenKanal() {
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        String alterKanal = api_handler.getNOTIFYID(app);
        // The old channel is created by hand so that its deletion can be checked once the id has
        // changed.
        manager.createNotificationChannel(new NotificationChannel(alterKanal, "alt", NotificationManager.IMPORTANCE_DEFAULT));

        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The barcode light setting is stored, but it must leave the channel id untouched.
        schalter(settings, R.id.light_barcode).performClick();
        assertTrue(api_handler.getBARCODELIGHT(app));
        assertEquals(alterKanal, api_handler.getNOTIFYID(app));

        // All three switches end off, so each click here turns one from on to off. Each click must
        // produce a new id that parses as a number from 20000 to 39998 and differs from the id
        // before it.
        for (int id : new int[]{R.id.vibrate, R.id.sound, R.id.defsound}) {
            String vorher = api_handler.getNOTIFYID(app);
            schalter(settings, id).performClick();
            int neu = Integer.parseInt(api_handler.getNOTIFYID(app));
            assertNotEquals(vorher, api_handler.getNOTIFYID(app));
            assertTrue(neu >= 20000 && neu <= 39998);
        }
        assertNull(manager.getNotificationChannel(alterKanal));
        assertFalse(api_handler.getVIBRATION(app) || api_handler.getSOUND(app) || api_handler.getDEFSOUND(app));

        // A second Settings instance shares no state with the first one, so its switches show only
        // what was stored.
        Activity wieder = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(schalter(wieder, R.id.light_barcode).isChecked());
        assertFalse(schalter(wieder, R.id.vibrate).isChecked() || schalter(wieder, R.id.sound).isChecked()
                || schalter(wieder, R.id.defsound).isChecked());
    }
}
