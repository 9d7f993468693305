/*
 * Robolectric tests that check the bundled JSON assets against their loaders and against each
 * other. Each loader must return as many entries as its file's "data" array holds. Names a genre
 * refers to must exist, ignoring case, in the species, variety and particularity files. Every
 * picture named must open under images/. Each quiz level must yield exactly its own questions, in
 * file order. The data helper reads a file directly, so the expected counts do not depend on the
 * loaders being checked.
 */
package elvevo.alldev.fr.elvevo;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import elvevo.alldev.fr.elvevo.bean.Determination;
import elvevo.alldev.fr.elvevo.bean.Espece;
import elvevo.alldev.fr.elvevo.bean.Genre;
import elvevo.alldev.fr.elvevo.bean.GenreDetail;
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.bean.Particularite;
import elvevo.alldev.fr.elvevo.bean.Quizz;
import elvevo.alldev.fr.elvevo.bean.Variete;
import elvevo.alldev.fr.elvevo.utils.UtilsEspece;
import elvevo.alldev.fr.elvevo.utils.UtilsGalery;
import elvevo.alldev.fr.elvevo.utils.UtilsGenre;
import elvevo.alldev.fr.elvevo.utils.UtilsParticularite;
import elvevo.alldev.fr.elvevo.utils.UtilsQuiz;
import elvevo.alldev.fr.elvevo.utils.UtilsVariete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Holds the shipped data to the rules the screens rest on: a loader drops every entry after a
 * faulty one, and the screens match names across files ignoring case.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * The Robolectric application, whose assets are the app's bundled files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadersReturnEveryEntryAndTheNamesMatchAcrossFiles() throws Exception {
        List<GenreFull> genres = UtilsGenre.getListGenreFromJson(context);
        List<Espece> especes = UtilsEspece.getListEspeceFromJson(context);
        List<Variete> varietes = UtilsVariete.getListVarieteFromJson(context);
        List<Particularite> particularites = UtilsParticularite.getListParticulariteFromJson(context);
        assertEquals(10, genres.size());
        // A loader that stops at a faulty entry returns fewer items than the raw array holds, so
        // these equalities catch it.
        assertEquals(data("json_genre.json").length(), genres.size());
        assertEquals(data("json_espece.json").length(), especes.size());
        assertEquals(data("json_variete.json").length(), varietes.size());
        assertEquals(data("json_particularite.json").length(), particularites.size());

        // Names are lowercased on both sides, so a reference like "Fibratus" matches an entry
        // "fibratus".
        Set<String> especeNames = new HashSet<String>();
        for (Espece espece : especes) especeNames.add(espece.getNom().toLowerCase());
        Set<String> varieteNames = new HashSet<String>();
        for (Variete variete : varietes) varieteNames.add(variete.getNom().toLowerCase());
        Set<String> particulariteNames = new HashSet<String>();
        for (Particularite particularite : particularites) particulariteNames.add(particularite.getNom().toLowerCase());

        Set<String> genreNames = new HashSet<String>();
        for (GenreFull genre : genres) {
            genreNames.add(genre.getValue().toLowerCase());
            // Genre values must already be lowercase, since the screens show them as titles in
            // that form.
            assertEquals(genre.getValue().toLowerCase(), genre.getValue());
            assertFalse(genre.getDefinition().isEmpty());
            assertImage(genre.getImage());
            assertNamed(genre.getListEspece(), especeNames);
            assertNamed(genre.getListVarietes(), varieteNames);
            assertNamed(genre.getListParticularites(), particulariteNames);
        }
        // An empty "tab" leaves its list null, which the detail screens show as "Pas d'espèce".
        assertNull(genres.get(4).getListEspece());

        // The gallery's tabs.
        List<Genre> tabs = UtilsGalery.getGaleryFromJson(context).getData();
        assertEquals(data("json_gallerie.json").length(), tabs.size());
        for (Genre tab : tabs) {
            // Each tab is named after a genre, ignoring case, except the one "Particularités" tab.
            assertTrue(tab.getName(), genreNames.contains(tab.getName().toLowerCase())
                    || tab.getName().equals("Particularités"));
            assertFalse(tab.getDetail().isEmpty());
            for (GenreDetail detail : tab.getDetail()) assertImage(detail.getFichier());
        }
        // "Particularités" must be the last tab.
        assertEquals("Particularités", tabs.get(tabs.size() - 1).getName());
    }

    @Test
    public void eachQuizLevelGivesOnlyItsOwnQuestionsWithTenDistinctIndexes() throws Exception {
        JSONArray all = data("json_quiz.json");
        // Quiz levels 1 to 3. The expected list is built straight from the file, keeping file
        // order.
        for (int niveau = 1; niveau <= 3; niveau++) {
            List<String> expected = new ArrayList<String>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject question = all.getJSONObject(i);
                if (question.getInt("niveau") == niveau) expected.add(question.getString("question"));
            }
            List<Quizz> quizz = UtilsQuiz.getQuizzFromJson(context, niveau);
            List<String> questions = new ArrayList<String>();
            Set<Integer> indexes = new HashSet<Integer>();
            for (Quizz q : quizz) {
                questions.add(q.getQuestion());
                indexes.add(q.getIndex());
                assertTrue(q.getRep() >= 1 && q.getRep() <= 4);
                assertImage(q.getImage());
            }
            // Comparing the lists checks both the filter by level and the order of the questions.
            assertEquals(expected, questions);
            // The set is as large as the list only if no index repeats within a level.
            assertEquals(quizz.size(), indexes.size());
            assertTrue(indexes.size() >= 10);
        }
    }

    /**
     * Reads the whole asset as UTF-8 and returns its "data" array. The stream is closed by
     * try-with-resources.
     */
    private JSONArray data(String file) throws Exception {
        try (InputStream in = context.getAssets().open("json/" + file)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    private void assertNamed(List<Determination> determinations, Set<String> names) {
        // A null list is allowed, because an empty "tab" in the file leaves the list unset.
        if (determinations == null) return;
        for (Determination determination : determinations) {
            assertTrue(determination.getNom(), names.contains(determination.getNom().toLowerCase()));
            assertImage(determination.getImage());
        }
    }

    /**
     * Opening the asset and closing it at once is enough to prove it exists. Any failure becomes
     * an AssertionError that names the path.
     */
    private void assertImage(String name) {
        try {
            context.getAssets().open("images/" + name).close();
        } catch (Exception e) {
            throw new AssertionError("missing images/" + name);
        }
    }
}
