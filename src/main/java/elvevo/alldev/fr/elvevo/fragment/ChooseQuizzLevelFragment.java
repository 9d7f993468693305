/*
 * Shows the quiz level choice screen, where each of three tappable rows stores the chosen level in
 * a shared global and swaps in a QuizzFragment for that level. onCreateView does all the setup: it
 * inflates the layout, binds and restyles the widgets, wires the level and back clicks, loads an
 * ad banner, and may show a rating dialog based on two stored preference values. It also clears
 * the shared score bitmap each time the view is built. The back handler casts the host activity to
 * MainActivity, so the fragment must live inside that activity.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.dialogfragment.RankDialogFragment;
import elvevo.alldev.fr.elvevo.transverse.Constant;
import elvevo.alldev.fr.elvevo.transverse.Global;

public class ChooseQuizzLevelFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    TextView textViewQuizzHeader, textViewDebutant, textViewIntermediare,textViewExpert;

    private LinearLayout linearLayoutNiveau1, linearLayoutNiveau2, linearLayoutNiveau3;
    private Button buttonBack;
    private AdtechBannerView adtechView;
    
    public ChooseQuizzLevelFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the argument bundle rather than fields, so they survive the framework
     * re-creating the fragment through the empty constructor and are read back in onCreate.
     */
    public static ChooseQuizzLevelFragment newInstance(String param1, String param2) {
        ChooseQuizzLevelFragment fragment = new ChooseQuizzLevelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor directly,
        // which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    /**
     * Hands back handling to the host activity instead of touching this fragment's own state.
     */
    public void onBackPressed(){
        getActivity().onBackPressed();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_choose_quizz_level, container, false);
        if(rootView != null) {
            // Initialisation des composants graphiques
            initComponents(rootView);
            // Initialisation des listeners
            initClickListeners();
        }
        // The back button is bound here rather than in initComponents; its click goes through
        // MainActivity.popBackStack with an argument of 1.
        buttonBack = (Button) rootView.findViewById(R.id.ButtonBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity) getActivity()).popBackStack(1);
            }
        });
        initAdTech(rootView);
        // Proposition de noter l'application
        SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Both values default to -1 when they were never written, so on a fresh install neither
        // test below matches and no dialog appears.
        int rateCounter = settings.getInt(Constant.PREFERENCE_RATE_COUNTER, -1);
        int rateHide = settings.getInt(Constant.PREFERENCE_RATE_HIDE, -1);
        // The dialog needs the hide flag at exactly 0 and the counter at exactly 3. For example,
        // counter 3 and hide 0 show the dialog and reset the counter to 0, so it must climb back
        // to 3 before the dialog shows again; a counter of 4 never matches this test.
        if(rateHide == 0 && rateCounter == 3) {
            FragmentManager fm = getFragmentManager();
            RankDialogFragment rankDialogFragment = new RankDialogFragment();
            rankDialogFragment.show(fm, "fragment_rank_app");
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(Constant.PREFERENCE_RATE_COUNTER, 0);
            // commit writes synchronously, so the reset counter is stored before the view is
            // returned.
            editor.commit();
        }
        // Cleared on every view creation, so a score image chosen earlier does not carry over into
        // a new quiz started from this screen.
        Global.selectedScoreBitmap = null;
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
    /**
     * Initialisation des composants graphiques
     *
     * @param rootView
     */
    private void initComponents(View rootView){
        // Initialisation des widgets
        textViewQuizzHeader = (TextView) rootView.findViewById(R.id.textViewQuizzHeader);
        textViewDebutant = (TextView) rootView.findViewById(R.id.textViewDebutant);
        textViewIntermediare = (TextView) rootView.findViewById(R.id.textViewIntermediare);
        textViewExpert = (TextView) rootView.findViewById(R.id.textViewExpert);
        linearLayoutNiveau1 = (LinearLayout)rootView.findViewById(R.id.linearLayoutNiveau1);
        linearLayoutNiveau2 = (LinearLayout)rootView.findViewById(R.id.linearLayoutNiveau2);
        linearLayoutNiveau3 = (LinearLayout)rootView.findViewById(R.id.linearLayoutNiveau3);

        // Modification du type de police
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewQuizzHeader.setTypeface(tf,Typeface.NORMAL);
        textViewDebutant.setTypeface(tf,Typeface.NORMAL);
        textViewIntermediare.setTypeface(tf,Typeface.NORMAL);
        textViewExpert.setTypeface(tf,Typeface.NORMAL);

    }
    /**
     * Gestion des clicks pour les linear layouts
     */
    private void initClickListeners(){
        // Each row gets a listener only if the layout contains it, so a layout without one of the
        // rows does not throw here.
        if(linearLayoutNiveau1 != null){
            linearLayoutNiveau1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The global level and the level passed to newInstance are set to the same
                    // constant so both stay in sync. replace puts the quiz in R.id.container, and
                    // addToBackStack(null) lets back return to this screen.
                    Global.NIVEAU_QUIZZ = Constant.NIVEAU_DEBUTANT;
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    QuizzFragment fragment = QuizzFragment.newInstance(Constant.NIVEAU_DEBUTANT);
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
        }
        if(linearLayoutNiveau2 != null){
            linearLayoutNiveau2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the first row, using the intermediate level constant.
                    Global.NIVEAU_QUIZZ = Constant.NIVEAU_INTERMEDIAIRE;
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    QuizzFragment fragment = QuizzFragment.newInstance(Constant.NIVEAU_INTERMEDIAIRE);
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
        }
        if(linearLayoutNiveau3 != null){
            linearLayoutNiveau3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the first row, using the expert level constant.
                    Global.NIVEAU_QUIZZ = Constant.NIVEAU_EXPERT;

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    QuizzFragment fragment = QuizzFragment.newInstance(Constant.NIVEAU_EXPERT);
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
        }
    }

    /**
     * Configures the banner found in the layout, attaches a logging callback, and only then starts
     * loading it.
     */
    private void initAdTech(View rootView) {
        // Gestion adtech
        adtechView = (AdtechBannerView) rootView.findViewById(R.id.ad_container);
        AdtechAdConfiguration conf = new AdtechAdConfiguration("nuage");
        conf.setAlias("YOUR_ADTECH_ALIAS");
        conf.setNetworkId(1307);
        conf.setSubnetworkId(1);
        conf.setDomain("a.adtech.de");
        adtechView.setAdConfiguration(conf);
        // The callbacks only call the base implementation and log. The signal variants use the
        // same tags as the plain success and failure variants, so the log does not tell them
        // apart.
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
        // load comes after the configuration and callback are set, so the request uses this
        // configuration and its outcome reaches the callback above.
        adtechView.load();
    }

    /**
     * onButtonPressed forwards a Uri through this interface only while mListener is non-null.
     * onDetach sets it to null, so no call reaches a host after detaching.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
