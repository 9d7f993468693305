package elvevo.alldev.fr.elvevo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import dailypicture.DailyPictureServer;
import elvevo.alldev.fr.elvevo.activity.MainActivity;

/**
 * The README's start: opens the app as a tap on its icon would, with the picture-of-the-day
 * stand-in running on this machine, prints the texts of the first screen and saves its picture
 * as target/start.png. Named so that the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        DailyPictureServer server = Screens.startServer("Des cumulus de beau temps sur la plaine.");
        try {
            final MainActivity activity = Screens.launch();
            Screens.idleUntil(() -> activity.getSharedPreferences("prefs", 0).getBoolean("isPictureDownload", false));

            View root = activity.getWindow().getDecorView();
            for (String text : Screens.shownTexts(root)) {
                System.out.println(text);
            }
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }
}
