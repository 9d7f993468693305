// Stand-in for the AT Internet analytics SDK, which no registry serves: nothing is sent anywhere.
package com.atinternet.tracker;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps its configuration and logs the screens it is told of.
 */
public class Tracker {

    private final Map<String, Object> config = new HashMap<String, Object>();

    public void setConfig(Map<String, Object> newConfig, boolean override, SetConfigCallback callback) {
        if (override) {
            config.clear();
        }
        config.putAll(newConfig);
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public Screens Screens() {
        return new Screens();
    }

    /**
     * The screens of this tracker.
     */
    public class Screens {
        public Screen add(String name) {
            return new Screen(name);
        }
    }

    /**
     * One screen view, logged when it is sent.
     */
    public class Screen {
        private final String name;

        Screen(String name) {
            this.name = name;
        }

        public void sendView() {
            Log.i("Tracker", "screen " + name + " (site " + config.get("site") + ")");
        }
    }
}
