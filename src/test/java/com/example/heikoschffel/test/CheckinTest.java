/*
 * Robolectric tests of the check-in flow, with an active key and event id set before each test.
 * Checkinhandler starts the Checkin_Activity ticket scan, and a scanned text becomes a search
 * intent for event_search. A single hit opens eventbuchung, whose button leads to checkin_ok,
 * which shows a wait image, then the ok image, and returns to Checkinhandler. Further tests cover
 * a search with no hits, a search with several hits, a cancelled scan, and the torch on both
 * capture screens.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CheckinTest extends PlanerTestBase {

    @Before
    public void eventNord() {
        // Every test needs an active key and an event id, since the search and booking requests
        // read them.
        api_handler.setAPIKEY(app, "KEY-NORD");
        api_handler.setEVENTID(app, "4711");
    }

    static String ziel(Activity activity) {
        // Also removes the started intent, so each call checks the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Checkinhandler starts the ticket scan; the scanned text comes back as the capture screen's result. */
    static Checkinhandler scanne(String text) {
        Checkinhandler handler = Robolectric.buildActivity(Checkinhandler.class).setup().get();
        Intent scan = shadowOf(handler).getNextStartedActivity();
        assertEquals(Checkin_Activity.class.getName(), scan.getComponent().getClassName());
        // A null text simulates a cancelled scan through RESULT_CANCELED; any other text is
        // returned as an OK result.
        shadowOf(handler).receiveResult(scan, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text));
        return handler;
    }

    @Test
    public void einGescanntesTicketFuehrtUeberDieBuchungZumCheckin() throws Exception {
        Checkinhandler handler = scanne("T-100");
        Intent suche = shadowOf(handler).getNextStartedActivity();
        assertEquals("T-100", suche.getStringExtra("Search"));

        Activity treffer = ListenTest.oeffne(event_search.class, suche);
        Intent buchung = shadowOf(treffer).getNextStartedActivity();
        // The single hit skips the result list and passes the booking id to eventbuchung directly.
        assertEquals("51", buchung.getStringExtra("ID"));

        Activity anzeige = ListenTest.oeffne(eventbuchung.class, buchung);
        String text = ((TextView) anzeige.findViewById(R.id.textView_event)).getText().toString();
        assertTrue(text, text.contains("Name:     Müller") && text.contains("LöschID: L51")
                && text.contains("Anzahl Personen :    2") && text.contains("Opt1 : Essen"));

        anzeige.findViewById(R.id.button12).performClick();
        Activity ok = Robolectric.buildActivity(checkin_ok.class, shadowOf(anzeige).getNextStartedActivity()).setup().get();
        ImageView bild = (ImageView) ok.findViewById(R.id.imageView6);
        assertEquals(R.mipmap.wait_image, shadowOf(bild.getDrawable()).getCreatedFromResId());
        // Real time has to pass before fertig() so that checkin_ok's delayed switch from the wait
        // image to the ok image has happened.
        Thread.sleep(4500);
        fertig();
        assertEquals(R.mipmap.ok_image, shadowOf(bild.getDrawable()).getCreatedFromResId());
        assertEquals(Checkinhandler.class.getName(), ziel(ok));
    }

    @Test
    public void ohneTrefferGehtEsZurueckZumScannenUndMehrereWerdenGelistet() throws Exception {
        // With no hits, a toast is shown, Checkinhandler is started again and the search screen
        // finishes itself.
        Activity keiner = ListenTest.oeffne(event_search.class, new Intent().putExtra("Search", "XYZ"));
        assertEquals("Keine Ergebnisse gefunden!", ShadowToast.getTextOfLatestToast());
        assertEquals(Checkinhandler.class.getName(), ziel(keiner));
        assertTrue(keiner.isFinishing());

        Activity mehrere = ListenTest.oeffne(event_search.class, new Intent().putExtra("Search", "IER"));
        // Two hits produce a count toast and a list instead of opening a booking.
        assertEquals("2 Ergebnisse", ShadowToast.getTextOfLatestToast());
        assertEquals("[Name: Meier, Name: Maier]", ListenTest.spalte(mehrere, R.id.list_event_search, "name").toString());
        // Tapping position 1, the second name listed, passes that entry's id.
        shadowOf((ListView) mehrere.findViewById(R.id.list_event_search)).performItemClick(1);
        assertEquals("53", shadowOf(mehrere).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void einAbgebrochenerScanSchliesstDenCheckin() {
        assertTrue(scanne(null).isFinishing());
    }

    @Test
    public void dieScannerStartenMitLichtWennEsEingestelltIst() {
        // The camera permission is granted so that the capture screens set up the barcode view in
        // which the torch is switched on.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        api_handler.setBARCODELIGHT(app, true);
        for (Class<? extends Activity> scanner : new Class[]{CustomScannerActivity.class, Checkin_Activity.class}) {
            Activity activity = Robolectric.buildActivity(scanner).setup().get();
            DecoratedBarcodeView view = (DecoratedBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner);
            // The torch state is read from the view's private torchOn field through reflection.
            assertTrue((Boolean) ReflectionHelpers.getField(view.getBarcodeView(), "torchOn"));
        }
    }
}
