/*
 * Makes the running application reachable from static code.
 */
package com.welvevan.aohang193.net;

import android.app.Application;

/**
 * Base application of the net layer: keeps the application so the net classes can reach the
 * manifest settings.
 */
public class NetApplication extends Application {

    private static NetApplication instance;

    public static NetApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance returns null before then; the manifest must name this
        // class or a subclass.
        instance = this;
    }
}
