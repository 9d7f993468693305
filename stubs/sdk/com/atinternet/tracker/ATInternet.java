// Stand-in for the AT Internet analytics SDK, which no registry serves: nothing is sent anywhere.
package com.atinternet.tracker;

import android.app.Application;

/**
 * The application class that holds the analytics tracker.
 */
public class ATInternet extends Application {

    private Tracker defaultTracker;

    public Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = new Tracker();
        }
        return defaultTracker;
    }
}
