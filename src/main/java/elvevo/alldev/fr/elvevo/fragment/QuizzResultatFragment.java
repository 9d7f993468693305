/*
 * Shows the end-of-quiz screen: newInstance packs the level, the score and the list of correct
 * answers (joined into a comma string) into the fragment arguments, onCreate reads them back, and
 * onCreateView builds the view from them. The level picks a level icon, the score picks one of
 * three illustration and message tiers, and a banner ad is configured and loaded. The share icon
 * snapshots the score panel into a bitmap stored in Global.selectedScoreBitmap before opening the
 * share dialog. The answers icon replaces the screen with QuizzRecapFragment on the back stack,
 * and the back button asks MainActivity to pop entries.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.dialogfragment.QuizPartageDialogFragment;
import elvevo.alldev.fr.elvevo.transverse.Global;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuizzResultatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuizzResultatFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read in onCreate; both sides must use the same
     * constants or the values come back as defaults.
     */
    private static final String ARG_NIVEAU = "niveau";
    private static final String ARG_SCORE = "score";
    private static final String ARG_GOOD_ANSWER = "goodanswer";
    private TextView textViewQuizzResultatHeader;
    private TextView textViewResult ;
    private TextView textViewScore;
    private TextView textViewMenuPartage;
    private TextView textViewMenuReponse;
    private Button buttonBack;
    private ImageView imageViewPartage;
    private ImageView imageViewVoirReponse;
    private ImageView imageViewQuizzNiveau;
    private ImageView imageViewScore;

    private RelativeLayout relativeLayoutScore;

    //Pour récuperer les infos pour le récap
    private String goodAnswer;
    /**
     * Selects the level icon and is passed on to the recap screen; it stays 0 if the fragment was
     * created without arguments.
     */
    private int niveau;
    /**
     * Decides the result tier in setResult and is also shown as plain digits.
     */
    private int score;

    private AdtechBannerView adtechView;

    private OnFragmentInteractionListener mListener;

    public QuizzResultatFragment() {
        // Required empty public constructor
    }

    /**
     * Creation du fragment
     * @param niveau de quizz
     * @param score resulat du quizz
     * @param listGoodAnswer pour la creation de la recap
     * @return le fragment
     */
    public static QuizzResultatFragment newInstance(int niveau, int score, List<Integer> listGoodAnswer) {
        // Values go through setArguments rather than the constructor, so the framework can restore
        // them when it recreates the fragment through the empty constructor.
        QuizzResultatFragment fragment = new QuizzResultatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NIVEAU, niveau);
        args.putInt(ARG_SCORE, score);
        // The list is flattened with commas, e.g. [2, 5, 7] becomes "2,5,7".
        args.putString(ARG_GOOD_ANSWER, TextUtils.join(",",listGoodAnswer));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their Java defaults (0, 0, null).
        if (getArguments() != null) {
            this.niveau = getArguments().getInt(ARG_NIVEAU);
            this.score = getArguments().getInt(ARG_SCORE);
            this.goodAnswer = getArguments().getString(ARG_GOOD_ANSWER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quizz_resultat, container, false);

        // The order matters. initComponents fills the view fields that the listeners, setResult
        // and the ad setup all read. niveau and score must already be read in onCreate.
        if (rootView != null) {
            initComponents(rootView);
            initClickListeners();
            setResult();
            initAdTech(rootView);
        }

        return rootView;
    }

    /**
     * Forwards the uri only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the detached fragment no longer points at its host.
        mListener = null;
    }

    /**
     * Interface pour la gestion du fragment
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Initialisation de tous les composants
     * @param rootView la vue
     */
    private void initComponents(View rootView){
        textViewQuizzResultatHeader = (TextView) rootView.findViewById(R.id.textViewQuizzResultatHeader);
        textViewResult = (TextView) rootView.findViewById(R.id.textViewResult);
        textViewScore = (TextView) rootView.findViewById(R.id.textViewScore);
        textViewMenuPartage= (TextView) rootView.findViewById(R.id.textViewMenuPartage);
        textViewMenuReponse = (TextView) rootView.findViewById(R.id.textViewMenuReponse);

        imageViewPartage = (ImageView) rootView.findViewById(R.id.imageViewPartage);
        imageViewVoirReponse = (ImageView) rootView.findViewById(R.id.imageViewVoirReponse);
        imageViewQuizzNiveau = (ImageView) rootView.findViewById(R.id.imageViewQuizzNiveau);
        // The drawable is looked up by a built name, e.g. niveau 3 gives "@drawable/ic_level_3",
        // resolved against the activity's package, so each level needs a matching drawable.
        String uri = "@drawable/ic_level_" + String.valueOf(niveau);
        int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
        Drawable res = getResources().getDrawable(imageResource);
        imageViewQuizzNiveau.setImageDrawable(res);

        imageViewScore = (ImageView) rootView.findViewById(R.id.imageViewScore);

        // Typeface.createFromAsset loads the font file from the app assets; one Typeface instance
        // is shared by all five text views.
        buttonBack = (Button) rootView.findViewById(R.id.ButtonBack);
        //Pour charger la police NeoSansPro
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewResult.setTypeface(tf, Typeface.NORMAL);
        textViewScore.setTypeface(tf, Typeface.NORMAL);
        textViewQuizzResultatHeader.setTypeface(tf, Typeface.NORMAL);
        textViewMenuPartage.setTypeface(tf, Typeface.NORMAL);
        textViewMenuReponse.setTypeface(tf, Typeface.NORMAL);

        // This layout is the region captured as the shared image, so whatever it contains ends up
        // in the share bitmap.
        relativeLayoutScore = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutScore);

    }

    /**
     * Ajout des ecouteurs
     */
    private void initClickListeners(){
        //Bouton de gestion du partage
        if (imageViewPartage != null) {
            imageViewPartage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The snapshot is taken at click time, after setResult has filled the panel,
                    // so it shows the final score and illustration.
                    Global.selectedScoreBitmap = getBitmapFromView(relativeLayoutScore);
                    FragmentManager fm = getFragmentManager();
                    QuizPartageDialogFragment partageDialogFragment = new QuizPartageDialogFragment() ;
                    partageDialogFragment.show(fm, "fragment_partage");
                }
            });
        }
        //Bouton pour voir les reponses
        if (imageViewVoirReponse != null) {
            imageViewVoirReponse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Uses replace plus addToBackStack so pressing back returns to this result
                    // screen instead of leaving the quiz.
                    Fragment fragment = QuizzRecapFragment.newInstance(niveau, goodAnswer);
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
        }
        //Bouton retour
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be MainActivity; otherwise a
                // ClassCastException is thrown on click.
                Log.i("buttonBack","ButtonBack");
                ((MainActivity)getActivity()).popBackStack(3);
            }
        });


    }

    /**
     * Changement des textes et illustrations en fonction du score
     */
    private void setResult(){
        // Three tiers: 0 to 5 gives score1 and the first message, 6 to 8 the second, anything
        // above 8 the third; e.g. score 7 fails the first test and matches the second.
        if (score <= 5) {
            String uri = "@drawable/score1";
            int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
            Drawable res = getResources().getDrawable(imageResource);
            imageViewScore.setImageDrawable(res);
            textViewResult.setText(getResources().getString(R.string.quizzFelicitation1));
        } else if (score > 5 && score <= 8) {
            String uri = "@drawable/score2";
            int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
            Drawable res = getResources().getDrawable(imageResource);
            imageViewScore.setImageDrawable(res);
            textViewResult.setText(getResources().getString(R.string.quizzFelicitation2));
        } else {
            String uri = "@drawable/score3";
            int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
            Drawable res = getResources().getDrawable(imageResource);
            imageViewScore.setImageDrawable(res);
            textViewResult.setText(getResources().getString(R.string.quizzFelicitation3));
        }
        // The number is displayed in every tier, after the tier-specific image and message are
        // set.
        textViewScore.setText(String.valueOf(score));

    }

    /**
     * Initialisation de l'adtech
     * @param rootView la vue
     */
    private void  initAdTech(View rootView){
        adtechView = (AdtechBannerView) rootView.findViewById(R.id.ad_container);
        // Every setting is applied to the configuration object before it is attached to the banner
        // view.
        AdtechAdConfiguration conf = new AdtechAdConfiguration("nuage");
        conf.setAlias("YOUR_ADTECH_ALIAS");
        conf.setNetworkId(1307);
        conf.setSubnetworkId(1);
        conf.setDomain("a.adtech.de");
        adtechView.setAdConfiguration(conf);
        // All four callbacks call the SDK's own implementation first and then only write a log
        // line; success and failure use distinct tags.
        adtechView.setViewCallback(new AdtechBannerViewCallback() {
            @Override
            public void onAdSuccess() {
                super.onAdSuccess();
                Log.i("Banner OK","Banner OK");
            }

            @Override
            public void onAdFailure(ErrorCause cause) {
                super.onAdFailure(cause);
                Log.i("Banner NOK","Banner NOK");
            }

            @Override
            public void onAdSuccessWithSignal(int... signals) {
                super.onAdSuccessWithSignal(signals);
                Log.i("Banner OK","Banner OK");
            }

            @Override
            public void onAdFailureWithSignal(ErrorCause cause, int... signals) {
                super.onAdFailureWithSignal(cause, signals);
                Log.i("Banner NOK","Banner NOK");
            }
        });
        // load() comes last so the request uses the configuration and reports to the callback
        // attached above.
        adtechView.load();
    }

    /**
     * Recupere un bitmap a partir d'une vue
     * @param view la vue
     * @return le bitmap
     */
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        // The background is painted first and the view on top; when the view has no background
        // drawable, the app colour customBg fills the canvas so the shared image is not
        // transparent behind the content.
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else {
            //does not have background drawable, then draw the default background color on the canvas
            canvas.drawColor(getResources().getColor(R.color.customBg));
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


}
