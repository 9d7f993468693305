/*
 * Shows the day's picture with its comment and today's date, fetching a fresh copy when one is due
 * and otherwise reading the cached file and the stored comment. When a reload is due and the
 * network is up, onCreateView starts DailyPictureTask. That task's onTaskCompleted callback starts
 * PictureTask, whose onDownloadPictureCompleted callback records the outcome in the "prefs" store
 * and loads dayPicture.jpeg into the view. While this screen is shown the orientation is unlocked,
 * and landscape reuses the decoded drawable in a second image view. Back locks portrait again and
 * pops one entry.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.custom.CustomScrollView;
import elvevo.alldev.fr.elvevo.listener.OnTaskCompleted;
import elvevo.alldev.fr.elvevo.listener.ScrollViewListener;
import elvevo.alldev.fr.elvevo.task.DailyPictureTask;
import elvevo.alldev.fr.elvevo.task.PictureTask;
import elvevo.alldev.fr.elvevo.utils.UtilsDailyPicture;
import elvevo.alldev.fr.elvevo.utils.UtilsNetwork;

/**
 * Serves as the callback target for both download tasks and as the scroll listener of the comment
 * view, so those objects call back into this instance.
 */
public class WeekImageFragment extends Fragment implements OnTaskCompleted,ScrollViewListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView textViewCommentDayPicture;
    private TextView textViewDateImage;
    private ImageView imageViewDayPicture;
    private ImageView imageViewDayPictureLandscape;
    /**
     * Kept by loadBitmap so onConfigurationChanged can put the same drawable in the landscape view
     * without decoding the file again; null until loadBitmap has opened the file.
     */
    private Drawable drawableDailyPicture;
    /**
     * Set only in onCreateView, when a fetch is started. onTaskCompleted starts the image download
     * only while it is true, and onDownloadPictureCompleted refreshes the comment, date and
     * progress bar only while it is true.
     */
    boolean isDownloadInProgress=false;
    private ProgressBar progressBarLoadImage;
    private OnFragmentInteractionListener mListener;
    private Button buttonBack;
    private ImageButton imageButtonTop;
    private CustomScrollView scrollViewComment;
    private RelativeLayout relativeLayoutShare;

    // Add Adtech Banner View
    private AdtechBannerView adtechView;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WeekImageFragment.
     */
    public static WeekImageFragment newInstance(String param1, String param2) {
        WeekImageFragment fragment = new WeekImageFragment();
        // The values go in the arguments bundle, which the framework keeps when it re-creates the
        // fragment; onCreate reads them back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WeekImageFragment() {
        // Required empty public constructor
    }

    /**
     * Unlocks the orientation through the host so the user can rotate to landscape; the host must
     * be a MainActivity or the cast fails. Both back paths lock portrait again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor rather than
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        ((MainActivity)getActivity()).changeOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Not a framework override: the key listener set in onCreateView calls it. It relocks portrait
     * before popping one back-stack entry, the same steps as the back button's listener.
     */
    public  void onBackPressed(){
        MainActivity mainActivity=(MainActivity)getActivity();
        mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainActivity.popBackStack(1);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, the kept drawable goes in the overlay view and the share dialog and banner
        // are hidden; if no picture was loaded yet, the overlay shows nothing. Orientations other
        // than landscape and portrait change nothing.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            imageViewDayPictureLandscape.setImageDrawable(drawableDailyPicture);

            imageViewDayPictureLandscape.setVisibility(View.VISIBLE);
            MainActivity mainActivity=(MainActivity)getActivity();
            mainActivity.hideShareDialog();
            adtechView.setVisibility(View.INVISIBLE);


        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // Clears and hides the overlay; the portrait image view keeps showing its own
            // drawable, and the banner comes back.
            imageViewDayPictureLandscape.setImageDrawable(null);
            imageViewDayPictureLandscape.setVisibility(View.INVISIBLE);
            adtechView.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_week_image, container, false);
        // initComponents must run first, because initClickListeners attaches to buttonBack and
        // imageButtonTop, which it looks up.
        initComponents(rootView);
        initClickListeners();

        boolean mustReloadPicture= UtilsDailyPicture.mustReloadDailyPicture(getActivity());
        // A reload that is due but finds no network falls through to the cached path below, with
        // the flag still false.
        if(mustReloadPicture && UtilsNetwork.isInternetOn(getActivity())) {
            progressBarLoadImage.setVisibility(View.VISIBLE);
            // The task reports to this fragment's onTaskCompleted on the main thread once its
            // request finishes.
            DailyPictureTask task = new DailyPictureTask(getActivity(),
                    this);
            task.execute();
            isDownloadInProgress=true;
            Log.i("HEY","test pour activer dailypicturetask ok");

        }

        // Without a fetch, the screen is filled at once from the cached file and the comment last
        // stored by DailyPictureTask. An empty string is shown when no comment was stored.
        if(!isDownloadInProgress) {
            try {

                // If the file does not exist yet, loadBitmap catches the error and the image view
                // stays empty.
                loadBitmap("dayPicture.jpeg");

                SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);

                textViewCommentDayPicture.setText(settings.getString("commentaire", ""));
                // The date line shows today's date as day/month/four-digit year, not the date the
                // picture was fetched.
                SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
                Date date = new Date();
                String currentDate = simpleDate.format(date);
                textViewDateImage.setText(currentDate);
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }
        MainActivity mainActivity=(MainActivity)getActivity();
        // The share button is made visible on both the download path and the cached path.
        mainActivity.setButtonShareVisible(true);
        // Taking focus lets the root view's key listener receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBackPressed=false;

                if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
                    onBackPressed();
                    isBackPressed=true;
                }
                // Only the release of the back key is consumed, so one press pops one screen.
                // Every other key goes on to normal handling.
                return isBackPressed;
            }
        });
        // Init adtech advertising call
        initAdtech(rootView);

        return rootView;
    }




    // Init components
    private void initComponents(View rootView){
        // Views come from rootView because getView() still returns null while onCreateView runs.
        buttonBack=(Button)rootView.findViewById(R.id.buttonBack);
        imageViewDayPicture=(ImageView)rootView.findViewById(R.id.imageViewDayPicture);
        imageViewDayPictureLandscape=(ImageView)rootView.findViewById(R.id.imageViewDayPictureLandscape);
        textViewCommentDayPicture=(TextView)rootView.findViewById(R.id.textViewCommentDayPicture);
        textViewDateImage=(TextView)rootView.findViewById(R.id.textViewDateImage);
        // The landscape view, the scroll-to-top button and the progress bar start hidden.
        // onConfigurationChanged, onScrollChanged and onCreateView show them when needed.
        imageViewDayPictureLandscape.setVisibility(View.INVISIBLE);
        imageButtonTop=(ImageButton)rootView.findViewById(R.id.imageButtonTop);
        imageButtonTop.setVisibility(View.INVISIBLE);
        scrollViewComment=(CustomScrollView)rootView.findViewById(R.id.scrollViewComment);
        // From here on onScrollChanged drives the visibility of imageButtonTop.
        scrollViewComment.setScrollViewListener(this);
        progressBarLoadImage=(ProgressBar)rootView.findViewById(R.id.progressBarLoadImage);
        progressBarLoadImage.setVisibility(View.INVISIBLE);

        // The font is read from the app's assets each time the view is created; a missing asset
        // makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/NeoSansPro-Regular.otf");
        textViewCommentDayPicture.setTypeface(tf,Typeface.NORMAL);
        textViewDateImage.setTypeface(tf,Typeface.NORMAL);
    }

    private void initClickListeners(){
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack","ButtonBack");
                MainActivity mainActivity=(MainActivity)getActivity();
                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mainActivity.popBackStack(1);
            }
        });
        imageButtonTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollViewComment.scrollTo(0,0);
            }
        });
    }


    // Adtech init
    private void initAdtech(View rootView){
        // Runs last in onCreateView; the banner is the view from the layout's ad_container.
        adtechView = (AdtechBannerView) rootView.findViewById(R.id.ad_container);
        final AdtechAdConfiguration conf = new AdtechAdConfiguration("nuage");
        conf.setAlias("YOUR_ADTECH_ALIAS");
        conf.setNetworkId(1307);
        conf.setSubnetworkId(1);
        conf.setDomain("a.adtech.de");
        adtechView.setAdConfiguration(conf);
        // Each callback only logs, after calling super so the base callback's own handling still
        // runs.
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
            public void onAdSuccessWithSignal(int... signal) {
                super.onAdSuccessWithSignal(signal);
                Log.i("Banner OK", "Banner OK");
            }

            @Override
            public void onAdFailureWithSignal(ErrorCause cause, int... signal) {
                super.onAdFailureWithSignal(cause, signal);
                Log.i("Banner NOK", "Banner NOK");
            }
        });
        // The request starts only after the configuration and callback are set, so its result
        // reaches the callback.
        adtechView.load();
    }






    //Charge une image en mémoire à partir d'un fichier interne
    public void loadBitmap(String picName){
        // Reads from the app's private internal storage, under the name onTaskCompleted gives to
        // PictureTask.
        InputStream ims ;
        try {
            ims = getActivity().openFileInput(picName);
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // A sample size of 1 decodes at full resolution; a value of 2 would halve each side
            // and use about a quarter of the memory.
            options.inSampleSize = 1;

            Bitmap result = BitmapFactory.decodeStream(ims,null,options);
            // The drawable is kept in the field as well as set on the portrait view, for reuse in
            // landscape.
            drawableDailyPicture=new BitmapDrawable(Resources.getSystem(),result );
            imageViewDayPicture.setImageDrawable(drawableDailyPicture);
            ims.close();


        }
        catch(IOException ex) {
            // A missing file lands here as FileNotFoundException, leaving the image view and the
            // field unchanged.
            ex.printStackTrace();
        }
    }


    @Override
    public void onTaskCompleted(String imageHD,String vignette,String commentaire) {
        Log.i("imageHD",imageHD);
        Log.i("vignette",vignette);
        Log.i("commentaire",commentaire);
        // The image download starts only for a fetch this fragment started, and only while the
        // screen is still shown (it has an activity). The file name must match the one
        // onDownloadPictureCompleted passes to loadBitmap.
        if(isDownloadInProgress && getActivity()!=null){
            PictureTask taskDayPicture = new PictureTask(this.getActivity(), "dayPicture.jpeg",this);
            // imageHD is the task's only parameter; vignette and commentaire are not needed here
            // because DailyPictureTask already stored them.
            taskDayPicture.execute(imageHD);

        }


    }


    @Override
    public void onDownloadPictureCompleted(boolean isPictureDownload) {
        // The screen was left meanwhile: the next screen that needs the picture downloads it.
        if(getActivity()==null){
            return;
        }
        // isPictureDownload is always recorded, but dateLastDownload is written only on success,
        // so a failed attempt keeps the previous date.
        SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= settings.edit();
        editor.putBoolean("isPictureDownload", isPictureDownload);
        if(isPictureDownload){
            // Unlike the on-screen date, the stored date includes the time to the second.
            SimpleDateFormat simpleDate =  new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();
            String dateLastDownload = simpleDate.format(date);
            Log.i("dateLastDownload",dateLastDownload);
            editor.putString("dateLastDownload",dateLastDownload);
        }
        // commit writes synchronously, before the file is read and the stored comment is shown.
        editor.commit();
        // Loads whatever dayPicture.jpeg holds now, whether or not this download succeeded.
        loadBitmap("dayPicture.jpeg");

        if(isDownloadInProgress) {

            // The comment comes from the store that DailyPictureTask filled before this download
            // began.
            textViewCommentDayPicture.setText(settings.getString("commentaire", ""));
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();
            String currentDate = simpleDate.format(date);
            textViewDateImage.setText(currentDate);
            // Hides the progress bar that onCreateView showed when it started the fetch.
            progressBarLoadImage.setVisibility(View.INVISIBLE);
        }
    }

    public void onButtonPressed(Uri uri) {
        // Without a registered listener the call does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference after it detaches.
        mListener = null;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The threshold applies to the vertical offset only. At y=19 the button is hidden; at y=20
        // or more it shows. x is ignored.
        if (y >= 20) {
            imageButtonTop.setVisibility(View.VISIBLE);
        } else {
            imageButtonTop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
