/*
 * Robolectric tests of MainActivity's side menu. The first finds the toolbar's image button and
 * clicks it twice, drawing the window frame by frame after each click, and checks that the drawer
 * ends open and then closed. The second clicks every list entry, checks which fragment fills the
 * container and how deep the back stack is, then follows the last two entries further. It borrows
 * the container and text helpers from PictureOfTheDayTest, and launching, tapping and idling go
 * through Screens.
 */
package elvevo.alldev.fr.elvevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.fragment.CguFragment;
import elvevo.alldev.fr.elvevo.fragment.ChooseQuizzLevelFragment;
import elvevo.alldev.fr.elvevo.fragment.CreditPhotoFragment;
import elvevo.alldev.fr.elvevo.fragment.GaleryFragment;
import elvevo.alldev.fr.elvevo.fragment.HomeFragment;
import elvevo.alldev.fr.elvevo.fragment.LexiconFragment;
import elvevo.alldev.fr.elvevo.fragment.NuageFragment;
import elvevo.alldev.fr.elvevo.fragment.WeekImageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side menu: the toolbar's home button opens and closes it, and each entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void toolbarHomeButtonOpensAndClosesTheDrawer() {
        MainActivity activity = Screens.launch();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View drawer = activity.findViewById(R.id.navigation_drawer);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        View home = null;
        // Keeps the last ImageButton among the toolbar's children, and that is the one clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) home = toolbar.getChildAt(i);
        }

        home.performClick();
        // The drawer's slide only moves forward as the window is drawn, so it is run to its end
        // before its open state is read.
        slide(activity);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        home.performClick();
        slide(activity);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
    }

    /**
     * Draws the frames of the drawer's slide, which moves on as the screen is drawn.
     */
    private static void slide(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // One bitmap the size of the decor view takes every frame, so the view tree is laid out
        // and drawn just as on screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms move the main looper clock on by 960 ms in all, with one full draw
        // after each step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @Test
    public void eachDrawerEntryOpensItsScreenAboveHome() {
        MainActivity activity = Screens.launch();
        ListView entries = (ListView) activity.findViewById(R.id.navigation_drawer);
        Class<?>[] screens = {HomeFragment.class, WeekImageFragment.class, NuageFragment.class,
                ChooseQuizzLevelFragment.class, GaleryFragment.class, LexiconFragment.class,
                CreditPhotoFragment.class, CguFragment.class};
        // The list holds one more entry than the eight fragment screens; that ninth entry, at
        // position 8, is checked at the end.
        assertEquals(screens.length + 1, entries.getAdapter().getCount());
        // Walks from position 7 down to 0, so the last click is the home entry and home fills the
        // container for the text check after the loop. Each non-home entry leaves exactly one back
        // stack entry, so earlier screens do not pile up.
        for (int position = screens.length - 1; position >= 0; position--) {
            entries.performItemClick(null, position, position);
            Screens.idle();
            assertEquals(screens[position], PictureOfTheDayTest.container(activity).getClass());
            // Accueil leaves home alone, with nothing under it for Back to bring back.
            assertEquals(position > 0 ? 1 : 0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
        assertTrue(PictureOfTheDayTest.text(activity, R.id.textViewDayPicture).length() > 0);

        // Opens entry 7 again to check that its own back button returns to home.
        entries.performItemClick(null, 7, 7);
        Screens.idle();
        assertTrue(PictureOfTheDayTest.text(activity, R.id.textViewCgu).startsWith("Conditions générales"));
        Screens.tap(activity.findViewById(R.id.buttonBack));
        assertTrue(PictureOfTheDayTest.container(activity) instanceof HomeFragment);

        // Entry 8 opens no screen: it starts a chooser around an email intent whose first
        // recipient is the contactMail string, and home stays in the container.
        entries.performItemClick(null, 8, 8);
        Screens.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.contactMail), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(PictureOfTheDayTest.container(activity) instanceof HomeFragment);
    }
}
