package elvevo.alldev.fr.elvevo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialViewCallback;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.listener.OnTaskCompleted;
import elvevo.alldev.fr.elvevo.task.DailyPictureTask;
import elvevo.alldev.fr.elvevo.task.PictureTask;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsDailyPicture;
import elvevo.alldev.fr.elvevo.utils.UtilsNetwork;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment implements OnTaskCompleted {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private View rootView;
    private TextView textViewDayPicture;
    private TextView textViewCloud;
    private TextView textViewQuizz;
    private TextView textViewGallery;
    private TextView textViewLexicon;
    private ImageView imageViewDayPicture;
    private AdtechBannerView adtechView;
    private AdtechInterstitialView interstitial;
    private ProgressBar progressBarLoadImage;
    private Button ButtonShare;

    boolean isDownloadInProgress = false;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // initComponents must run first because the click listeners are attached to the views it
        // looks up.
        initComponents(rootView);
        initClickListeners();
        initAdTech(rootView);

        /* here we check if we have to load the daily picture or no */
        boolean mustReloadPicture = UtilsDailyPicture.mustReloadDailyPicture(getActivity());
        Log.i("HEY", "mustReloadPicture" + mustReloadPicture);
        Log.i("HEY", "isDownloadInProgress" + isDownloadInProgress);
        // A download starts only when the reload check asks for one, none is still running and a
        // connection is available. In every other case, including offline, whatever picture was
        // saved earlier is shown, and the image stays empty if none exists.
        if (mustReloadPicture && !isDownloadInProgress && UtilsNetwork.isInternetOn(getActivity())) {
            progressBarLoadImage.setVisibility(View.VISIBLE);
            DailyPictureTask task = new DailyPictureTask(getActivity(), this);
            task.execute();
            // The flag is set right after the task starts, so the check below skips displaying the
            // stored file. onTaskCompleted also only fetches the picture while this flag is true.
            isDownloadInProgress = true;
            Log.i("HEY", "test pour activer dailypicturetask ok");

        }
        // The flag is a field, so it survives the view being rebuilt when the user comes back from
        // the back stack. If a download is still running then, the stored file is not shown here,
        // because onDownloadPictureCompleted will display it once the download finishes.
        if (!isDownloadInProgress) {
            Log.i("HEY", "Image already download. Just display it!");
            loadBitmap();
        }

        ((MainActivity) getActivity()).setButtonShareVisible(false);
        return rootView;
    }

    private void initComponents(View rootView) {
        textViewDayPicture = (TextView) rootView.findViewById(R.id.textViewDayPicture);
        textViewCloud = (TextView) rootView.findViewById(R.id.textViewCloud);
        textViewQuizz = (TextView) rootView.findViewById(R.id.textViewQuizz);
        textViewGallery = (TextView) rootView.findViewById(R.id.textViewGallery);
        textViewLexicon = (TextView) rootView.findViewById(R.id.textViewLexicon);
        imageViewDayPicture = (ImageView) rootView.findViewById(R.id.imageViewDayPicture);
        progressBarLoadImage = (ProgressBar) rootView.findViewById(R.id.progressBarLoadImage);
        // The progress bar starts hidden and is shown only while a daily picture download is
        // running.
        progressBarLoadImage.setVisibility(View.INVISIBLE);

        // The font asset must exist at this path, otherwise Typeface.createFromAsset throws and
        // the view cannot be built.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewDayPicture.setTypeface(tf, Typeface.NORMAL);
        textViewCloud.setTypeface(tf, Typeface.NORMAL);
        textViewQuizz.setTypeface(tf, Typeface.NORMAL);
        textViewGallery.setTypeface(tf, Typeface.NORMAL);
        textViewLexicon.setTypeface(tf,Typeface.NORMAL);

    }

    /**
     * Each entry replaces the content of R.id.container and adds the change to the back stack, so
     * Back returns to this screen. Both the picture and its label open WeekImageFragment.
     */
    private void initClickListeners() {
        textViewDayPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("dayPicture", "L'image du jour");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new WeekImageFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        textViewCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("clouds", "Les elvevo");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new NuageFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        textViewQuizz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("quizz", "Quizz");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new ChooseQuizzLevelFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        textViewGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("gallery", "Galerie");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new GaleryFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        textViewLexicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("lexicon", "Lexique");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new LexiconFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        imageViewDayPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("dayPicture", "L'image du jour");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new WeekImageFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }


    private void initAdTech(View rootView) {

        // Débuts ADTECH

        this.interstitial = (AdtechInterstitialView) rootView.findViewById(R.id.ad_interstitial);
        AdtechAdConfiguration confInter = new AdtechAdConfiguration("nuage");
        confInter.setAlias("smartAndNua-int-5");
        confInter.setNetworkId(1307);
        confInter.setSubnetworkId(1);
        confInter.setDomain("a.adtech.de");
        interstitial.setAdConfiguration(confInter);

        interstitial.setViewCallback(new AdtechInterstitialViewCallback() {
            @Override
            public void onAdSuccess() {
                super.onAdSuccess();
                Log.i("Interstitial OK", "Interstitial OK");
            }

            @Override
            public void onAdSuccessWithSignal(int... signalIDs) {
                super.onAdSuccessWithSignal(signalIDs);
                Log.i("Interstitial OK", "Interstitial OK");
            }

            @Override
            public void onAdFailure(ErrorCause errorCause) {
                super.onAdFailure(errorCause);
                Log.i("Interstitial NOK", "Interstitial NOK");
            }

            @Override
            public void onAdFailureWithSignal(ErrorCause errorCause, int... signalIDs) {
                super.onAdFailureWithSignal(errorCause, signalIDs);
                Log.i("Interstitial NOK", "Interstitial NOK");
            }
        });
        // Global.INTERSTITIAL_LOAD is static, so the interstitial is requested once per process
        // rather than every time the home view is recreated. The banner below has no such guard
        // and loads on each onCreateView.
        if (!Global.INTERSTITIAL_LOAD) {
            interstitial.load();
            Global.INTERSTITIAL_LOAD = true;
        }

        // Débuts ADTECH

        adtechView = (AdtechBannerView) rootView.findViewById(R.id.ad_container);
        AdtechAdConfiguration conf = new AdtechAdConfiguration("nuage");
        conf.setAlias("smartAndNuaHp-ban-5");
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
            public void onAdFailure(ErrorCause errorCause) {
                super.onAdFailure(errorCause);
                Log.i("Banner NOK", "Banner NOK : " + errorCause);
            }

            @Override
            public void onAdSuccessWithSignal(int... signalIDs) {
                super.onAdSuccessWithSignal(signalIDs);
                Log.i("Banner OK", "Banner OK");
            }

            @Override
            public void onAdFailureWithSignal(ErrorCause errorCause, int... signalIDs) {
                super.onAdFailureWithSignal(errorCause, signalIDs);
                Log.i("Banner NOK", "Banner NOK");
            }
        });


        // A banner request is made on every view creation.
        adtechView.load();

    }


    @Override
    public void onTaskCompleted(String imageHD, String vignette, String commentaire) {
        Log.i("imageHD", imageHD);
        Log.i("vignette", vignette);
        Log.i("commentaire", commentaire);
        // Once we have the imageHD URL we can retrieve the picture

        // A fragment whose activity is gone (recreated meanwhile) leaves the download to the new one.
        if (isDownloadInProgress && getActivity() != null) {
            // The file name must match the one opened in loadBitmap, or the new picture will never
            // be displayed.
            PictureTask taskDayPicture = new PictureTask(getActivity(), "dayPicture.jpeg", this);
            taskDayPicture.execute(imageHD);
        }
        /*
        Do nothing here : wait onDownloadPictureCompleted
         */
    }

    @Override
    public void onDownloadPictureCompleted(boolean isPictureDownload) {
        // The activity is gone if it was recreated meanwhile; the new fragment downloads again.
        if (getActivity() == null) {
            return;
        }
        /* Saving in the shared preferences the status of the downloading of the picture */
        SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isPictureDownload", isPictureDownload);
        if (isPictureDownload) {
            /* We read the day of the dowload! */
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();
            String dateLastDownload = simpleDate.format(date);
            Log.i("dateLastDownload", dateLastDownload);
            editor.putString("dateLastDownload", dateLastDownload);
        }
        // commit writes synchronously, so the new status is stored before the picture is displayed
        // and before the download flag is cleared.
        editor.commit();

        // This runs on failure as well, so the last successfully saved picture stays on screen. If
        // no picture was ever saved, loadBitmap catches the missing-file error.
        loadBitmap();

        // Clearing the flag lets the next onCreateView display the stored file directly instead of
        // waiting for a callback.
        if (isDownloadInProgress) {
            progressBarLoadImage.setVisibility(View.INVISIBLE);
            isDownloadInProgress = false;
        }
    }


    // TODO: Rename method, update argument and hook method into UI event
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

    @Override
    public String toString() {
        return super.toString();

    }

    /**
     * Decodes the saved picture from the app's private files. An inSampleSize of 4 divides both
     * width and height by 4, so a 2048x1536 picture is decoded as 512x384, which is one sixteenth
     * of the pixels. A missing file raises FileNotFoundException, an IOException, and the image
     * view keeps its previous content.
     */
    public void loadBitmap() {
        /* Once we have the picture, we display it */
        /* Open and load the image */
        try {
            InputStream ims = getActivity().openFileInput("dayPicture.jpeg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap result = BitmapFactory.decodeStream(ims, null, options);
            Drawable d = new BitmapDrawable(Resources.getSystem(), result);
            imageViewDayPicture.setImageDrawable(d);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }



}
