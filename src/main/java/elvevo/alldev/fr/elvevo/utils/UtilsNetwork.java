/*
 * Reports whether the device is online by asking the platform connectivity service for its active
 * network and checking that network's state.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsNetwork {

    /**
     * True when the device has a network that is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the service returns null, which counts as offline here.
        return networkInfo != null && networkInfo.isConnected();
    }
}
