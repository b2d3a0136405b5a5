/*
 * Keeps the app's settings in one private SharedPreferences file named "API_Handler" and reads
 * them back, with a typed getter and setter for each key. All of these go through four private
 * helpers that fetch the preferences from the context passed in. An API_Handler instance holds no
 * state, so every instance anywhere in the app sees the same values. The active key is stored
 * apart from the five slots, and each slot has a key, a detail text and a messaging flag under the
 * same number. Missing keys give fixed defaults: "" for strings, false for most flags, and true
 * for VIBRATION, SOUND, DEFSOUND and FIRSTRUN.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The app's stored settings in its SharedPreferences: the active key, the five key slots with their
 * display text and messaging flag, the chosen event, the app settings and the notification channel
 * id. Nothing is cached; every call reads or writes the preferences of the context passed in.
 */
public class API_Handler {

    /**
     * Every accessor depends on this file name, so renaming it would leave all values saved under
     * the old name unread.
     */
    private SharedPreferences prefs(android.content.Context context) {
        return context.getSharedPreferences("API_Handler", android.content.Context.MODE_PRIVATE);
    }

    /**
     * Returns standard only when the key was never written; a value already stored under another
     * type makes getString throw ClassCastException.
     */
    private String get(android.content.Context context, String key, String standard) {
        return prefs(context).getString(key, standard);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * that follows at once already returns wert.
     */
    private void set(android.content.Context context, String key, String wert) {
        prefs(context).edit().putString(key, wert).apply();
    }

    /**
     * The same rule as get: standard applies only to an absent key.
     */
    private boolean getBool(android.content.Context context, String key, boolean standard) {
        return prefs(context).getBoolean(key, standard);
    }

    private void setBool(android.content.Context context, String key, boolean wert) {
        prefs(context).edit().putBoolean(key, wert).apply();
    }

    /**
     * An empty active key is the "no key" case; HttpHandler uses this value whenever it is called
     * with an empty api.
     */
    public String getAPIKEY(android.content.Context context) { return get(context, "APIKEY", ""); }
    public void setAPIKEY(android.content.Context context, String wert) { set(context, "APIKEY", wert); }

    /**
     * The five slots are separate keys; nothing here keeps them unique or makes the active key
     * match one of them.
     */
    public String getAPI_KEY1(android.content.Context context) { return get(context, "API_KEY1", ""); }
    public void setAPI_KEY1(android.content.Context context, String wert) { set(context, "API_KEY1", wert); }
    public String getAPI_KEY2(android.content.Context context) { return get(context, "API_KEY2", ""); }
    public void setAPI_KEY2(android.content.Context context, String wert) { set(context, "API_KEY2", wert); }
    public String getAPI_KEY3(android.content.Context context) { return get(context, "API_KEY3", ""); }
    public void setAPI_KEY3(android.content.Context context, String wert) { set(context, "API_KEY3", wert); }
    public String getAPI_KEY4(android.content.Context context) { return get(context, "API_KEY4", ""); }
    public void setAPI_KEY4(android.content.Context context, String wert) { set(context, "API_KEY4", wert); }
    public String getAPI_KEY5(android.content.Context context) { return get(context, "API_KEY5", ""); }
    public void setAPI_KEY5(android.content.Context context, String wert) { set(context, "API_KEY5", wert); }

    /**
     * Detail n is the display text for slot n, for example two lines "Kalender: …" and "User: …",
     * and it is written separately from the key.
     */
    public String getAPI_DETAIL1(android.content.Context context) { return get(context, "API_DETAIL1", ""); }
    public void setAPI_DETAIL1(android.content.Context context, String wert) { set(context, "API_DETAIL1", wert); }
    public String getAPI_DETAIL2(android.content.Context context) { return get(context, "API_DETAIL2", ""); }
    public void setAPI_DETAIL2(android.content.Context context, String wert) { set(context, "API_DETAIL2", wert); }
    public String getAPI_DETAIL3(android.content.Context context) { return get(context, "API_DETAIL3", ""); }
    public void setAPI_DETAIL3(android.content.Context context, String wert) { set(context, "API_DETAIL3", wert); }
    public String getAPI_DETAIL4(android.content.Context context) { return get(context, "API_DETAIL4", ""); }
    public void setAPI_DETAIL4(android.content.Context context, String wert) { set(context, "API_DETAIL4", wert); }
    public String getAPI_DETAIL5(android.content.Context context) { return get(context, "API_DETAIL5", ""); }
    public void setAPI_DETAIL5(android.content.Context context, String wert) { set(context, "API_DETAIL5", wert); }

    /**
     * Messaging is off for a slot until it is set explicitly.
     */
    public boolean getMESSAGESENDING1(android.content.Context context) { return getBool(context, "MESSAGESENDING1", false); }
    public void setMESSAGESENDING1(android.content.Context context, boolean wert) { setBool(context, "MESSAGESENDING1", wert); }
    public boolean getMESSAGESENDING2(android.content.Context context) { return getBool(context, "MESSAGESENDING2", false); }
    public void setMESSAGESENDING2(android.content.Context context, boolean wert) { setBool(context, "MESSAGESENDING2", wert); }
    public boolean getMESSAGESENDING3(android.content.Context context) { return getBool(context, "MESSAGESENDING3", false); }
    public void setMESSAGESENDING3(android.content.Context context, boolean wert) { setBool(context, "MESSAGESENDING3", wert); }
    public boolean getMESSAGESENDING4(android.content.Context context) { return getBool(context, "MESSAGESENDING4", false); }
    public void setMESSAGESENDING4(android.content.Context context, boolean wert) { setBool(context, "MESSAGESENDING4", wert); }
    public boolean getMESSAGESENDING5(android.content.Context context) { return getBool(context, "MESSAGESENDING5", false); }
    public void setMESSAGESENDING5(android.content.Context context, boolean wert) { setBool(context, "MESSAGESENDING5", wert); }

    public String getEVENTID(android.content.Context context) { return get(context, "EVENTID", ""); }
    public void setEVENTID(android.content.Context context, String wert) { set(context, "EVENTID", wert); }

    /**
     * The barcode light defaults to off, while vibration, sound and the default tone default to
     * on; Notification_Handler reads the last three only when it creates a channel.
     */
    public boolean getBARCODELIGHT(android.content.Context context) { return getBool(context, "BARCODELIGHT", false); }
    public void setBARCODELIGHT(android.content.Context context, boolean wert) { setBool(context, "BARCODELIGHT", wert); }
    public boolean getVIBRATION(android.content.Context context) { return getBool(context, "VIBRATION", true); }
    public void setVIBRATION(android.content.Context context, boolean wert) { setBool(context, "VIBRATION", wert); }
    public boolean getSOUND(android.content.Context context) { return getBool(context, "SOUND", true); }
    public void setSOUND(android.content.Context context, boolean wert) { setBool(context, "SOUND", wert); }
    public boolean getDEFSOUND(android.content.Context context) { return getBool(context, "DEFSOUND", true); }
    public void setDEFSOUND(android.content.Context context, boolean wert) { setBool(context, "DEFSOUND", wert); }

    /** The id of the notification channel; Settings replaces it whenever the channel's sound or vibration changes. */
    public String getNOTIFYID(android.content.Context context) { return get(context, "NOTIFYID", "Geocache-Planer"); }
    /**
     * A new id makes Notification_Handler create and configure a new channel on its next post,
     * because it only sets up a channel when none with this id exists.
     */
    public void setNOTIFYID(android.content.Context context, String wert) { set(context, "NOTIFYID", wert); }

    /**
     * Opens the help text on the app's very first start only.
     */
    public void getfirstrun(android.content.Context context) {
        // FIRSTRUN is absent on a fresh install and so reads as true; it is set to false before
        // Helptext starts, so every later call does nothing.
        if (getBool(context, "FIRSTRUN", true)) {
            setBool(context, "FIRSTRUN", false);
            context.startActivity(new Intent(context, Helptext.class));
        }
    }
}
