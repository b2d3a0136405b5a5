/*
 * Shows a short confirmation screen. A wait image appears at once; after two seconds an ok image
 * replaces it and a sound plays; after four seconds Checkinhandler is started and this screen
 * closes. Two separate threads started one after the other in onCreate keep these timings, each
 * counted from about the same moment.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class checkin_ok extends AppCompatActivity {

    private ImageView image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_ok);
        image = (ImageView) findViewById(R.id.imageView6);
        image.setImageResource(R.mipmap.wait_image);


        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    // views may only be changed on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageResource(R.mipmap.ok_image);
                        }
                    });
                    // MediaPlayer is created off the UI thread, and it is released once it has
                    // played.
                    MediaPlayer mp = MediaPlayer.create(checkin_ok.this, R.raw.okay);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();


        // This timer runs apart from the first, so the ok image stays visible for roughly the two
        // seconds between them. finish takes this screen off the back stack, so going back does
        // not return to it.
        Thread thread1 = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(4000);
                    Intent back_checkinhandler = new Intent(checkin_ok.this, Checkinhandler.class);
                    startActivity(back_checkinhandler);
                    finish();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        thread1.start();




    }
}
