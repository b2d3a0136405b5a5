/*
 * Maps an options-menu item to a navigation step: each known item id starts one activity, or a
 * share chooser, through the Context the caller passes in. Activities such as Settings and
 * checkers create an instance with new and call sidebaronoptionselected from their
 * onOptionsItemSelected. The method starts everything through that passed context rather than
 * through this object.
 */
package com.example.heikoschffel.test;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class SidebarHandler extends AppCompatActivity {
    API_Handler api_handler = new API_Handler();

    private String TAG1 = SidebarHandler.class.getSimpleName();
    public boolean sidebaronoptionselected(MenuItem item, Context context) {


        // Returns true once something has been started for a known id, and false for any other
        // item.
        switch (item.getItemId()) {



            case R.id.api_key:
                Intent api_Scanner = new Intent(context, API_Scanner.class);
                context.startActivity(api_Scanner);
                return true;

            case R.id.mainmenue:
                Intent mainmenue = new Intent(context, Haupseite.class);
                context.startActivity(mainmenue);
                return true;

            case R.id.settings:
                Intent settings = new Intent(context, Settings.class);
                context.startActivity(settings);
                return true;
            case R.id.spenden:
                Intent spenden1 = new Intent(context, spenden.class);
                context.startActivity(spenden1);

                return true;

            case R.id.help:
                Intent help = new Intent(context, Helptext.class);
                context.startActivity(help);

                return true;


            case R.id.teilen:

                // ACTION_SEND with a text/plain type offers the subject and body to any app that
                // accepts shared text. createChooser makes the system show a picker with the given
                // title each time instead of using a remembered default.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Lade dir jetzt die Aktuelle Geocache-Planer App \nfür Android auf \n\n https://trail-notes.example/app \n\n herunter!\n Viel Spaß damit :-)";
                String shareSub = "Geocache-Planer APP for Android";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share using"));


                return true;

            case R.id.systeminfo:
                Intent systeminfo = new Intent(context, Systeminformation.class);
                context.startActivity(systeminfo);
                return true;

        }

        return false;
    }


}
