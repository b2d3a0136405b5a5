/*
 * Opens the list screens against the local server and reads what their adapters hold. It covers
 * calendar registrations, events with their details and buttons, event registrations per status
 * through the four-way switch, checkers and history. kalenderNord sets the active key before every
 * test, and the server returns only rows of that key's calendar. Screens are built with oeffne,
 * which returns only after fertig() has let their background loading finish.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ListenTest extends PlanerTestBase {

    @Before
    public void kalenderNord() {
        api_handler.setAPIKEY(app, "KEY-NORD");
    }

    /** The values of one column of a list, as its SimpleAdapter holds them. */
    static List<String> spalte(Activity activity, int listId, String key) {
        ListView lv = (ListView) activity.findViewById(listId);
        List<String> werte = new ArrayList<>();
        // Counts every item of the adapter, not only the rows laid out on screen.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each item is cast to a Map, as a SimpleAdapter's data is. A missing key becomes the
            // text "null" instead of throwing.
            werte.add(String.valueOf(((Map) lv.getAdapter().getItem(i)).get(key)));
        }
        return werte;
    }

    /**
     * setup() runs the screen through create and resume, which starts its loading tasks. fertig()
     * then waits until those tasks and the results they post to the main looper are done, so the
     * lists are filled on return. EinstellungenTest uses this too.
     */
    static Activity oeffne(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        fertig();
        return activity;
    }

    @Test
    public void kalenderAnmeldungenZeigenNurDenAktivenKalender() throws Exception {
        Activity liste = oeffne(Kalender_anmeldungen.class, null);
        // The server filters registrations by the active key's calid, so another calendar's
        // registrations must not appear.
        assertEquals("[Name: Cachefreunde Kiel, Name: Team Möwe]", spalte(liste, R.id.list_kalender_anmeldungen, "name").toString());
        assertEquals("Tag: 2026-12-20 10:00 Uhr", spalte(liste, R.id.list_kalender_anmeldungen, "tag").get(0));
    }

    @Test
    public void eventlisteFuehrtZuDenDetailsUndDieZuCheckinUndAnmeldungen() throws Exception {
        Activity liste = oeffne(Eventuebersuicht.class, null);
        assertEquals("[Name: Mega Event Nord, Name: Stammtisch]", spalte(liste, R.id.list_events, "name").toString());
        assertEquals("3 Teilnehmer von 40 Plätzen", spalte(liste, R.id.list_events, "angemeldet").get(0));

        // Tapping the first event passes its ID "7" to the details screen. The details screen
        // loads that event and stores its EVENTID "4711" as the current event.
        shadowOf((ListView) liste.findViewById(R.id.list_events)).performItemClick(0);
        Intent details = shadowOf(liste).getNextStartedActivity();
        assertEquals("7", details.getStringExtra("ID"));

        // The Intent from the tap is reused to build the details screen, so the screen sees the
        // same extras.
        Activity event = oeffne(event_details.class, details);
        String text = ((TextView) event.findViewById(R.id.textView4)).getText().toString();
        assertTrue(text, text.contains("Mega Event Nord") && text.contains("Location : Kiel Hafen"));
        assertEquals("4711", api_handler.getEVENTID(app));

        // Each click's started activity is read right after it, before the next click replaces it.
        event.findViewById(R.id.button7).performClick();
        assertEquals(Checkinhandler.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
        event.findViewById(R.id.button6).performClick();
        assertEquals(Event_anmeldungen.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jedeStellungDesSchaltersLaedtIhreListeUndEinTippOeffnetDieBuchung() throws Exception {
        // The current event is set first. The server gives registrations only for an event of the
        // key's calendar, and none when the id does not match.
        api_handler.setEVENTID(app, "4711");
        Activity anmeldungen = oeffne(Event_anmeldungen.class, null);
        assertEquals("[Name: Müller, Name: Meier, Name: Maier]", spalte(anmeldungen, R.id.list_eventanmeldungen, "Name").toString());

        android.view.ViewGroup schalter = (android.view.ViewGroup) anmeldungen.findViewById(R.id.mstb_multi_id_events);
        String[] erwartet = {"[Name: Müller, Name: Meier, Name: Maier]", "[Name: Schulz]", "[Name: Schmidt]", "[Name: Weber]"};
        // erwartet is indexed by switch position, so position 2 expects [Name: Schmidt]. Positions
        // 1 to 3 come before 0, so every click changes the list, and the last click goes back to
        // the first list.
        for (int position : new int[]{1, 2, 3, 0}) {
            schalter.getChildAt(position).performClick();
            fertig();
            assertEquals(erwartet[position], spalte(anmeldungen, R.id.list_eventanmeldungen, "Name").toString());
        }

        // After the loop, position 0's list is shown. Row 1 is Meier, and its ID "52" must reach
        // eventbuchung.
        shadowOf((ListView) anmeldungen.findViewById(R.id.list_eventanmeldungen)).performItemClick(1);
        Intent buchung = shadowOf(anmeldungen).getNextStartedActivity();
        assertEquals(eventbuchung.class.getName(), buchung.getComponent().getClassName());
        assertEquals("52", buchung.getStringExtra("ID"));

        // The next list loads in the background; the rows on screen change only when it is handed over.
        PausedExecutorService hintergrund = new PausedExecutorService();
        // With AsyncTask's executor paused, background work runs only on runAll(). This lets the
        // test look between loading and hand-over.
        ShadowPausedAsyncTask.overrideExecutor(hintergrund);
        schalter.getChildAt(1).performClick();
        // The background part has finished, but its result still waits as a message on the main
        // looper, so position 0's rows remain.
        hintergrund.runAll();
        assertEquals(erwartet[0], spalte(anmeldungen, R.id.list_eventanmeldungen, "Name").toString());
        // Idling the main looper delivers the result, and position 1's rows replace them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(erwartet[1], spalte(anmeldungen, R.id.list_eventanmeldungen, "Name").toString());
        hintergrund.shutdown();
    }

    @Test
    public void checkerUndHistorieLassenEintraegeOhneIdAus() throws Exception {
        // Exactly these rows must appear, in this order. The first checker's RICHTIG column holds
        // the count behind a "Richtig: " label.
        Activity checker = oeffne(checkers.class, null);
        assertEquals("[Koordinatenrätsel, Zahlenschloss]", spalte(checker, R.id.list_checkers, "NAME").toString());
        assertEquals("Richtig: 12", spalte(checker, R.id.list_checkers, "RICHTIG").get(0));

        Activity verlauf = oeffne(history.class, null);
        assertEquals("[Checker C1 richtig gelöst, Neue Anmeldung von Team Möwe]", spalte(verlauf, R.id.list_history, "message").toString());
    }
}
