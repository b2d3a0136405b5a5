/*
 * Keeps the application object in a static field at startup, so code without a context can reach
 * it through getAppContext.
 */
package com.example.heikoschffel.test;

import android.app.Application;

public class Context extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = (Context) getApplicationContext();
    }

    public static Context getAppContext() {
        return Context.context;
    }

}
