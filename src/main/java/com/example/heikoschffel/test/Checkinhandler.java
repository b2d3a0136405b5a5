/*
 * Runs a barcode scan as soon as the screen opens and turns the scanned text into an event search.
 * onCreate starts IntentIntegrator with Checkin_Activity as the capture screen. onActivityResult
 * then plays a beep, passes the text to event_search as the "Search" extra and finishes on every
 * outcome, so this screen never stays open.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class Checkinhandler extends AppCompatActivity {
    private EditText SearchInput;

    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        startcheckinreader();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if(result != null) {
            if(result.getContents() == null) {
               // Null contents means the scan was cancelled or gave no text, so the screen closes
               // without searching.
               finish();
            } else {
                MediaPlayer mp = MediaPlayer.create(Checkinhandler.this,R.raw.scanbeep);
                // Releases the player once the sound ends, so each scan frees its own MediaPlayer.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Intent event_search = new Intent(Checkinhandler.this, event_search.class);
                event_search.putExtra("Search",result.getContents());
                startActivity(event_search);
                finish();
            }
        } else {
            finish();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startcheckinreader() {

        // The library beep is off because onActivityResult plays its own sound; camera id 0 is
        // requested explicitly.
        new IntentIntegrator(Checkinhandler.this).setCaptureActivity(Checkin_Activity.class)
                .setCameraId(0)
                .setBeepEnabled(false)
                .setBarcodeImageEnabled(false)
                .initiateScan();
    }
}
