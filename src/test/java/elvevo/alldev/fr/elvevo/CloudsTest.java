/*
 * Robolectric tests that walk the clouds section: the home screen, the gallery picture, the paged
 * explanation, the lists of genres, species, varieties and particularities, their detail screens
 * and the classification tables. Each test starts from a fresh activity launched with no active
 * network. Navigation is done by tapping views found by id in that activity. After each step the
 * test checks which fragment sits in the container and which orientation the activity requests.
 * Pictures count as shown when their bitmap is wider than zero.
 */
package elvevo.alldev.fr.elvevo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.fragment.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudsTest {

    /**
     * The screens request one of these two orientations, and assertScreen compares it with
     * getRequestedOrientation.
     */
    private static final int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /**
     * Replaced before each test, and every helper below looks up views and fragments through it.
     */
    private MainActivity activity;

    /**
     * Runs before each test, so every test begins on the home screen of a new activity with no
     * network.
     */
    @Before
    public void launchOffline() {
        // Offline, the home screen does not fetch the picture of the day.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Screens.launch();
    }

    @Test
    public void cloudsShowsAPictureFromTheGallery() {
        // The clouds entry on the home screen opens the clouds screen, and its back button returns
        // home.
        tap(R.id.textViewCloud);
        assertScreen(NuageFragment.class);
        assertPicture(view(R.id.imageViewNuage));
        tap(R.id.buttonBack);
        assertScreen(HomeFragment.class);

        ((ListView) view(R.id.navigation_drawer)).performItemClick(null, 2, 2);
        Screens.idle();
        assertScreen(NuageFragment.class);
        assertPicture(view(R.id.imageViewNuage));
    }

    @Test
    public void comprendrePagesThroughFourPicturesAndLightsTheDot() {
        tap(R.id.textViewCloud);
        tap(R.id.linearLayoutComprendre);
        // The explanation pager is the one screen of this walk that asks for landscape.
        assertScreen(ComprendreFragment.class, LANDSCAPE);
        ViewPager pager = (ViewPager) view(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] dots = {R.id.viewDot1, R.id.viewDot2, R.id.viewDot3, R.id.viewDot4};
        // Pages 1, 2 and 3, then back to 0, so each dot is seen selected once and the return to 0
        // also checks that dot 3 is cleared.
        for (int page : new int[]{1, 2, 3, 0}) {
            // Unrendered, a smooth scroll never moves: jump to where a finished swipe ends.
            pager.setCurrentItem(page, false);
            Screens.idle();
            // Only the pages the pager currently holds as children are checked, not all four.
            for (int i = 0; i < pager.getChildCount(); i++) {
                assertPicture(pager.getChildAt(i));
            }
            // Exactly the current page's dot uses the selected drawable. For example, on page 2
            // dot 2 is round_puce_selected while dots 0, 1 and 3 are round_puce.
            for (int i = 0; i < 4; i++) {
                assertEquals("dot " + i,
                        i == page ? R.drawable.round_puce_selected : R.drawable.round_puce,
                        shadowOf(view(dots[i]).getBackground()).getCreatedFromResId());
            }
        }
        // Both the on-screen back button and the hardware back key lead from the explanation back
        // to the clouds screen.
        tap(R.id.buttonBack);
        assertScreen(NuageFragment.class);
        tap(R.id.linearLayoutComprendre);
        backKey();
        assertScreen(NuageFragment.class);
    }

    @Test
    public void reconnaitreSectionsOpenAndCloseOnATap() {
        openReconnaitre();
        // Each row gives the header to tap, the list it opens and the number of rows that list
        // holds.
        int[][] sections = {
                {R.id.relativeLayoutGenre, R.id.linearLayoutGenre, 10},
                {R.id.relativeLayoutEspece, R.id.linearLayoutEspece, 15},
                {R.id.relativeLayoutVariete, R.id.linearLayoutVariete, 9},
                {R.id.relativeLayoutParticularite, R.id.linearLayoutParticularite, 15}};
        // Each list starts hidden. A tap shows it with its exact number of rows, and a second tap
        // hides it again, so all four lists end closed.
        for (int[] section : sections) {
            View rows = view(section[1]);
            assertFalse(rows.isShown());
            tap(section[0]);
            assertTrue(rows.isShown());
            assertEquals(section[2], ((ViewGroup) rows).getChildCount());
            tap(section[0]);
            assertFalse(rows.isShown());
        }
        // The genre list is opened again to read its rows. Row 0 is Cirrus and row 9, the last of
        // the ten, is Cumulonimbus.
        tap(R.id.relativeLayoutGenre);
        List<String> genres = Screens.shownTexts(view(R.id.linearLayoutGenre));
        assertEquals("Cirrus (Ci)", genres.get(0));
        assertEquals("Cumulonimbus (Cb)", genres.get(9));
    }

    @Test
    public void genreOpensItsDetail() {
        // Row 0 of the genre list is cirrus.
        openGenre(0);
        assertEquals("cirrus", text(R.id.textViewDetailTitle));
        assertPicture(view(R.id.imageViewGenre));
        assertTrue(text(R.id.textViewDescription).startsWith("Nuages isolés en filaments blancs"));
        // The species text stays empty until its section is tapped open.
        assertEquals("", text(R.id.textViewEspece));
        tap(R.id.relativeLayoutEspece);
        tap(R.id.relativeLayoutVariete);
        tap(R.id.relativeLayoutParticularite);
        // The entries are joined as name(abbrev) with ", " between them, in the order the screen
        // lists them.
        assertEquals("fibratus(fib), uncinus(unc), spissatus(spi), castellanus(cas), floccus(flo)",
                text(R.id.textViewEspece));
        assertEquals("intortus(in), radiatus(ra), vertebratus(ve), duplicatus(du)", text(R.id.textViewVariete));
        assertEquals("mamma(mam), fluctus(flu)", text(R.id.textViewParticularite));
        tap(R.id.buttonBack);
        assertScreen(ReconnaitreFragment.class);
    }

    @Test
    public void genresWithoutSpeciesVarietiesOrParticularitiesSaySo() {
        // Row 5 is nimbostratus, which has neither species nor variety, so the detail shows the
        // "none" texts instead.
        openGenre(5);
        assertEquals("nimbostratus", text(R.id.textViewDetailTitle));
        tap(R.id.relativeLayoutEspece);
        tap(R.id.relativeLayoutVariete);
        assertEquals("Pas d'espèce", text(R.id.textViewEspece));
        assertEquals("Pas de variété", text(R.id.textViewVariete));

        tap(R.id.buttonBack);
        tap(R.id.relativeLayoutGenre);
        // Row 2 is cirrostratus, used here because it has no particularity.
        Screens.tap(((ViewGroup) view(R.id.linearLayoutGenre)).getChildAt(2));
        assertEquals("cirrostratus", text(R.id.textViewDetailTitle));
        tap(R.id.relativeLayoutParticularite);
        assertEquals("Pas de particularité", text(R.id.textViewParticularite));
    }

    @Test
    public void speciesVarietyAndParticularityOpenTheirDefinition() {
        openReconnaitre();
        int[][] sections = {{R.id.relativeLayoutEspece, R.id.linearLayoutEspece},
                {R.id.relativeLayoutVariete, R.id.linearLayoutVariete},
                {R.id.relativeLayoutParticularite, R.id.linearLayoutParticularite}};
        // These are the titles of the last row of each list, in the same order as sections.
        String[] names = {"capillatus", "opacus", "flumen"};
        for (int i = 0; i < 3; i++) {
            tap(sections[i][0]);
            ViewGroup rows = (ViewGroup) view(sections[i][1]);
            // The last row is tapped, so the test also covers the end of each list.
            Screens.tap(rows.getChildAt(rows.getChildCount() - 1));
            assertScreen(DetailNuageFragment.class);
            assertEquals(names[i], text(R.id.textViewDetailTitle));
            assertTrue(text(R.id.textViewDescription).length() > 0);
            backKey();
            assertScreen(ReconnaitreFragment.class);
        }
    }

    @Test
    public void classificationMenuOpensTheFamilyTable() {
        openReconnaitre();
        // The family table comes from the classification dialog, not from a list row.
        openClassMenuEntry(R.id.relativeLayoutFamille);
        assertScreen(ClassFamilleFragment.class, LANDSCAPE);
        // 10 genres, 29 species, 31 varieties and 45 particularities.
        assertEquals(115, tapEveryCell(ClassFamilleFragment.class));
        // Leaves the table both ways, by its close button and by the back key.
        closeThenBackKey(R.id.relativeLayoutFamille);
    }

    @Test
    public void classificationMenuOpensTheAltitudeScreen() {
        openReconnaitre();
        openClassMenuEntry(R.id.relativeLayoutAltitude);
        assertScreen(ClassAltitudeFragment.class, LANDSCAPE);
        assertEquals(Arrays.asList("Étage supérieur", "Cirrus", "Cirrocumulus", "Cirrostratus",
                        "Étage moyen", "Altocumulus", "Altostratus", "Nimbostratus",
                        "Étage inférieur", "Stratocumulus", "Stratus", "Cumulus", "Cumulonimbus"),
                Screens.shownTexts(view(R.id.linearLayoutContent)));
        // One cell per genre. The altitude headings are not clickable, so cells skips them.
        assertEquals(10, tapEveryCell(ClassAltitudeFragment.class));
        closeThenBackKey(R.id.relativeLayoutAltitude);
    }

    /** Taps each cell, checks the detail it opens and comes back; returns the number of cells. */
    private int tapEveryCell(Class<? extends Fragment> table) {
        // Cells are collected again on each pass, once the table is back on screen, so each tap
        // goes to a view of the table now shown.
        int count = cells().size();
        for (int i = 0; i < count; i++) {
            TextView cell = cells().get(i);
            String name = cell.getText().toString();
            Screens.tap(cell);
            assertTrue(name, current() instanceof DetailGenreFragment || current() instanceof DetailNuageFragment);
            // Titles are compared ignoring case. For example, the cell "Cirrus" matches the title
            // "cirrus".
            assertTrue(name, text(R.id.textViewDetailTitle).equalsIgnoreCase(name));
            assertTrue(name, text(R.id.textViewDescription).length() > 0);
            // Details are portrait even though the table they come from is landscape.
            assertEquals(PORTRAIT, activity.getRequestedOrientation());
            tap(R.id.buttonBack);
            // Going back must restore the table and its landscape orientation before the next
            // cell.
            assertScreen(table, LANDSCAPE);
        }
        return count;
    }

    /** The close button, then (opened again) the back key, lead back to the lists. */
    private void closeThenBackKey(int entry) {
        tap(R.id.buttonClose);
        assertScreen(ReconnaitreFragment.class);
        openClassMenuEntry(entry);
        backKey();
        assertScreen(ReconnaitreFragment.class);
    }

    /** The table's cells that open a detail. */
    private List<TextView> cells() {
        List<TextView> cells = new ArrayList<TextView>();
        // Only views under the table's content layout are searched.
        collect(view(R.id.linearLayoutContent), cells);
        return cells;
    }

    /**
     * A depth-first walk that collects each TextView with a click listener, so cells come in
     * layout order. TextViews without a listener, such as the altitude headings, are skipped.
     */
    private void collect(View view, List<TextView> cells) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            cells.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    /**
     * Opens the classification dialog, taps one entry and checks that the dialog fragment is gone
     * once the choice is made.
     */
    private void openClassMenuEntry(int entry) {
        tap(R.id.buttonClassification);
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_class_menu");
        assertTrue(menu.getDialog().isShowing());
        Screens.tap(menu.getDialog().findViewById(entry));
        // A null lookup by tag shows that choosing an entry removed the dialog fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_class_menu"));
    }

    private void openReconnaitre() {
        tap(R.id.textViewCloud);
        tap(R.id.linearLayoutReconnaitre);
        assertScreen(ReconnaitreFragment.class);
    }

    /**
     * The index is the row in the genre list, counted from 0.
     */
    private void openGenre(int index) {
        openReconnaitre();
        tap(R.id.relativeLayoutGenre);
        Screens.tap(((ViewGroup) view(R.id.linearLayoutGenre)).getChildAt(index));
        assertScreen(DetailGenreFragment.class);
    }

    /**
     * A quick press of the back key, down then up before the screen changes, as the window hands
     * it to the focused view.
     */
    private void backKey() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }

    /**
     * Fails with a ClassCastException if the view is not an ImageView holding a BitmapDrawable. It
     * fails an assertion if the bitmap has zero width.
     */
    private void assertPicture(View view) {
        assertTrue(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() > 0);
    }

    private void assertScreen(Class<? extends Fragment> screen) {
        assertScreen(screen, PORTRAIT);
    }

    /**
     * Checks both the fragment class in the container and the orientation the activity requested.
     */
    private void assertScreen(Class<? extends Fragment> screen, int orientation) {
        assertEquals(screen, current().getClass());
        assertEquals(orientation, activity.getRequestedOrientation());
    }

    /**
     * The fragment now placed in the activity's container, or null if there is none.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        Screens.tap(view(id));
    }
}
