/*
 * Shows the genre held in Global.selectedGenre: its title and image, a definition section, and
 * three sections listing its species, varieties and particularities, each collapsing and expanding
 * when its header is tapped. initComponents builds the three list strings once from the genre's
 * lists, loads the image and sets the fonts. The click handlers later swap those cached strings in
 * and out of the text views. The fragment registers itself as the scroll listener of the content
 * view, so a scroll-to-top button appears once the content has moved down. The content comes from
 * the shared Global state rather than from the factory arguments.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.custom.CustomScrollView;
import elvevo.alldev.fr.elvevo.listener.ScrollViewListener;
import elvevo.alldev.fr.elvevo.transverse.Global;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DetailGenreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DetailGenreFragment extends Fragment implements ScrollViewListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Button buttonBack;
    private ImageButton imageButtonTop;
    private TextView textViewDetailTitle;
    private ImageView imageViewGenre;

    private RelativeLayout relativeLayoutDescription;
    private RelativeLayout relativeLayoutEspece;
    private RelativeLayout relativeLayoutVariete;
    private RelativeLayout relativeLayoutParticularite;
    private TextView textViewDescriptionTitle;
    private TextView textViewDescription;
    private TextView textViewEspeceTitle;
    private TextView textViewEspece;
    private TextView textViewVarieteTitle;
    private TextView textViewVariete;
    private TextView textViewParticulariteTitle;
    private TextView textViewParticularite;

    /**
     * Section texts cached by initComponents; the species, variety and particularity toggles
     * restore the view text from these.
     */
    private String textEspece;
    private String textVariete;
    private String textParticularite;

    /**
     * Scroll container whose callbacks reach onScrollChanged through setScrollViewListener.
     */
    private CustomScrollView scrollViewContent;

    private String mParam1;
    private String mParam2;

    public DetailGenreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DetailGenreFragment.
     */
    public static DetailGenreFragment newInstance(String param1, String param2) {
        DetailGenreFragment fragment = new DetailGenreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View rootView = inflater.inflate(R.layout.fragment_detail_genre, container, false);
        // initComponents must come first, because initClickListeners attaches to the layouts and
        // views it looks up and the toggles read the strings it builds.
        initComponents(rootView);
        initClickListeners();

        return rootView;
    }

    private void initComponents(View rootView) {
        textViewDetailTitle = (TextView)rootView.findViewById(R.id.textViewDetailTitle);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewDetailTitle.setTypeface(tf, Typeface.NORMAL);

        // When no genre is selected, this block is skipped and the three cached strings stay null.
        if (Global.selectedGenre != null) {
            textViewDetailTitle.setText(Global.selectedGenre.getValue());
            textEspece = "";
            if (Global.selectedGenre.getListEspece() != null) {
                // Entries are joined as nom(abbrev), and a comma separator is added only once the
                // string is non-empty. For example, species A with abbrev a and B with abbrev b
                // give A(a), B(b). An empty list leaves the string empty, while a null list gives
                // the fixed placeholder text.
                for (int i = 0; i < Global.selectedGenre.getListEspece().size(); i++)
                    textEspece += (textEspece.length() > 0 ? ", " : "") + Global.selectedGenre.getListEspece().get(i).getNom() + "("+ Global.selectedGenre.getListEspece().get(i).getAbbrev() +")";
            } else {
                textEspece = "Pas d'espèce";
            }

            textVariete = "";
            if (Global.selectedGenre.getListVarietes() != null) {
                // Same joining rule as the species list, applied to the varieties.
                for (int i = 0; i < Global.selectedGenre.getListVarietes().size(); i++)
                    textVariete += (textVariete.length() > 0 ? ", " : "") + Global.selectedGenre.getListVarietes().get(i).getNom()+ "("+ Global.selectedGenre.getListVarietes().get(i).getAbbrev() +")";
            } else {
                textVariete = "Pas de variété";
            }
            textParticularite = "";
            if (Global.selectedGenre.getListParticularites() != null) {
                // Same joining rule again, for the particularities.
                for (int i = 0; i < Global.selectedGenre.getListParticularites().size(); i++)
                    textParticularite += (textParticularite.length() > 0 ? ", " : "") + Global.selectedGenre.getListParticularites().get(i).getNom()+ "("+ Global.selectedGenre.getListParticularites().get(i).getAbbrev() +")";
            } else {
                textParticularite = "Pas de particularité";
            }
        }
        buttonBack = (Button)rootView.findViewById(R.id.buttonBack);
        imageViewGenre = (ImageView)rootView.findViewById(R.id.imageViewGenre);

        try {
            // The image file name comes from the genre and is looked up under images/. An
            // IOException only prints a stack trace and leaves the image view unchanged.
            InputStream ims = getActivity().getAssets().open("images/" + Global.selectedGenre.getImage());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Set inSampleSize
            options.inSampleSize = 4;
            // inSampleSize 4 decodes at a quarter of the width and height, so one sixteenth of the
            // pixels, which keeps this header image small in memory.
            Bitmap myBitmap	= BitmapFactory.decodeStream(ims, null, options);
            Drawable d = new BitmapDrawable(Resources.getSystem(), myBitmap);
            imageViewGenre.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        relativeLayoutDescription = (RelativeLayout)rootView.findViewById(R.id.relativeLayoutDescription);
        textViewDescription = (TextView)rootView.findViewById(R.id.textViewDescription);
        textViewDescription.setTypeface(tf, Typeface.NORMAL);
        textViewDescriptionTitle = (TextView)rootView.findViewById(R.id.textViewDescriptionTitle);
        textViewDescriptionTitle.setTypeface(tf, Typeface.NORMAL);

        relativeLayoutEspece = (RelativeLayout)rootView.findViewById(R.id.relativeLayoutEspece);
        textViewEspece = (TextView)rootView.findViewById(R.id.textViewEspece);
        textViewEspece.setTypeface(tf, Typeface.NORMAL);
        textViewEspeceTitle = (TextView)rootView.findViewById(R.id.textViewEspeceTitle);
        textViewEspeceTitle.setTypeface(tf, Typeface.NORMAL);

        relativeLayoutVariete = (RelativeLayout)rootView.findViewById(R.id.relativeLayoutVariete);
        textViewVariete = (TextView)rootView.findViewById(R.id.textViewVariete);
        textViewVariete.setTypeface(tf, Typeface.NORMAL);
        textViewVarieteTitle = (TextView)rootView.findViewById(R.id.textViewVarieteTitle);
        textViewVarieteTitle.setTypeface(tf, Typeface.NORMAL);

        relativeLayoutParticularite = (RelativeLayout)rootView.findViewById(R.id.relativeLayoutParticularite);
        textViewParticularite = (TextView)rootView.findViewById(R.id.textViewParticularite);
        textViewParticularite.setTypeface(tf, Typeface.NORMAL);
        textViewParticulariteTitle = (TextView)rootView.findViewById(R.id.textViewParticulariteTitle);
        textViewParticulariteTitle.setTypeface(tf, Typeface.NORMAL);

        scrollViewContent = (CustomScrollView)rootView.findViewById(R.id.scrollViewContent);
        // Registering this fragment makes onScrollChanged run on each scroll of the content.
        scrollViewContent.setScrollViewListener(this);

        imageButtonTop = (ImageButton)rootView.findViewById(R.id.imageButtonTop);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden;
        // onScrollChanged switches it between these two states.
        imageButtonTop.setVisibility(View.INVISIBLE);

        // Only the description starts expanded at 18sp; the other three sections get their cached
        // text only when their headers are tapped.
        textViewDescription.setText(Global.selectedGenre.getDefinition());
        textViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    private void initClickListeners() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity)getActivity()).popBackStack(1);
            }
        });

        // Each section header toggles its text between shown and collapsed
        relativeLayoutDescription.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapsing clears the text and sets the size to 0sp so the view takes no height.
                // Expanding refetches the definition from Global.selectedGenre and restores 18sp.
                // The current text length is what records which state the section is in.
                if (textViewDescription.getText().length() > 0) {
                    textViewDescription.setText("");
                    textViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
                } else {
                    textViewDescription.setText(Global.selectedGenre.getDefinition());
                    textViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        });
        relativeLayoutEspece.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extra check on textEspece keeps this section collapsed when the genre's
                // species list was empty: with an empty cached string, every tap takes the
                // collapse branch.
                if (textViewEspece.getText().length() > 0 || textEspece.length() == 0) {
                    textViewEspece.setText("");
                    textViewEspece.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
                } else {
                    textViewEspece.setText(textEspece);
                    textViewEspece.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        });
        relativeLayoutVariete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without the species section's extra check, an empty cached string takes the
                // expand branch on every tap, setting empty text at 18sp.
                if (textViewVariete.getText().length() > 0) {
                    textViewVariete.setText("");
                    textViewVariete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
                } else {
                    textViewVariete.setText(textVariete);
                    textViewVariete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        });
        relativeLayoutParticularite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle as the variety section, driven by the cached particularity text.
                if (textViewParticularite.getText().length() > 0) {
                    textViewParticularite.setText("");
                    textViewParticularite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
                } else {
                    textViewParticularite.setText(textParticularite);
                    textViewParticularite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        });

        imageButtonTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls the content back to its top-left corner.
                scrollViewContent.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        // y is the new vertical offset reported by the scroll view. At 19 the button stays hidden,
        // and from 20 on it shows; x and the old values play no part.
        if (y >= 20) {
            imageButtonTop.setVisibility(View.VISIBLE);
        } else {
            imageButtonTop.setVisibility(View.INVISIBLE);
        }
    }
}
