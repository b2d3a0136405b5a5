/*
 * Shows a fixed German help text and the shared sidebar menu. The text explains linking an account
 * by scanning the API code, switching between up to five calendars, and that notifications are
 * fetched for all stored calendars.
 */
package com.example.heikoschffel.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class Helptext extends AppCompatActivity {
    private TextView Helptext;
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helptext);
        Helptext = (TextView) findViewById(R.id.Helptext);
        // The text is set in code, replacing whatever the layout holds.
        Helptext.setText("Hallo liebe Geocacher, \n dies ist eine kleine App um die Anmeldungen im Geocache-Planer zu überblicken,\noder euren Eventcheckin einfach zu organisieren\n\n um euren Account zu verknüpfen geht einfach in die Benutzerverwaltung eures Geocache-Planers.\n Dort findet Ihr den API Code zum Abscannen.\n Ihr könnt bis zu 5 Kalender hinzufügen und dann zwischen diesen einfach Switchen. \nDie Benachrichtigungen werden immer von allen hinterlegten Kalendern abgerufen.");

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menue, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        sidebarHandler.sidebaronoptionselected(item, Helptext.this);
        // Returns false once SidebarHandler has handled the item.
        return false;
    }
}
