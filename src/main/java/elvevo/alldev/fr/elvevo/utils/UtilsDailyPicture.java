/*
 * Decides whether the daily picture must be fetched again, using a downloaded flag and a last
 * download time saved as dd/MM/yyyy HH:mm:ss in the private "prefs" SharedPreferences. It returns
 * true when the flag is false or absent, when no time is stored, or when at least two hours have
 * passed.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsDailyPicture {

    public static Boolean mustReloadDailyPicture(Context context) {
        Boolean mustReloadPicture = false;
        SharedPreferences settings = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Boolean isPictureDownload = settings.getBoolean("isPictureDownload", false);
        if (isPictureDownload) {
            String dateLastDownload = settings.getString("dateLastDownload", "");
            Log.i("dLD from sp : ", dateLastDownload);
            if (dateLastDownload != "") {
                // The current time is formatted and parsed back, so both instants share the same
                // pattern and whole-second precision.
                SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date dt = new Date();
                String currentTime = simpleDate.format(dt);
                // These stay 0 if parsing throws. An unreadable saved time leaves the last
                // download at 0, which makes the gap huge and forces a reload.
                long currentDateMls = 0;
                long lastDateDownloadMls = 0;
                try {
                    Date currentDate = simpleDate.parse(currentTime);
                    currentDateMls = currentDate.getTime();
                    Date lastDateDownload = simpleDate.parse(dateLastDownload);
                    lastDateDownloadMls = lastDateDownload.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.i("currentTime", currentTime);
                // 1000*60*120 is 7,200,000 ms. With a saved time of 10:00:00, a current time of
                // 11:59:59 gives 7,199,000 and no reload, while 12:00:00 reloads.
                if ((currentDateMls - lastDateDownloadMls) >= (1000 * 60 * 120)) {
                    mustReloadPicture = true;
                }
            } else {
                mustReloadPicture = true;
            }
        } else {
            mustReloadPicture = true;
        }
        return mustReloadPicture;
    }
}
