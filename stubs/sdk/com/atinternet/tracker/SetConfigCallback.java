// Stand-in for the AT Internet analytics SDK, which no registry serves: nothing is sent anywhere.
package com.atinternet.tracker;

/**
 * Told when a Tracker has taken its new configuration.
 */
public interface SetConfigCallback {
    void setConfigEnd();
}
