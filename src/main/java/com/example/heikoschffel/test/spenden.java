/*
 * Donations screen with a single button that starts an ACTION_VIEW intent for the donation web
 * page, plus the shared side menu.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/**
 * Donations screen of the fdroid flavour (BuildConfig.DONATIONS_GOOGLE is false): no in-app
 * payment, its button opens the app's donation page in the browser.
 */
public class spenden extends AppCompatActivity {
    SidebarHandler sidebarHandler = new SidebarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spenden);

        Button spenden_btn = (Button) findViewById(R.id.button_spenden);
        spenden_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://trail-notes.example/app/")));
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menue, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling is left to SidebarHandler, and false is returned in every case.
        sidebarHandler.sidebaronoptionselected(item, spenden.this);
        return false;
    }
}
