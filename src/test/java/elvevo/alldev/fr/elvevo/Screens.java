package elvevo.alldev.fr.elvevo;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dailypicture.DailyPictureServer;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.transverse.Constant;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts it, taps, and waits for what runs in the background.
 */
public class Screens {

    static {
        // Until a test starts the stand-in, the picture of the day is asked of a closed port here.
        Constant.DAILY_PICTURE_URL = "http://127.0.0.1:1" + DailyPictureServer.PATH;
    }

    /**
     * Starts the picture-of-the-day stand-in on this machine with a shipped picture, and points
     * the app at it.
     */
    public static DailyPictureServer startServer(String comment) throws Exception {
        DailyPictureServer server = new DailyPictureServer(
                Files.readAllBytes(Paths.get("src/main/assets/images/cumulus.png")), comment);
        server.start();
        Constant.DAILY_PICTURE_URL = server.url();
        return server;
    }

    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, while background tasks go on.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * The texts of the TextViews (buttons included) that are shown, in layout order.
     */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
