/*
 * Robolectric tests of API_Scanner's key slots against the test server, app and API_Handler
 * inherited from PlanerTestBase. A scan is simulated by clicking the scan button, checking that
 * CustomScannerActivity was started, and returning the scanned text as its result. fertig() then
 * waits for the server reply. The tests cover a scan filling the first free slot with details from
 * the server, activating and deleting a slot, rejecting a sixth, duplicate or unknown key, and two
 * scans in a row that are still waiting for replies. They also check HttpHandler's defaults for a
 * null context and an empty key.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class API_ScannerTest extends PlanerTestBase {

    /** Taps the scan button and hands the scanned text back as the capture screen's result. */
    static void scanne(Activity activity, String text) throws InterruptedException {
        // The reply is awaited only after the result has been delivered, because the request
        // starts when the result arrives.
        scanEnde(activity, text);
        fertig();
    }

    /** The scan alone, without waiting for the server's answer. */
    static void scanEnde(Activity activity, String text) {
        activity.findViewById(R.id.scan_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each scan must use its own
        // start.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        // API_Scanner reads the text from the "SCAN_RESULT" extra of an OK result.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    @Test
    public void gescannteSchluesselLandenInDenSlotsUndLassenSichAktivierenUndLoeschen() throws Exception {
        API_Scanner scanner = Robolectric.buildActivity(API_Scanner.class).setup().get();

        scanne(scanner, "KEY-NORD");
        assertEquals("KEY-NORD", api_handler.getAPI_KEY1(app));
        assertEquals("Kalender: Cacher Nord\nUser: Heiko", ((TextView) scanner.findViewById(R.id.API1)).getText().toString());
        assertTrue(api_handler.getMESSAGESENDING1(app));
        String standard = new HttpHandler().makeServiceCall(app, "read_settings", "", "KEY-NORD");
        // The reply is passed as the assertion message, so a failure shows the full settings the
        // server returned.
        assertTrue(standard, standard.contains("\"api_start\":\"1\",\"api_final\":\"1\",\"api_oeffentlicher\":\"1\",\"api_falsche_uhrzeit\":\"1\",\"api_aufruf\":\"0\""));

        scanne(scanner, "KEY-SUED");
        assertEquals("KEY-SUED", api_handler.getAPI_KEY2(app));
        assertEquals("Kalender: Eventkalender Süd\nUser: Bernd", api_handler.getAPI_DETAIL2(app));

        scanner.findViewById(R.id.API2).performClick();
        assertEquals("KEY-SUED", api_handler.getAPIKEY(app));
        assertEquals(Color.parseColor("#AAFFAA"), ((ColorDrawable) scanner.findViewById(R.id.API2).getBackground()).getColor());
        // Activating slot 2 resets slot 1's highlight, so only one slot is marked.
        assertEquals(Color.WHITE, ((ColorDrawable) scanner.findViewById(R.id.API1).getBackground()).getColor());

        scanner.findViewById(R.id.API1_btn).performClick();
        assertEquals("", api_handler.getAPI_KEY1(app));
        // Deleting a slot other than the active one leaves the active key unchanged; deleting the
        // active slot, as in the next step, clears it too.
        assertEquals("KEY-SUED", api_handler.getAPIKEY(app));
        scanner.findViewById(R.id.API2_btn).performClick();
        assertEquals("", api_handler.getAPI_KEY2(app));
        assertEquals("", api_handler.getAPIKEY(app));
        assertEquals("", ((TextView) scanner.findViewById(R.id.API2)).getText().toString());
    }

    @Test
    public void derErsteFreieSlotWirdBelegtUndEinSechsterSchluesselAbgewiesen() throws Exception {
        // Slots 1 and 2 are filled before the activity is built, so the next scan must go into
        // slot 3.
        api_handler.setAPI_KEY1(app, "A");
        api_handler.setAPI_KEY2(app, "B");
        API_Scanner scanner = Robolectric.buildActivity(API_Scanner.class).setup().get();

        scanne(scanner, "KEY-NORD-2");
        assertEquals("KEY-NORD-2", api_handler.getAPI_KEY3(app));
        assertEquals("Kalender: Cacher Nord\nUser: Anna", api_handler.getAPI_DETAIL3(app));

        api_handler.setAPI_KEY4(app, "D");
        // With all five slots now taken, the next scan is refused with a toast.
        api_handler.setAPI_KEY5(app, "E");
        scanne(scanner, "KEY-SUED");
        assertEquals("Keine API Slots verfügbar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void einDoppelterOderUngueltigerSchluesselWirdAbgewiesen() throws Exception {
        // The same key already sits in slot 2, so the duplicate check has to look beyond slot 1,
        // which stays empty.
        api_handler.setAPI_KEY2(app, "KEY-NORD");
        API_Scanner scanner = Robolectric.buildActivity(API_Scanner.class).setup().get();

        scanne(scanner, "KEY-NORD");
        assertEquals("Dieser Schlüssel ist bereits vorhanden!", ShadowToast.getTextOfLatestToast());
        assertEquals("", api_handler.getAPI_KEY1(app));

        scanne(scanner, "UNBEKANNT");
        assertEquals("Der Gescannte Schlüssel ist ungültig!", ShadowToast.getTextOfLatestToast());
        assertEquals("", api_handler.getAPI_KEY1(app));
        assertEquals("", ((TextView) scanner.findViewById(R.id.API1)).getText().toString());
    }

    @Test
    public void jederScanFuelltSeinenSlotUndOhneAntwortBleibtKeinSchluessel() throws Exception {
        API_Scanner scanner = Robolectric.buildActivity(API_Scanner.class).setup().get();
        // Both scans are delivered before either reply arrives, so each reply must still land in
        // the slot its own scan chose.
        scanEnde(scanner, "KEY-NORD");
        scanEnde(scanner, "KEY-SUED");
        fertig();
        assertEquals("Kalender: Cacher Nord\nUser: Heiko", api_handler.getAPI_DETAIL1(app));
        assertEquals("Kalender: Eventkalender Süd\nUser: Bernd", api_handler.getAPI_DETAIL2(app));

        // With the server stopped, the reply is null and the key is treated as invalid, so neither
        // the slot nor its detail is written.
        server.stop();
        scanne(scanner, "KEY-NORD-2");
        assertEquals("Der Gescannte Schlüssel ist ungültig!", ShadowToast.getTextOfLatestToast());
        assertEquals("", api_handler.getAPI_KEY3(app));
        assertEquals("", api_handler.getAPI_DETAIL3(app));
    }

    @Test
    public void httpHandlerNimmtOhneContextDieAppUndOhneSchluesselDenAktiven() {
        api_handler.setAPIKEY(app, "KEY-NORD");
        // A null context falls back to the application context, and the empty api falls back to
        // the active key set just above.
        String antwort = new HttpHandler().makeServiceCall(null, "userdetails", "", "");
        assertTrue(antwort, antwort.contains("\"name\":\"Heiko\""));

        server.stop();
        // A failed connection gives null, not an exception.
        assertNull(new HttpHandler().makeServiceCall(app, "userdetails", "", ""));
    }
}
