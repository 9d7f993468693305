/*
 * Runs one ten-question quiz for the level passed in the arguments. When the view is created, ten
 * distinct quizzes are drawn at random from the level's data and shared through
 * Global.listQuizzSelected. Each question's text, image and four answers are then shown. Tapping
 * an answer highlights it and, one second after the first tap, scores the selection and moves to
 * the next question. After the tenth question, the container is replaced with a result screen that
 * receives the level, the score and the list of correctly answered question numbers.
 * questionNumber, selectedReponse, score and listGoodAnswer are shared by the tap handlers, the
 * delayed step and the result hand-off.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.Quizz;
import elvevo.alldev.fr.elvevo.transverse.Constant;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsQuiz;

/**
 * The fragment itself is the only owner of the quiz state, and every step runs on the main thread:
 * view callbacks and the Handler bound to the main Looper.
 */
public class QuizzFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read back in onCreate; both must use the same key.
     */
    private static final String ARG_NIVEAU = "niveau";
    private OnFragmentInteractionListener mListener;
    /**
     * Level used to pick the quizzes, to build the level icon name and to open the result screen;
     * it stays 0 if the fragment has no arguments.
     */
    private int niveau;
    private View rootView;
    private TextView textViewQuestionNumber;
    private TextView textViewQuestion;
    private ImageView imageViewQuizzNiveau;
    private ImageView imageViewQuestion;
    private TextView textViewReponse1;
    private TextView textViewReponse2;
    private TextView textViewReponse3;
    private TextView textViewReponse4;
    /**
     * The ten quizzes of this run, in play order; question n is at index n - 1. The same list
     * object is also stored in Global.listQuizzSelected.
     */
    private List<Quizz> listQuizzRandom;
    /**
     * Current question, 1-based, from 1 to 10.
     */
    private int questionNumber;
    private ScrollView scrollViewQuizz;
    /**
     * True between the first tap on an answer and the delayed step that advances; it keeps one tap
     * from scheduling a second advance.
     */
    private boolean isWaitingForNextQuestion;
    /**
     * Always equals listGoodAnswer.size(), because both are updated together in initNextQuestion.
     */
    private int score;
    /**
     * The last tapped answer as a Constant.REPONSE value; it is compared with Quizz.getRep() when
     * the delay ends, so the last tap before then is the one scored.
     */
    private int selectedReponse;
    /**
     * 1-based numbers of the questions answered correctly, in order, e.g. [1, 4, 9].
     */
    private List<Integer> listGoodAnswer;
    private Button buttonBack;
    private AdtechBannerView adtechView;

    public QuizzFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param niveau niveau du Quizz.
     * @return A new instance of fragment QuizzFragment.
     */

    public static QuizzFragment newInstance(int niveau) {
        // Arguments set here are kept by the framework and restored if the fragment is recreated,
        // which is why the level is not passed through a constructor.
        QuizzFragment fragment = new QuizzFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NIVEAU, niveau);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            niveau = getArguments().getInt(ARG_NIVEAU);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_quizz, container, false);
        // A fresh run starts each time the view is created, including a return through the back
        // stack, so a new random set is drawn and the score restarts at 0.
        this.questionNumber = 1;
        this.isWaitingForNextQuestion = false;
        this.score = 0;
        this.listGoodAnswer = new ArrayList<Integer>();
        // Must run before initQuestion, which reads listQuizzRandom.
        loadListQuizz();
        if (rootView != null) {
            // Views are looked up before the listeners and the first question are set, because
            // both use the view fields.
            initComponents(rootView);
            initClickListeners();
            initQuestion();

            // ADTECH
            initAdTech(rootView);

        }
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initComponents(View rootView) {
        textViewQuestionNumber = (TextView) rootView.findViewById(R.id.textViewQuestionNumber);
        textViewQuestion = (TextView) rootView.findViewById(R.id.textViewQuestion);
        imageViewQuizzNiveau = (ImageView) rootView.findViewById(R.id.imageViewQuizzNiveau);
        // For level 2 this resolves the drawable named ic_level_2 in the app package.
        String uri = "@drawable/ic_level_" + String.valueOf(niveau);
        int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
        Drawable res = getResources().getDrawable(imageResource);
        imageViewQuizzNiveau.setImageDrawable(res);
        imageViewQuestion = (ImageView) rootView.findViewById(R.id.imageViewQuestion);
        textViewReponse1 = (TextView) rootView.findViewById(R.id.textViewReponse1);
        textViewReponse2 = (TextView) rootView.findViewById(R.id.textViewReponse2);
        textViewReponse3 = (TextView) rootView.findViewById(R.id.textViewReponse3);
        textViewReponse4 = (TextView) rootView.findViewById(R.id.textViewReponse4);

        // One typeface, loaded from assets, is applied to the counter, the question and the four
        // answers.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewQuestionNumber.setTypeface(tf, Typeface.NORMAL);
        textViewQuestion.setTypeface(tf, Typeface.NORMAL);
        textViewReponse1.setTypeface(tf, Typeface.NORMAL);
        textViewReponse2.setTypeface(tf, Typeface.NORMAL);
        textViewReponse3.setTypeface(tf, Typeface.NORMAL);
        textViewReponse4.setTypeface(tf, Typeface.NORMAL);

        scrollViewQuizz = (ScrollView) rootView.findViewById(R.id.scrollViewQuizz);
    }

    private void initQuestion() {
        // Shows the counter as, for example, "3/10".
        textViewQuestionNumber.setText(String.valueOf(questionNumber) + "/10");
        // Index is questionNumber - 1, so question 1 reads element 0.
        Quizz quizz = this.listQuizzRandom.get(questionNumber - 1);
        textViewQuestion.setText(quizz.getQuestion());

        InputStream ims;
        try {
            ims = getActivity().getAssets().open("images/" + quizz.getImage());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels, to keep
            // memory low.
            options.inSampleSize = 4;
            Bitmap myBitmap = BitmapFactory.decodeStream(ims, null, options);
            Drawable d = new BitmapDrawable(Resources.getSystem(), myBitmap);
            imageViewQuestion.setImageDrawable(d);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        textViewReponse1.setText(quizz.getRep1());
        textViewReponse2.setText(quizz.getRep2());
        textViewReponse3.setText(quizz.getRep3());
        textViewReponse4.setText(quizz.getRep4());
    }

    /**
     * Called by the delayed Runnable one second after the first tap. It scores the current
     * selection and then either shows the next question or opens the result screen.
     */
    private void initNextQuestion() {
        // A screen left since the answer was tapped no longer advances.
        if (!isAdded()) {
            return;
        }
        // The last question is scored the same way, but instead of advancing, it hands the totals
        // to the result screen.
        if (this.questionNumber == 10) {
            Quizz quizz = this.listQuizzRandom.get(questionNumber - 1);
            if (this.selectedReponse == quizz.getRep()) {
                this.listGoodAnswer.add(questionNumber);
                this.score += 1;
            }

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Carries the level, the final score and the good-answer list, which is the input for
            // the recap screen's list of correct answers.
            QuizzResultatFragment fragment = QuizzResultatFragment.newInstance(this.niveau, this.score, this.listGoodAnswer);
            ft.replace(R.id.container, fragment);
            // Kept on the back stack so that back navigation can return to this screen.
            ft.addToBackStack(null);
            // isWaitingForNextQuestion is not reset on this branch, so further taps on question 10
            // do not schedule another result transaction.
            ft.commit();
        } else {
            Quizz quizz = this.listQuizzRandom.get(questionNumber - 1);
            if (this.selectedReponse == quizz.getRep()) {
                this.listGoodAnswer.add(questionNumber);
                this.score += 1;
            }

            // The counter advances before initQuestion so that the next quiz and counter are
            // shown; for example, 4 becomes 5 and then shows list element 4.
            questionNumber += 1;
            initQuestion();

            // Clears the orange highlight left by the previous selection.
            textViewReponse1.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            textViewReponse2.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            textViewReponse3.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            textViewReponse4.setBackgroundColor(getResources().getColor(R.color.customBleuClair));

            // Taps start scheduling an advance again for the new question.
            this.isWaitingForNextQuestion = false;
            changePuceBackground();
            // Returns to the top so that the new question is visible.
            scrollViewQuizz.scrollTo(0,0);
        }
    }

    /**
     * Highlights the progress dot for the current question. Dots are found by tags "11" to "20",
     * and dot i belongs to question i - 10; for question 3, tag "13" gets the selected drawable
     * and the others the normal one.
     */
    private void changePuceBackground() {
        for (int i = 11; i < 21; i++) {
            View view = rootView.findViewWithTag(String.valueOf(i));
            if ((i - 10) == questionNumber) {
                view.setBackground(getResources().getDrawable(R.drawable.round_puce_selected));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.round_puce));
            }
        }
    }

    /**
     * All four answer handlers follow one pattern: highlight the tapped answer, reset the other
     * three, record the choice and, on the first tap only, schedule initNextQuestion after 1000
     * ms.
     */
    private void initClickListeners() {
        if (textViewReponse1 != null) {
            textViewReponse1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textViewReponse1.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewReponse2.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse3.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse4.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    // Recorded on every tap, even while an advance is already pending, so the
                    // choice can still change within the second.
                    selectedReponse = Constant.REPONSE1;
                    // Only the first tap of a question posts the delayed advance; later taps
                    // change only the selection and the highlight.
                    if (!isWaitingForNextQuestion) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initNextQuestion();
                            }
                        }, 1000);
                        // Set right after posting so that a second quick tap cannot queue another
                        // advance.
                        isWaitingForNextQuestion = true;
                    }
                }
            });
        }

        if (textViewReponse2 != null) {
            textViewReponse2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textViewReponse1.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse2.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewReponse3.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse4.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    selectedReponse = Constant.REPONSE2;
                    if (!isWaitingForNextQuestion) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initNextQuestion();
                            }
                        }, 1000);
                        isWaitingForNextQuestion = true;
                    }
                }
            });
        }

        if (textViewReponse3 != null) {
            textViewReponse3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textViewReponse1.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse2.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse3.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewReponse4.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    selectedReponse = Constant.REPONSE3;
                    if (!isWaitingForNextQuestion) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initNextQuestion();
                            }
                        }, 1000);
                        isWaitingForNextQuestion = true;
                    }
                }
            });
        }

        if (textViewReponse4 != null) {
            textViewReponse4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textViewReponse1.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse2.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse3.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewReponse4.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    selectedReponse = Constant.REPONSE4;
                    if (!isWaitingForNextQuestion) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initNextQuestion();
                            }
                        }, 1000);
                        isWaitingForNextQuestion = true;
                    }
                }
            });
        }

        // The back button ends the quiz through MainActivity.popBackStack with an argument of 2.
        buttonBack = (Button) rootView.findViewById(R.id.ButtonBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity) getActivity()).popBackStack(2);
            }
        });

    }

    /**
     * Draws ten distinct quizzes from the level's list. A candidate is skipped if one with the
     * same getIndex() value is already chosen, so the loop ends only after the level has yielded
     * ten different index values.
     */
    private void loadListQuizz() {
        List<Quizz> listQuizz = UtilsQuiz.getQuizzFromJson(getActivity(), niveau);
        this.listQuizzRandom = new ArrayList<Quizz>();
        while (this.listQuizzRandom.size() < 10) {
            boolean canAddQuizz = true;
            Random rand = new Random();
            int randomIndex = rand.nextInt(listQuizz.size());
            Quizz quizz = listQuizz.get(randomIndex);
            // Duplicates are detected by getIndex(), not by object identity, so two entries with
            // equal index count as the same quiz.
            for (Quizz quizzRmd : listQuizzRandom) {
                if (quizz.getIndex() == quizzRmd.getIndex()) {
                    canAddQuizz = false;
                }
            }
            if (canAddQuizz) {
                this.listQuizzRandom.add(quizz);
            }
        }
        // Published so that the recap screen can show the same questions, in the same order, as
        // the ones scored here.
        Global.listQuizzSelected = listQuizzRandom;
        Log.i("listQuizzRandom size", String.valueOf(listQuizzRandom.size()));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Configures the banner view inside ad_container and requests an ad; the callbacks below only
     * log success or failure and do not affect the quiz.
     */
    private void initAdTech(View rootView) {
        adtechView = (AdtechBannerView) rootView.findViewById(R.id.ad_container);
        AdtechAdConfiguration conf = new AdtechAdConfiguration("nuage");
        conf.setAlias("YOUR_ADTECH_ALIAS");
        conf.setNetworkId(1307);
        conf.setSubnetworkId(1);
        conf.setDomain("a.adtech.de");
        adtechView.setAdConfiguration(conf);

        adtechView.setViewCallback(new AdtechBannerViewCallback() {
            @Override
            public void onAdSuccess() {
                super.onAdSuccess();
                Log.i("Banner OK", "Banner OK");
            }

            @Override
            public void onAdFailure(ErrorCause cause) {
                super.onAdFailure(cause);
                Log.i("Banner NOK", "Banner NOK");
            }

            @Override
            public void onAdSuccessWithSignal(int... signals) {
                super.onAdSuccessWithSignal(signals);
                Log.i("Banner OK", "Banner OK");
            }

            @Override
            public void onAdFailureWithSignal(ErrorCause cause, int... signals) {
                super.onAdFailureWithSignal(cause, signals);
                Log.i("Banner NOK", "Banner NOK");
            }
        });

        // load AdtechBannerView with a banner ad
        adtechView.load();
    }
}
