/*
 * Shows one gallery image from the assets with its name, and lets the user go back, save that
 * image to the device's media store, or open the genre detail screen. newInstance packs the image
 * asset name, the label and a show-detail flag into the arguments bundle, and onCreate copies them
 * into fields. onCreateView then looks up the views, wires the buttons and only then loads the
 * image. The decoded bitmap is kept in myBitmap so the save button writes the same image that is
 * on screen.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.dialogfragment.DownloadDialogFragment;
import elvevo.alldev.fr.elvevo.dialogfragment.DownloadErrorDialogFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DetailGaleryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DetailGaleryFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same strings or the
     * values come back as null or false.
     */
    private static final String ARG_IMAGE_NAME = "imageName";
    private static final String ARG_NAME = "name";
    private static final String ARG_SHOW_DETAIL = "showDetail";

    private String imageName;
    private String name;
    private Boolean showDetail;
    /**
     * Bitmap decoded by initData. The save button reads it, so it is set only after onCreateView
     * has run.
     */
    private Bitmap myBitmap;

    private Button buttonBack;
    private Button buttonTelecharger;
    private Button buttonConsulter;
    private ImageView imageViewGenre;
    private TextView textViewGenre;


    public DetailGaleryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param imageName Parameter 1.
     * @param name Parameter 2.
     * @return A new instance of fragment DetailGaleryFragment.
     */
    public static DetailGaleryFragment newInstance(String imageName, String name, Boolean showDetail) {
        // Values travel in the arguments Bundle rather than in constructor fields, so they are
        // still there when the platform recreates the fragment through the empty constructor.
        DetailGaleryFragment fragment = new DetailGaleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_NAME, imageName);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_SHOW_DETAIL, showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageName = getArguments().getString(ARG_IMAGE_NAME);
            name = getArguments().getString(ARG_NAME);
            // getBoolean returns false when the key is absent, so a missing flag hides the consult
            // button.
            showDetail = getArguments().getBoolean(ARG_SHOW_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_galery, container, false);
        // initComponents must run first, since both the listeners and initData use the views it
        // finds.
        initComponents(rootView);
        initClickListeners();
        initData();
        return rootView;
    }

    private void initComponents(View rootView) {
        buttonBack = (Button)rootView.findViewById(R.id.buttonBack);
        imageViewGenre = (ImageView)rootView.findViewById(R.id.imageViewGenre);
        textViewGenre = (TextView)rootView.findViewById(R.id.textViewGenre);
        buttonTelecharger = (Button)rootView.findViewById(R.id.buttonTelecharger);
        buttonConsulter = (Button)rootView.findViewById(R.id.buttonConsulter);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewGenre.setTypeface(tf, Typeface.NORMAL);
        buttonTelecharger.setTypeface(tf, Typeface.NORMAL);
        buttonConsulter.setTypeface(tf, Typeface.NORMAL);

        // GONE removes the consult button from the layout entirely, so it takes no space.
        if (!showDetail)
            buttonConsulter.setVisibility(View.GONE);
    }

    private void initClickListeners() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means this fragment must be hosted by MainActivity; going back is left
                // to that activity's popBackStack with 1.
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity)getActivity()).popBackStack(1);
            }
        });

        // The saved entry gets a random UUID title plus .jpg, so saving the same image twice does
        // not reuse a title.
        buttonTelecharger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save the displayed image to the device gallery
                String imgSaved = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), myBitmap, UUID.randomUUID().toString()+".jpg", "Cumulus&Co");

                // insertImage returns the URI string of the new entry, or null when the insert
                // fails; each outcome shows its own dialog through this fragment's manager.
                if(imgSaved != null){
                    FragmentManager fm = getFragmentManager();
                    new DownloadDialogFragment().show(fm, "fragment_download_ok");
                }else{
                    FragmentManager fm = getFragmentManager();
                    new DownloadErrorDialogFragment().show(fm, "fragment_download_error");
                }
            }
        });

        buttonConsulter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                DetailGenreFragment detailGenreFragment = new DetailGenreFragment();
                // The genre detail replaces this fragment in the activity's container and is added
                // to the back stack, so back returns here; that screen takes its content from
                // Global.selectedGenre, not from this fragment.
                ft.replace(R.id.container, detailGenreFragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    private void initData() {
        try {
            // The asset is looked up under images/ with the name passed in. An IOException only
            // prints a stack trace and leaves the image view unchanged, and the label below is
            // still set.
            InputStream ims = getActivity().getAssets().open("images/" + imageName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Set inSampleSize
            options.inSampleSize = 1;
            // inSampleSize 1 decodes at full resolution, so the bitmap later saved to the gallery
            // has the asset's full size.
            myBitmap = BitmapFactory.decodeStream(ims, null, options);
            Drawable d = new BitmapDrawable(Resources.getSystem(), myBitmap);
            imageViewGenre.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        textViewGenre.setText(name);
    }
}
