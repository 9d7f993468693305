/*
 * Tests the quiz with the network reported as offline. It covers the level screen, the ten
 * questions drawn for each level, answer highlighting and the advance one second later, the score
 * bands, the recap, sharing, and the rating dialog that counts launches. Global.listQuizzSelected
 * is static state holding the drawn questions, and the tests read each question's right answer
 * from it. The play, rank and openLevels helpers chain taps on the same activity, and later moves
 * the main looper clock to fire delayed steps.
 */
package elvevo.alldev.fr.elvevo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.Quizz;
import elvevo.alldev.fr.elvevo.fragment.ChooseQuizzLevelFragment;
import elvevo.alldev.fr.elvevo.fragment.HomeFragment;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * LEVELS and ICONS are indexed by level - 1, and ANSWERS by the 1-based answer number, so
     * ANSWERS[rep - 1] is the right answer's view.
     */
    private static final int[] LEVELS = {R.id.linearLayoutNiveau1, R.id.linearLayoutNiveau2, R.id.linearLayoutNiveau3};
    private static final int[] ICONS = {R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3};
    private static final int[] ANSWERS = {R.id.textViewReponse1, R.id.textViewReponse2, R.id.textViewReponse3, R.id.textViewReponse4};

    @Before
    public void offline() {
        // Offline, the home screen starts no picture-of-the-day download.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void eachLevelOpensTenOfItsQuestionsAndAnAnswerLeadsToTheNext() {
        MainActivity a = Screens.launch();
        Screens.tap(a.findViewById(R.id.textViewQuizz));
        for (int level = 1; level <= 3; level++) {
            Screens.tap(a.findViewById(LEVELS[level - 1]));
            assertEquals(ICONS[level - 1], picture(a, R.id.imageViewQuizzNiveau));
            // Ten distinct indexes means ten different questions were drawn, and containsAll shows
            // they all come from that level's JSON list.
            Set<Integer> drawn = indexes(Global.listQuizzSelected);
            assertEquals(10, drawn.size());
            assertTrue(indexes(UtilsQuiz.getQuizzFromJson(a, level)).containsAll(drawn));
            if (level < 3) {
                // Back returns to the level screen to pick the next level; after level 3 the quiz
                // stays open for the checks that follow.
                a.onBackPressed();
                Screens.idle();
            }
        }
        Quizz first = Global.listQuizzSelected.get(0);
        assertEquals("1/10", text(a, R.id.textViewQuestionNumber));
        assertEquals(first.getQuestion(), text(a, R.id.textViewQuestion));

        // A wrong answer, then the right one within the second: only the last is highlighted.
        int orange = a.getColor(R.color.customOrangeClair), blue = a.getColor(R.color.customBleuClair);
        // rep % 4 always gives a wrong answer, because rep is from 1 to 4: rep 4 gives index 0
        // (answer 1) and rep 1 gives index 1 (answer 2).
        Screens.tap(a.findViewById(ANSWERS[first.getRep() % 4]));
        Screens.tap(a.findViewById(ANSWERS[first.getRep() - 1]));
        for (int i = 1; i <= 4; i++) {
            assertEquals(i == first.getRep() ? orange : blue, background(a, i));
        }
        // At 999 ms the first question is still shown; one more millisecond reaches 1000 ms and
        // the next question appears.
        later(999);
        assertEquals("1/10", text(a, R.id.textViewQuestionNumber));
        later(1);
        assertEquals("2/10", text(a, R.id.textViewQuestionNumber));
        assertEquals(Global.listQuizzSelected.get(1).getQuestion(), text(a, R.id.textViewQuestion));
        // The dot tagged "12" is now selected and the one tagged "11" is plain again.
        assertEquals(R.drawable.round_puce_selected, resId(tagged(a, 12).getBackground()));
        assertEquals(R.drawable.round_puce, resId(tagged(a, 11).getBackground()));
        // The highlight is cleared for the new question.
        assertEquals(blue, background(a, first.getRep()));
        // The two taps posted a single advance.
        later(1000);
        assertEquals("2/10", text(a, R.id.textViewQuestionNumber));
    }

    @Test
    public void resultShowsScoreWithPictureAndTextOfItsBandThenBackGoesHome() {
        MainActivity a = Screens.launch();
        // The counts of '1' are 5, 6, 8 and 9, which test the band limits: 5 gives score1, 6 and 8
        // give score2, and 9 gives score3.
        String[] runs = {"1111100000", "1111110000", "1111111100", "1111111110"};
        int[] pictures = {R.drawable.score1, R.drawable.score2, R.drawable.score2, R.drawable.score3};
        int[] texts = {R.string.quizzFelicitation1, R.string.quizzFelicitation2, R.string.quizzFelicitation2, R.string.quizzFelicitation3};
        for (int r = 0; r < runs.length; r++) {
            Screens.tap(a.findViewById(R.id.textViewQuizz));
            play(a, 2, runs[r]);
            // Removing the zeros leaves one character per right answer, so the length is the
            // score.
            assertEquals(String.valueOf(runs[r].replace("0", "").length()), text(a, R.id.textViewScore));
            assertEquals(pictures[r], picture(a, R.id.imageViewScore));
            assertEquals(a.getString(texts[r]), text(a, R.id.textViewResult));
            Screens.tap(a.findViewById(R.id.ButtonBack));
            assertHome(a);
        }
    }

    @Test
    public void recapListsQuestionsWithMarkAndRightAnswerThenBackGoesHome() {
        MainActivity a = Screens.launch();
        // The first run has 4 right answers and expects the count sentence. All wrong expects
        // quizzLabelRecap1, and a single right answer expects quizzLabelRecap2.
        String[] runs = {"1011001000", "0000000000", "0100000000"};
        String[] labels = {"Vous avez trouvé 4 bonnes réponses.",
                a.getString(R.string.quizzLabelRecap1), a.getString(R.string.quizzLabelRecap2)};
        for (int r = 0; r < runs.length; r++) {
            Screens.tap(a.findViewById(R.id.textViewQuizz));
            play(a, 3, runs[r]);
            Screens.tap(a.findViewById(R.id.imageViewVoirReponse));
            assertEquals(labels[r], text(a, R.id.textViewRecap));
            for (int i = 1; i <= 10; i++) {
                Quizz q = Global.listQuizzSelected.get(i - 1);
                String right = new String[]{q.getRep1(), q.getRep2(), q.getRep3(), q.getRep4()}[q.getRep() - 1];
                // Row i uses the tags i*10+1 for the question, +2 for the mark and +4 for the
                // right answer; question 3, for example, uses 31, 32 and 34.
                assertEquals(q.getQuestion(), text(tagged(a, i * 10 + 1)));
                int mark = runs[r].charAt(i - 1) == '1' ? R.drawable.ok : R.drawable.notok;
                assertEquals(mark, resId(((ImageView) tagged(a, i * 10 + 2)).getDrawable()));
                assertEquals(right, text(tagged(a, i * 10 + 4)));
            }
            Screens.tap(a.findViewById(R.id.ButtonBack));
            assertHome(a);
        }
    }

    @Test
    public void shareDialogThenFacebookWithoutTheAppShowsTheInformationPopup() {
        MainActivity a = Screens.launch();
        Screens.tap(a.findViewById(R.id.textViewQuizz));
        play(a, 1, "1111111111");
        Screens.tap(a.findViewById(R.id.imageViewPartage));
        DialogFragment share = dialog(a, "fragment_partage");
        assertTrue(share.getDialog().isShowing());

        Screens.tap(share.getView().findViewById(R.id.buttonFacebook));
        assertNull(dialog(a, "fragment_partage"));
        View info = dialog(a, "").getView();
        // Lists the popup's shown texts in view order: title, message, then button.
        assertEquals("[Facebook, L'application Facebook n'est pas installée!, OK]", Screens.shownTexts(info).toString());
        Screens.tap(info.findViewById(R.id.buttonOk));
        assertNull(dialog(a, ""));
    }

    @Test
    public void ratingDialogAtThirdLaunchAgainAfterLaterNeverAfterNo() {
        // The launch count survives from one Screens.launch to the next within the test. The
        // dialog shows at launch 3, where Later is tapped, and at launch 6, where No is tapped,
        // and never again up to launch 9.
        for (int launch = 1; launch <= 9; launch++) {
            MainActivity a = openLevels(Screens.launch());
            assertEquals("launch " + launch, launch == 3 || launch == 6, rank(a, launch == 3 ? R.id.buttonLater : R.id.buttonNo));
            // Neither Later nor No starts an activity.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void rateOpensTheStorePageAndHidesTheDialogForGood() {
        for (int launch = 1; launch <= 6; launch++) {
            MainActivity a = openLevels(Screens.launch());
            assertEquals("launch " + launch, launch == 3, rank(a, R.id.buttonRank));
            if (launch == 3) {
                Intent store = shadowOf(a).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=elvevo.alldev.fr.elvevo", store.getDataString());
            }
        }
    }

    @Test
    public void rateWithoutAStoreAppClosesTheDialog() {
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, yet rank still finds the dialog closed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int launch = 1; launch <= 3; launch++) {
            assertEquals("launch " + launch, launch == 3, rank(openLevels(Screens.launch()), R.id.buttonRank));
        }
    }

    @Test
    public void backButtonsOfTheLevelAndQuizScreensGoHome() {
        MainActivity a = Screens.launch();
        Screens.tap(a.findViewById(R.id.textViewQuizz));
        assertTrue(screen(a) instanceof ChooseQuizzLevelFragment);
        Screens.tap(a.findViewById(R.id.ButtonBack));
        assertHome(a);

        Screens.tap(openLevels(a).findViewById(R.id.linearLayoutNiveau1));
        // Left within the second after an answer: the quiz does not go on.
        Screens.tap(a.findViewById(R.id.textViewReponse1));
        Screens.tap(a.findViewById(R.id.ButtonBack));
        // After a full second home is still shown, so the advance posted by the answer did not
        // take the user back into the quiz.
        later(1000);
        assertHome(a);
    }

    /** From the level screen, plays a level, answering right where marks has a '1'. */
    private static void play(MainActivity a, int level, String marks) {
        Screens.tap(a.findViewById(LEVELS[level - 1]));
        for (int i = 0; i < 10; i++) {
            int rep = Global.listQuizzSelected.get(i).getRep();
            // A '1' taps the right answer (rep - 1), and anything else taps rep % 4. Waiting 1000
            // ms lets each advance fire, and after the tenth answer the result screen shows.
            Screens.tap(a.findViewById(ANSWERS[marks.charAt(i) == '1' ? rep - 1 : rep % 4]));
            later(1000);
        }
    }

    /** Taps a button of the rating dialog if it shows, and tells whether it showed. */
    private static boolean rank(MainActivity a, int button) {
        DialogFragment rank = dialog(a, "fragment_rank_app");
        if (rank != null) {
            Screens.tap(rank.getView().findViewById(button));
            // Any of its buttons closes the dialog.
            assertNull(dialog(a, "fragment_rank_app"));
        }
        return rank != null;
    }

    /** Opens the level screen from the drawer's quiz entry. */
    private static MainActivity openLevels(MainActivity a) {
        ((ListView) a.findViewById(R.id.navigation_drawer)).performItemClick(null, 3, 3);
        Screens.idle();
        assertTrue(screen(a) instanceof ChooseQuizzLevelFragment);
        return a;
    }

    private static void assertHome(MainActivity a) {
        assertTrue(screen(a) instanceof HomeFragment);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static void later(int ms) {
        // Moves the main looper clock forward by ms and runs every task due by then.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static Fragment screen(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static DialogFragment dialog(MainActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Set<Integer> indexes(List<Quizz> quiz) {
        return quiz.stream().map(Quizz::getIndex).collect(Collectors.toSet());
    }

    private static View tagged(MainActivity a, int tag) {
        // The tags are strings, so the number is turned into its text before the search.
        return screen(a).getView().findViewWithTag(String.valueOf(tag));
    }

    private static String text(MainActivity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int background(MainActivity a, int answer) {
        // Answer backgrounds are plain colours, so the ColorDrawable cast gives the colour set for
        // that answer.
        return ((ColorDrawable) a.findViewById(ANSWERS[answer - 1]).getBackground()).getColor();
    }

    private static int picture(MainActivity a, int id) {
        return resId(((ImageView) a.findViewById(id)).getDrawable());
    }

    private static int resId(Drawable d) {
        // Robolectric records which resource id a drawable was loaded from, so the test can
        // compare it with R.drawable ids.
        return shadowOf(d).getCreatedFromResId();
    }
}
