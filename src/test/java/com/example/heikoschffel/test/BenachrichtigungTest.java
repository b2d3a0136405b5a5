/*
 * Robolectric tests of the planner's notifications. alarm() finds the alarm that Haupseite
 * scheduled for a service, fires it and returns the service start it caused. jobLaeuft() runs that
 * service's background task alone and checks that the service stopped itself. The tests check
 * reminders only for slots with messaging enabled, with no repeats on a second run, and update
 * news under id 0 that opens Systeminformation. They also check that each new channel gets its
 * sound and vibration from the settings.
 */
package com.example.heikoschffel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class BenachrichtigungTest extends PlanerTestBase {
    NotificationManager manager;

    @Before
    public void manager() {
        manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /** Fires the alarm that the main screen scheduled for this service and returns the service start it made. */
    Intent alarm(Class<?> service) throws Exception {
        // Alarms are matched by the component saved in their PendingIntent; if no alarm targets
        // the service, the test fails with an AssertionError.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) {
                alarm.operation.send();
                // Sending the PendingIntent only records a service start, and this call returns
                // and removes that start.
                return shadowOf((Application) app).getNextStartedService();
            }
        }
        throw new AssertionError(service + " ist nicht geplant");
    }

    /** Runs the job's own task alone, then its end: when the job has stopped itself, its work must be done. */
    static void jobLaeuft(Class<? extends Service> service, Intent start) {
        PausedExecutorService hintergrund = new PausedExecutorService();
        // AsyncTasks are sent to this paused executor, so the service's task runs only when
        // runNext is called.
        ShadowPausedAsyncTask.overrideExecutor(hintergrund);
        Service job = Robolectric.buildService(service, start).create().startCommand(0, 1).get();
        // Runs exactly one queued task, the job's own work; idling the main looper afterwards runs
        // its onPostExecute.
        hintergrund.runNext();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after the work has run: a job that stopped itself must already have posted its
        // notifications.
        assertTrue(shadowOf(job).isStoppedBySelf());
        // Restores the default executor, so later tests and fertig() are not left with the paused
        // one.
        ShadowPausedAsyncTask.overrideExecutor(null);
        hintergrund.shutdown();
    }

    static String ziel(Notification notification) {
        // Reads the Activity that a tap would open from the component saved in the content
        // PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void erinnerungenKommenFuerSchluesselMitBenachrichtigungUndNurEinmal() throws Exception {
        api_handler.setAPI_KEY1(app, "KEY-NORD");
        api_handler.setMESSAGESENDING1(app, true);
        api_handler.setAPI_KEY2(app, "KEY-SUED");
        // Only slot 1 has messaging enabled, so slot 2's key must add no notifications.
        api_handler.setMESSAGESENDING2(app, false);
        Robolectric.buildActivity(Haupseite.class).setup();
        jobLaeuft(ReminderService.class, alarm(ReminderService.class));
        // Exactly two notifications, 101 and 102, so nothing came from the slot with messaging
        // switched off.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        Notification neu = shadowOf(manager).getNotification(101);
        assertEquals("Neue Anmeldung", neu.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shadowOf(manager).getNotification(102));
        assertEquals(Haupseite.class.getName(), ziel(neu));

        // The second run starts with no notifications, so any notification shown afterwards would
        // be a repeat.
        manager.cancelAll();
        Robolectric.buildService(ReminderService.class, alarm(ReminderService.class)).create().startCommand(0, 2);
        fertig();
        // Zero after a full run shows that reminders already sent are not posted again.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void neuigkeitenKommenUnterId0UndOeffnenDieSysteminformation() throws Exception {
        api_handler.setAPI_KEY1(app, "KEY-NORD");
        Robolectric.buildActivity(Haupseite.class).setup();

        jobLaeuft(UpdateService.class, alarm(UpdateService.class));
        Notification neuigkeit = shadowOf(manager).getNotification(0);
        assertEquals("Neue Version", neuigkeit.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(neuigkeit.extras.getString(Notification.EXTRA_TEXT).contains("Version 1.1 ist erschienen"));
        assertEquals(Systeminformation.class.getName(), ziel(neuigkeit));
    }

    @Test
    public void derKanalHatTonUndVibrationNachDenEinstellungen() {
        // Each case uses a new channel id, because Notification_Handler configures a channel only
        // when none with that id exists yet.
        api_handler.setNOTIFYID(app, "leise");
        api_handler.setVIBRATION(app, false);
        api_handler.setSOUND(app, false);
        new Notification_Handler().addNotification(app, "Titel", "Text", 1, 0);
        NotificationChannel leise = manager.getNotificationChannel("leise");
        assertNull(leise.getSound());
        assertFalse(leise.shouldVibrate());

        api_handler.setNOTIFYID(app, "eigen");
        api_handler.setVIBRATION(app, true);
        api_handler.setSOUND(app, true);
        api_handler.setDEFSOUND(app, false);
        new Notification_Handler().addNotification(app, "Titel", "Text", 1, 0);
        NotificationChannel eigen = manager.getNotificationChannel("eigen");
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.okay, eigen.getSound().toString());
        assertTrue(eigen.shouldVibrate());

        api_handler.setNOTIFYID(app, "standard");
        api_handler.setDEFSOUND(app, true);
        new Notification_Handler().addNotification(app, "Titel", "Text", 1, 0);
        // With DEFSOUND set, no custom sound is assigned, so the channel keeps the system's
        // default notification tone.
        assertEquals(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel("standard").getSound());
    }
}
