/*
 * Shows the system information screen, whose update button opens the app's download page in
 * whichever app handles web links, using an ACTION_VIEW intent with the page address as its data.
 */
package com.example.heikoschffel.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Systeminformation extends AppCompatActivity {
    private Button update_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systeminformation);

        update_btn = (Button) findViewById(R.id.button_update);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://trail-notes.example/app/")));
            }
        });
    }
}
