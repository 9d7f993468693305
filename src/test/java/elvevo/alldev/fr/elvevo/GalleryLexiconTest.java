/*
 * Robolectric tests of the gallery, lexicon and credits screens. Each is reached from a new
 * activity through a navigation drawer position: 4 for the gallery, 5 for the lexicon, 6 for the
 * credits. The gallery tests cover tab switching, the picture grid, the picture detail, saving to
 * the device's images with its result dialogs, and the link to the genre detail. The lexicon tests
 * cover letter headers, order, how flat rows map to sections, and the header pinned over scrolled
 * rows. The credits test compares the screen with the credits asset file.
 */
package elvevo.alldev.fr.elvevo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.GenreDetail;
import elvevo.alldev.fr.elvevo.fragment.CreditPhotoFragment;
import elvevo.alldev.fr.elvevo.fragment.DetailGaleryFragment;
import elvevo.alldev.fr.elvevo.fragment.DetailGenreFragment;
import elvevo.alldev.fr.elvevo.fragment.DetailNuageFragment;
import elvevo.alldev.fr.elvevo.fragment.GaleryFragment;
import elvevo.alldev.fr.elvevo.fragment.HomeFragment;
import elvevo.alldev.fr.elvevo.fragment.LexiconFragment;
import elvevo.alldev.fr.elvevo.pinnedlib.PinnedHeaderListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryLexiconTest {

    private MainActivity activity;

    /**
     * Launches a new activity on every call, so each test starts from home. It then clicks the
     * drawer row and returns the fragment that click placed in the container.
     */
    private Fragment open(int drawerPosition) {
        activity = Screens.launch();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(null, drawerPosition, drawerPosition);
        Screens.idle();
        return screen();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row by its flat adapter position and idles so any fragment change has run.
     */
    private void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        Screens.idle();
    }

    /**
     * Measures and lays out the view at exactly 480 by 800, the same size as the bitmap drawn into
     * later.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void galleryShowsTabsPicturesAndTheirDetail() {
        assertTrue(open(4) instanceof GaleryFragment);
        // Each tab is a group whose first child is its label.
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.linearLayoutTheme);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("Cirrus", "Cirrocumulus", "Cirrostratus", "Altocumulus", "Altostratus",
                "Nimbostratus", "Stratocumulus", "Stratus", "Cumulus", "Cumulonimbus", "Particularités"), labels);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        assertEquals("cirrus.png", ((GenreDetail) grid.getAdapter().getItem(0)).getFichier());
        // As these checks show, the tab at position i carries tag i and its marker carries tag 200
        // + i. Tapping tag 3 (Altocumulus) hides marker 200 and shows marker 203.
        assertEquals(View.VISIBLE, tabs.findViewWithTag(200).getVisibility());
        assertEquals(View.INVISIBLE, tabs.findViewWithTag(203).getVisibility());

        Screens.tap(tabs.findViewWithTag(3));
        assertEquals(View.INVISIBLE, tabs.findViewWithTag(200).getVisibility());
        assertEquals(View.VISIBLE, tabs.findViewWithTag(203).getVisibility());
        // The Altocumulus tab holds three pictures, and the second is the lenticularis one.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("altocumulus_lenticularis.png", ((GenreDetail) grid.getAdapter().getItem(1)).getFichier());

        tapRow(grid, 1);
        assertTrue(screen() instanceof DetailGaleryFragment);
        assertEquals("Altocumulus lenticularis", text(R.id.textViewGenre));
        assertNotNull(((ImageView) activity.findViewById(R.id.imageViewGenre)).getDrawable());

        // Saving inserts into the external images store. The shadow content resolver records that
        // insert, so its URI can be read back.
        Screens.tap(activity.findViewById(R.id.buttonTelecharger));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        FragmentManager fm = activity.getSupportFragmentManager();
        // Each result dialog is found by its tag: fragment_download_ok here,
        // fragment_download_error below.
        DialogFragment ok = (DialogFragment) fm.findFragmentByTag("fragment_download_ok");
        assertEquals(Arrays.asList("Téléchargement", "L'image a été enregistrée dans la galerie.", "OK"),
                Screens.shownTexts(ok.getDialog().getWindow().getDecorView()));
        // The OK button dismisses the dialog and removes its fragment.
        Screens.tap(ok.getView().findViewById(R.id.buttonOk));
        assertNull(fm.findFragmentByTag("fragment_download_ok"));

        // Consulter opens the detail of the picture's genre, here altocumulus.
        Screens.tap(activity.findViewById(R.id.buttonConsulter));
        assertTrue(screen() instanceof DetailGenreFragment);
        assertEquals("altocumulus", text(R.id.textViewDetailTitle));

        // Back: genre detail -> picture -> gallery -> home.
        Screens.tap(activity.findViewById(R.id.buttonBack));
        assertTrue(screen() instanceof DetailGaleryFragment);
        Screens.tap(activity.findViewById(R.id.buttonBack));
        assertTrue(screen() instanceof GaleryFragment);
        // The gallery's own back button has the id ButtonBack, so it is looked up by that id.
        Screens.tap(activity.findViewById(R.id.ButtonBack));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void pictureDetailWithoutConsulterOrPicture() {
        open(4);
        // Tag 10 is the eleventh tab, Particularités. Its row 3, Arcus, belongs to no single
        // genre, so Consulter is hidden.
        Screens.tap(activity.findViewById(R.id.linearLayoutTheme).findViewWithTag(10));
        tapRow((GridView) activity.findViewById(R.id.grid), 3);
        assertEquals("Arcus", text(R.id.textViewGenre));
        assertEquals(View.GONE, activity.findViewById(R.id.buttonConsulter).getVisibility());

        // A picture that cannot be read: the name is still shown, and saving fails and says so.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container,
                DetailGaleryFragment.newInstance("absente.png", "Absente", true)).commit();
        Screens.idle();
        assertEquals("Absente", text(R.id.textViewGenre));
        // The missing file leaves the ImageView with no drawable at all.
        assertNull(((ImageView) activity.findViewById(R.id.imageViewGenre)).getDrawable());
        Screens.tap(activity.findViewById(R.id.buttonTelecharger));
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_download_error");
        assertTrue(Screens.shownTexts(error.getDialog().getWindow().getDecorView())
                .contains("L'image n'a pas pu être enregistrée."));
    }

    @Test
    public void lexiconListsEverythingByLetterAndOpensTheDetail() {
        assertTrue(open(5) instanceof LexiconFragment);
        PinnedHeaderListView list = (PinnedHeaderListView) activity.findViewById(R.id.listViewLexique);
        ListAdapter adapter = list.getAdapter();
        List<String> headers = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Flat positions count headers as rows. A header row is recognised by its null item.
        for (int flat = 0; flat < adapter.getCount(); flat++) {
            String row = ((TextView) adapter.getView(flat, null, list).findViewById(R.id.textItem)).getText().toString();
            if (adapter.getItem(flat) == null) {
                headers.add(row);
            } else {
                // Each entry must start with the letter of the last header seen above it.
                assertTrue(row, row.startsWith(headers.get(headers.size() - 1)));
                labels.add(row);
            }
        }
        // Only the 16 letters that begin at least one entry get a header.
        assertEquals(Arrays.asList("A", "C", "D", "F", "H", "I", "L", "M", "N", "O", "P", "R", "S", "T", "U", "V"),
                headers);
        // 10 genres, 15 species, 9 varieties and 15 particularities, in alphabetical order.
        assertEquals(49, labels.size());
        // Sorting a copy case-insensitively and comparing shows the labels were already in that
        // order.
        List<String> sorted = new ArrayList<>(labels);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, labels);

        // Row 0 is the header "A", and tapping it leaves the lexicon on screen.
        tapRow(list, 0);
        assertTrue(screen() instanceof LexiconFragment);
        // A genre, a species, a variety, a particularity (flat rows, headers included).
        int[] rows = {13, 6, 18, 63};
        // Genres open the genre detail, and every other kind of entry opens the shared cloud
        // detail.
        Class<?>[] screens = {DetailGenreFragment.class, DetailNuageFragment.class,
                DetailNuageFragment.class, DetailNuageFragment.class};
        String[] titles = {"cirrus", "calvus", "duplicatus", "virga"};
        for (int i = 0; i < rows.length; i++) {
            tapRow((ListView) activity.findViewById(R.id.listViewLexique), rows[i]);
            assertEquals(screens[i], screen().getClass());
            assertEquals(titles[i], text(R.id.textViewDetailTitle));
            Screens.tap(activity.findViewById(R.id.buttonBack));
            assertTrue(screen() instanceof LexiconFragment);
        }
        Screens.tap(activity.findViewById(R.id.buttonBack));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void lexiconRowsMapToSectionsAndHeaderStaysPinned() {
        open(5);
        PinnedHeaderListView list = (PinnedHeaderListView) activity.findViewById(R.id.listViewLexique);
        final List<String> taps = new ArrayList<>();
        // Replaces the app's listener to record how the list turns flat positions into a section
        // and a position within that section.
        list.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                taps.add("item " + section + "/" + position);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                taps.add("header " + section);
            }
        });
        // A: header 0, items 1-4; C: header 5, items 6-16; ... V: header 60, items 61-64.
        for (int flat : new int[]{0, 1, 4, 5, 6, 16, 17, 64}) {
            list.performItemClick(null, flat, flat);
        }
        assertEquals(Arrays.asList("header 0", "item 0/0", "item 0/3", "header 1", "item 1/0", "item 1/10",
                "header 2", "item 15/3"), taps);
        // 65 flat rows are the 49 entries plus the 16 headers.
        assertEquals(65, list.getAdapter().getCount());

        // Scrolled to the second item of C, the header "C" is drawn over the rows, last.
        layout(list);
        // A ListView applies a selection on its next layout, so the list is laid out again to put
        // row 7 first.
        list.setSelection(7);
        layout(list);
        assertEquals(7, list.getFirstVisiblePosition());
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        // Row 7 is the second C entry, Capillatus, and it is the first text drawn. The header "C"
        // is the last text drawn, so it lies over the rows.
        assertEquals("Capillatus", drawn.getDrawnTextEvent(0).text);
        assertEquals("C", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
    }

    @Test
    public void creditsShowTheCreditsText() throws Exception {
        assertTrue(open(6) instanceof CreditPhotoFragment);
        // The file path is relative to the working directory, so the test expects to run from the
        // module folder.
        String credits = new String(Files.readAllBytes(Paths.get("src/main/assets/credit/credit.txt")),
                StandardCharsets.UTF_8);
        assertEquals(credits, text(R.id.textViewCredit));
        Screens.tap(activity.findViewById(R.id.buttonBack));
        assertTrue(screen() instanceof HomeFragment);
    }
}
