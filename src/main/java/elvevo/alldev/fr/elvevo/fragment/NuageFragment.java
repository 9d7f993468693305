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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.Galery;
import elvevo.alldev.fr.elvevo.bean.Genre;
import elvevo.alldev.fr.elvevo.bean.GenreDetail;
import elvevo.alldev.fr.elvevo.utils.UtilsGalery;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NuageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NuageFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ImageView imageViewNuage;
    private LinearLayout linearLayoutComprendre, linearLayoutReconnaitre;
    private Button buttonBack;
    private AdtechBannerView adtechView;



    private TextView textViewNuageHeader, textViewComprendre, textViewReconnaitre;



    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * The framework re-creates the fragment through this constructor after a restore, so it must
     * stay public and take no arguments.
     */
    public NuageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NuageFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static NuageFragment newInstance(String param1, String param2) {
        // Values go through the arguments Bundle so they survive re-creation, unlike constructor
        // fields.
        NuageFragment fragment = new NuageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor. In that case
        // both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }


    /**
     * Forwards to the host activity. getActivity() returns null once the fragment is detached, so
     * this may only be called while attached.
     */
    public void onBackPressed(){

        getActivity().onBackPressed();
    }

    /**
     * initComponents must run first because the listeners and loadImage dereference the view
     * fields it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_nuage, container, false);

        //Init to set the components.
        initComponents(rootView);

        //Init the click listeners.
        initClickListeners();
        //Load the image
        loadImage();

        //Load Ad Tech
        initAdTech(rootView);




        return rootView;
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
        // Drops the reference so the detached activity is not held.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Each id must exist in fragment_nuage with the cast type, or the cast fails. createFromAsset
     * throws if the font file is missing from assets.
     */
    private void initComponents(View rootView) {

        buttonBack = (Button) rootView.findViewById(R.id.buttonBack);
        imageViewNuage = (ImageView) rootView.findViewById(R.id.imageViewNuage);
        textViewNuageHeader = (TextView) rootView.findViewById(R.id.textViewNuageHeader);
        linearLayoutComprendre = (LinearLayout) rootView.findViewById(R.id.linearLayoutComprendre);
        linearLayoutReconnaitre = (LinearLayout) rootView.findViewById(R.id.linearLayoutReconnaitre);
        textViewComprendre = (TextView) rootView.findViewById(R.id.textViewComprendre);
        textViewReconnaitre = (TextView) rootView.findViewById(R.id.textViewReconnaitre);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        // First parametre is typeface and second parametre is style. For ex: bold etc
        textViewNuageHeader.setTypeface(tf, Typeface.NORMAL);
        textViewComprendre.setTypeface(tf, Typeface.NORMAL);
        textViewReconnaitre.setTypeface(tf, Typeface.NORMAL);


        
    }


    private void initClickListeners() {

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");

                ((MainActivity)getActivity()).popBackStack(1);
            }
        });


        linearLayoutComprendre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();


                ComprendreFragment fragment = new ComprendreFragment();
                // replace swaps out whatever occupies R.id.container. addToBackStack lets the back
                // key return to this fragment instead of leaving the screen.
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);

                // commit is asynchronous, so the new fragment appears on a later frame.
                ft.commit();
            }
        });

        linearLayoutReconnaitre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();


                ReconnaitreFragment fragment = new ReconnaitreFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);

                ft.commit();
            }
        });


    }


    /**
     * Picks a random genre, then a random image inside that genre. Random.nextInt(n) throws
     * IllegalArgumentException when n is 0, so the gallery and every genre's detail list must be
     * non-empty. With 3 genres, randomGenre is 0, 1 or 2.
     */
    private void loadImage() {
        Bitmap myBitmap;
        InputStream ims;
        Drawable d;

        Galery galery = UtilsGalery.getGaleryFromJson(getActivity());
        int randomGenre = new Random().nextInt(galery.getData().size());

        Genre genre = galery.getData().get(randomGenre);


        int randomImage = new Random().nextInt(genre.getDetail().size());


        try {

            ims = getActivity().getAssets().open("images/" + genre.getDetail().get(randomImage).getFichier());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, so a sixteenth of the
            // pixels. A 2000x1600 asset becomes a 500x400 bitmap, which keeps memory use low.
            options.inSampleSize = 4;
            myBitmap = BitmapFactory.decodeStream(ims, null, options);
            // The drawable takes its density from the system Resources rather than the activity's.
            d = new BitmapDrawable(Resources.getSystem(), myBitmap);

            imageViewNuage.setImageDrawable(d);
            // The stream is closed only after a successful decode. If open() throws, no stream
            // exists, the error is only printed, and the ImageView keeps its layout default.
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The configuration must be set on the view before load() is called.
     */
    private void initAdTech(View rootView) {
        this.adtechView = (AdtechBannerView) rootView.findViewById(R.id.ad_container);
        AdtechAdConfiguration conf = new AdtechAdConfiguration("nuage");
        conf.setAlias("YOUR_ADTECH_ALIAS");
        conf.setNetworkId(1307);
        conf.setSubnetworkId(1);
        conf.setDomain("a.adtech.de");

        adtechView.setAdConfiguration(conf);
        // The callbacks only log, so a failed banner leaves the layout unchanged.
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
            public void onAdSuccessWithSignal(int... mediaIds) {
                super.onAdSuccessWithSignal(mediaIds);
                Log.i("Banner OK", "Banner OK");
            }

            @Override
            public void onAdFailureWithSignal(ErrorCause cause, int... mediaIds) {
                super.onAdFailureWithSignal(cause, mediaIds);
                Log.i("Banner NOK", "Banner NOK");
            }
        });

        // Finally load the Bannerview
        adtechView.load();
    }





}
