/*
 * Shows a recap of a finished quiz: how many answers were right, then for each of the ten
 * questions its text, an ok or not-ok mark, its image and the correct answer. The list of correct
 * question numbers arrives as a comma-separated string in the arguments and is parsed in onCreate.
 * The questions come from Global.listQuizzSelected, in the order the quiz screen played them.
 * Position i in the list matches question number i in the good-answer list.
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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.Quizz;
import elvevo.alldev.fr.elvevo.transverse.Constant;
import elvevo.alldev.fr.elvevo.transverse.Global;

public class QuizzRecapFragment extends Fragment {

    private static final String ARG_NIVEAU = "niveau";
    /**
     * Bundle key for the comma-separated, 1-based numbers of the correctly answered questions.
     */
    private static final String ARG_GOOD_ANSWER = "goodanswer";
    private OnFragmentInteractionListener mListener;

    private int niveau;
    /**
     * Parsed question numbers; setResult checks membership with contains(i) for each question i
     * from 1 to 10.
     */
    private List<Integer> listGoodAnswer;
    private TextView textViewRecap;
    private TextView textViewQuizzRecapHeader;
    private ImageView imageViewQuizzNiveau;
    private Button buttonBack;
    private AdtechBannerView adtechView;

    public QuizzRecapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param niveau niveau du Quizz
     * @param goodAnswer liste des bonnes reponses.
     * @return A new instance of fragment QuizzRecapFragment.
     */
    public static QuizzRecapFragment newInstance(int niveau, String goodAnswer) {
        // goodAnswer is expected in a form such as "2,5,9"; an empty string means no correct
        // answers.
        QuizzRecapFragment fragment = new QuizzRecapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NIVEAU, niveau);
        args.putString(ARG_GOOD_ANSWER, goodAnswer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            niveau = getArguments().getInt(ARG_NIVEAU);
            String goodanswer = getArguments().getString(ARG_GOOD_ANSWER);
            // For example, "2,5,9" splits into "2", "5" and "9", and "" splits into a single empty
            // element.
            String [] lstGoodAnswer = goodanswer.split(",");
            listGoodAnswer = new ArrayList<Integer>();
            for (int i=0; i < lstGoodAnswer.length; i++) {
                // an empty list of good answers is passed as an empty string
                if (lstGoodAnswer[i].length() > 0) {
                    // Each piece must be an integer; a non-numeric piece makes parseInt throw
                    // NumberFormatException.
                    listGoodAnswer.add(Integer.parseInt(lstGoodAnswer[i]));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quizz_recap, container, false);
        if(rootView != null) {
            // Views must be bound before the listener and the result text are set.
            initComponents(rootView);
            initClickListeners();
            setResult(rootView);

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
        textViewRecap = (TextView) rootView.findViewById(R.id.textViewRecap);
        textViewQuizzRecapHeader = (TextView) rootView.findViewById(R.id.textViewQuizzRecapHeader);
        imageViewQuizzNiveau = (ImageView) rootView.findViewById(R.id.imageViewQuizzNiveau);
        String uri = "@drawable/ic_level_" + String.valueOf(niveau);
        int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
        Drawable res = getResources().getDrawable(imageResource);
        imageViewQuizzNiveau.setImageDrawable(res);
        buttonBack = (Button) rootView.findViewById(R.id.ButtonBack);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewRecap.setTypeface(tf, Typeface.NORMAL);
        textViewQuizzRecapHeader.setTypeface(tf, Typeface.NORMAL);

    }

    private void initClickListeners() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity) getActivity()).popBackStack(4);
            }
        });
    }

    /**
     * Fills the summary line and ten rows. Row i uses the tags i*10+1 to i*10+4 for question text,
     * mark, image and answer; for i = 3, those are "31", "32", "33" and "34".
     */
    private void setResult(View rootView) {

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");

        // Zero and one correct answer each have their own string; any higher count uses the third
        // string.
        if (listGoodAnswer.size() == 0) {
            textViewRecap.setText(getResources().getString(R.string.quizzLabelRecap1));
        } else if (listGoodAnswer.size() == 1) {
            textViewRecap.setText(getResources().getString(R.string.quizzLabelRecap2));
        } else {
            // Every letter x in the string is replaced by the count; with four correct answers, x
            // becomes "4".
            textViewRecap.setText(getResources().getString(R.string.quizzLabelRecap3).replace("x", String.valueOf(listGoodAnswer.size())));
        }
        TextView textViewQuestion;
        ImageView imageViewAnswer;
        ImageView imageViewQuestion;
        TextView textViewAnswer;
        for (int i=1; i<=10;i++) {
            textViewQuestion = (TextView) rootView.findViewWithTag(String.valueOf((i*10) + 1));
            imageViewAnswer = (ImageView) rootView.findViewWithTag(String.valueOf((i*10) + 2));
            imageViewQuestion = (ImageView) rootView.findViewWithTag(String.valueOf((i*10) + 3));
            textViewAnswer = (TextView) rootView.findViewWithTag(String.valueOf((i*10) + 4));

            textViewQuestion.setTypeface(tf, Typeface.NORMAL);
            textViewAnswer.setTypeface(tf, Typeface.NORMAL);

            // Reads element i - 1, so Global.listQuizzSelected must still hold the ten quizzes of
            // the run being summarised.
            Quizz quizz = Global.listQuizzSelected.get(i-1);
            textViewQuestion.setText(quizz.getQuestion());
            String uri;
            // Question numbers are 1-based, matching i, so question 1 is the first list element.
            if (listGoodAnswer.contains(i)) {
                uri = "@drawable/ok";
            } else {
                uri = "@drawable/notok";
            }
            int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
            Drawable res = getResources().getDrawable(imageResource);
            imageViewAnswer.setImageDrawable(res);

            InputStream ims;
            try {
                ims = getActivity().getAssets().open("images/" + quizz.getImage());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Same quarter-size decoding as the quiz screen.
                options.inSampleSize = 4;
                Bitmap myBitmap = BitmapFactory.decodeStream(ims, null, options);
                Drawable d = new BitmapDrawable(Resources.getSystem(), myBitmap);
                imageViewQuestion.setImageDrawable(d);
                ims.close();
            } catch (Exception e) {
                Log.e("QuizzRecapFragment", e.getMessage());
            }

            // Shows the correct answer's text; any value other than REPONSE1 to REPONSE3 falls
            // through to the fourth answer.
            if (quizz.getRep() == Constant.REPONSE1) {
                textViewAnswer.setText(quizz.getRep1());
            } else if (quizz.getRep() == Constant.REPONSE2) {
                textViewAnswer.setText(quizz.getRep2());
            } else if (quizz.getRep() == Constant.REPONSE3) {
                textViewAnswer.setText(quizz.getRep3());
            } else {
                textViewAnswer.setText(quizz.getRep4());
            }
        }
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
     * Same banner setup as the quiz screen; the callbacks only log the ad outcome.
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
