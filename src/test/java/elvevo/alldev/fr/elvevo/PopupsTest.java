/*
 * Lays popups out on a 360x640 dp xhdpi screen with native graphics, so text is measured as a
 * device would measure it. One test opens three popups in turn: the rating dialog after three
 * launches, the Facebook information popup from the picture screen's share dialog, and the
 * classification menu. assertWhole then walks each popup's whole view tree.
 */
package elvevo.alldev.fr.elvevo;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import elvevo.alldev.fr.elvevo.activity.MainActivity;

import static org.junit.Assert.assertTrue;

/**
 * The popups on a phone-sized screen, with text measured as Android draws it: every view and
 * every line of its text lies inside the popup's window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupsTest {

    @Test
    public void ratingClassificationAndInformationPopupsShowEveryWord() {
        MainActivity a = null;
        // The rating dialog appears on the third launch after drawer entry 3 opens the level
        // screen, as QuizTest checks too.
        for (int launch = 1; launch <= 3; launch++) {
            a = Screens.launch();
            drawer(a, 3);
        }
        DialogFragment rank = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_rank_app");
        assertWhole(rank.getView(), rank.getView());
        Screens.tap(rank.getView().findViewById(R.id.buttonLater));

        // Entry 1 is the picture screen, and Facebook without its app brings up the information
        // popup.
        drawer(a, 1);
        Screens.tap(a.findViewById(R.id.ButtonShare));
        Screens.tap(a.getSupportFragmentManager().findFragmentByTag("fragment_partage").getView().findViewById(R.id.buttonFacebook));
        View information = a.getSupportFragmentManager().findFragmentByTag("").getView();
        assertWhole(information, information);
        Screens.tap(information.findViewById(R.id.buttonOk));

        drawer(a, 2);
        Screens.tap(a.findViewById(R.id.linearLayoutReconnaitre));
        Screens.tap(a.findViewById(R.id.buttonClassification));
        View menu = a.getSupportFragmentManager().findFragmentByTag("fragment_class_menu").getView();
        assertWhole(menu, menu);
    }

    private static void drawer(MainActivity a, int entry) {
        ((ListView) a.findViewById(R.id.navigation_drawer)).performItemClick(null, entry, entry);
        Screens.idle();
    }

    /** Checks that the view lies inside the window's content, and its text inside the view. */
    private static void assertWhole(View window, View view) {
        // Adds getLeft and getTop up the parent chain until the popup's root, giving the view's
        // offset inside the popup; for example, a child at left 12 inside a group at left 20 ends
        // at 32.
        int left = 0, top = 0;
        for (View v = view; v != window; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        // The assertion message names a text view by its text, so a failure shows which words are
        // cut off.
        String name = view instanceof TextView ? "'" + ((TextView) view).getText() + "'" : view.toString();
        assertTrue(name, left >= 0 && top >= 0 && left + view.getWidth() <= window.getWidth()
                && top + view.getHeight() <= window.getHeight());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The laid-out text must fit in the view's height minus its total top and bottom
            // padding, otherwise its last lines are clipped.
            assertTrue(name, text.getLayout().getHeight()
                    <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        }
        if (view instanceof ViewGroup) {
            // Recursing into every child checks each descendant against the same popup window.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertWhole(window, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
