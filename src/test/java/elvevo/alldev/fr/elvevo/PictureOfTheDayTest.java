/*
 * Tests the home screen and WeekImageFragment against a local DailyPictureServer that
 * Screens.startServer starts with a given comment. The end of a download is seen through the
 * "isPictureDownload" flag in the "prefs" shared preferences, and each test stops its server in
 * finally. The tests cover showing and sharing the picture, a later launch that reuses the stored
 * picture until dateLastDownload is moved back, a service that cannot be reached, and, by queueing
 * AsyncTask runnables instead of running them, downloads that finish after their screen has
 * changed. container and text are package-visible and NavigationTest uses them as well.
 */
package elvevo.alldev.fr.elvevo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dailypicture.DailyPictureServer;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.dialogfragment.DailyPicturePartageDialogFragment;
import elvevo.alldev.fr.elvevo.dialogfragment.PartageDialogFragment;
import elvevo.alldev.fr.elvevo.fragment.HomeFragment;
import elvevo.alldev.fr.elvevo.fragment.WeekImageFragment;
import elvevo.alldev.fr.elvevo.transverse.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and the picture of the day, fetched from the stand-in service on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureOfTheDayTest {

    @Test
    public void homeShowsThePictureOfTheDayOnceDownloaded() throws Exception {
        // The string given here is the comment the server hands out, and it is read back on the
        // picture screen below.
        DailyPictureServer server = Screens.startServer("Cumulus sur la plaine");
        try {
            MainActivity activity = Screens.launch();
            waitForDownload(activity);

            assertTrue(container(activity) instanceof HomeFragment);
            assertNotNull(((ImageView) activity.findViewById(R.id.imageViewDayPicture)).getDrawable());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBarLoadImage).getVisibility());
            // On home the share button exists but stays invisible; it shows only on the picture
            // screen.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.ButtonShare).getVisibility());
            // The picture is written to the app's files directory as dayPicture.jpeg, so a
            // non-empty file means the bytes were stored.
            assertTrue(new File(activity.getFilesDir(), "dayPicture.jpeg").length() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void pictureScreenShowsTheCommentAndTodaysDateAndSharesThePicture() throws Exception {
        DailyPictureServer server = Screens.startServer("Cumulus sur la plaine");
        try {
            MainActivity activity = Screens.launch();
            waitForDownload(activity);
            Screens.tap(activity.findViewById(R.id.textViewDayPicture));

            assertTrue(container(activity) instanceof WeekImageFragment);
            // The comment comes from the server's answer, and the date is today's, formatted
            // dd/MM/yyyy by the test's own clock.
            assertEquals("Cumulus sur la plaine", text(activity, R.id.textViewCommentDayPicture));
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(activity, R.id.textViewDateImage));
            assertNotNull(((ImageView) activity.findViewById(R.id.imageViewDayPicture)).getDrawable());

            View buttonShare = activity.findViewById(R.id.ButtonShare);
            assertEquals(View.VISIBLE, buttonShare.getVisibility());
            // A second tap before the popup shows does not add it again.
            buttonShare.performClick();
            Screens.tap(buttonShare);
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment dialog = fm.findFragmentByTag("fragment_partage");
            assertTrue(dialog instanceof DailyPicturePartageDialogFragment);

            // No Facebook app here: the information popup shows instead.
            Screens.tap(dialog.getView().findViewById(R.id.buttonFacebook));
            PartageDialogFragment popup = (PartageDialogFragment) fm.findFragmentByTag("");
            assertEquals("L'application Facebook n'est pas installée!",
                    ((TextView) popup.getView().findViewById(R.id.textViewMessage)).getText().toString());

            // The share dialog is opened again for the Instagram path, which starts a chooser
            // around an ACTION_SEND intent carrying a stream extra.
            Screens.tap(buttonShare);
            Screens.tap(fm.findFragmentByTag("fragment_partage").getView().findViewById(R.id.buttonInstagram));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pictureIsDownloadedAgainOnlyAfterTwoHours() throws Exception {
        DailyPictureServer first = Screens.startServer("Premier commentaire");
        MainActivity activity = Screens.launch();
        waitForDownload(activity);
        // The first server is stopped before the second one starts.
        first.stop();

        DailyPictureServer second = Screens.startServer("Second commentaire");
        try {
            // A launch right after a download fetches nothing new, so the picture screen still
            // shows the first comment while the second server is running.
            activity = Screens.launch();
            Screens.tap(activity.findViewById(R.id.textViewDayPicture));
            assertEquals("Premier commentaire", text(activity, R.id.textViewCommentDayPicture));

            SharedPreferences prefs = activity.getSharedPreferences("prefs", 0);
            // 3 * 3600 * 1000 = 10,800,000 ms. It is written with the same "dd/MM/yyyy HH:mm:ss"
            // pattern the preference is read with, and commit() writes it at once, before the next
            // launch reads it.
            Date threeHoursAgo = new Date(System.currentTimeMillis() - 3 * 3600 * 1000);
            prefs.edit().putString("dateLastDownload", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(threeHoursAgo)).commit();
            activity = Screens.launch();
            // The stored comment changing to the second server's text shows that a new download
            // ran.
            Screens.idleUntil(() -> "Second commentaire".equals(prefs.getString("commentaire", "")));
            waitForDownload(activity);
        } finally {
            second.stop();
        }
    }

    @Test
    public void screensStillOpenWhenTheServiceIsDown() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection fails quickly. The
        // static URL is overwritten for the whole test.
        Constant.DAILY_PICTURE_URL = "http://127.0.0.1:1" + DailyPictureServer.PATH;
        MainActivity activity = Screens.launch();
        // A real sleep gives the background download time to fail, and the idle that follows
        // delivers its result on the main looper.
        Thread.sleep(500);
        Screens.idle();
        assertTrue(container(activity) instanceof HomeFragment);

        Screens.tap(activity.findViewById(R.id.textViewDayPicture));
        Thread.sleep(500);
        Screens.idle();
        assertTrue(container(activity) instanceof WeekImageFragment);
        assertNull(((ImageView) activity.findViewById(R.id.imageViewDayPicture)).getDrawable());
        // A failed download leaves the flag false.
        assertFalse(activity.getSharedPreferences("prefs", 0).getBoolean("isPictureDownload", false));

        // With no picture there is nothing to share on Instagram.
        Screens.tap(activity.findViewById(R.id.ButtonShare));
        Screens.tap(activity.getSupportFragmentManager().findFragmentByTag("fragment_partage").getView()
                .findViewById(R.id.buttonInstagram));
        // With no picture, the Instagram button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRunningDownloadIsNotStartedTwiceAndEndsQuietlyOnAScreenThatIsGone() throws Exception {
        List<Runnable> downloads = new ArrayList<Runnable>();
        // Every AsyncTask is added to this list instead of being run, so the test chooses when
        // each download step runs.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        DailyPictureServer server = Screens.startServer("Cumulus sur la plaine");
        try {
            // setup() takes the activity through create, start and resume, and the controller is
            // kept so the activity can be recreated later.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            Screens.idle();
            // Home comes back from the back stack while its download runs, and starts no other.
            Screens.tap(activity.findViewById(R.id.textViewCloud));
            Screens.tap(activity.findViewById(R.id.buttonBack));
            // Coming back from the cloud screen to home queues no second task while the first is
            // still waiting.
            assertEquals(1, downloads.size());

            // The activity is recreated between the metadata and the picture.
            run(downloads, 1);
            // Recreated after one step has run, so the remaining steps hand their results to an
            // activity that no longer exists.
            controller.recreate();
            activity = controller.get();
            run(downloads, Integer.MAX_VALUE);
            assertNotNull(((ImageView) activity.findViewById(R.id.imageViewDayPicture)).getDrawable());

            // The picture screen is left before its download answers, then between the metadata
            // and the picture.
            for (int answered = 0; answered <= 1; answered++) {
                // A date in 2000 is far enough in the past that each visit to the picture screen
                // queues a new download.
                activity.getSharedPreferences("prefs", 0).edit().putString("dateLastDownload", "01/01/2000 00:00:00").commit();
                Screens.tap(activity.findViewById(R.id.textViewDayPicture));
                // answered 0 runs nothing before leaving the screen; answered 1 runs one step
                // first.
                run(downloads, answered);
                Screens.tap(activity.findViewById(R.id.buttonBack));
                run(downloads, Integer.MAX_VALUE);
                assertTrue(container(activity) instanceof HomeFragment);
                assertNotNull(((ImageView) activity.findViewById(R.id.imageViewDayPicture)).getDrawable());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs up to count queued downloads, each with what it hands back to the screen. */
    private static void run(List<Runnable> downloads, int count) {
        // Stops after count runs or when the list empties. Tasks queued by a run are appended, so
        // Integer.MAX_VALUE runs the whole chain. Idling after each run delivers that task's
        // result before the next one starts.
        for (int i = 0; i < count && !downloads.isEmpty(); i++) {
            downloads.remove(0).run();
            Screens.idle();
        }
    }

    private static void waitForDownload(final MainActivity activity) throws InterruptedException {
        Screens.idleUntil(() -> activity.getSharedPreferences("prefs", 0).getBoolean("isPictureDownload", false));
    }

    /**
     * The fragment in R.id.container, which is the screen being shown.
     */
    static Fragment container(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
