/*
 * Builds a gallery screen with a row of genre tabs created at runtime from data that UtilsGalery
 * loads, a grid of the selected genre's items, a banner ad and a scroll-to-top button.
 * onCreateView does all the setup. A tab click swaps the grid adapter and calls
 * changeSelectedGenre, which restyles the tabs by finding them through integer view tags. A grid
 * click opens DetailGaleryFragment in R.id.container on the back stack. The listeners share state
 * through fields (galery, selectedGenre, cellHeight and the root view), and computeCellHeight must
 * run before the first adapter is built.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;

import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.adapter.GaleryAdapter;
import elvevo.alldev.fr.elvevo.bean.Galery;
import elvevo.alldev.fr.elvevo.bean.Genre;
import elvevo.alldev.fr.elvevo.bean.GenreDetail;
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsGalery;
import elvevo.alldev.fr.elvevo.utils.UtilsGenre;

public class GaleryFragment extends Fragment  {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the creation arguments; no other method in this class reads them.
     */
    private String mParam1;
    private String mParam2;

    private TextView textViewGalleryHeader;
    private Button buttonBack;
    private LinearLayout linearLayoutTheme;
    /**
     * Root of the inflated layout, which changeSelectedGenre searches by tag, so it must be set
     * before any tab can be clicked.
     */
    private View view;
    private Galery galery;
    private GridView gridView;
    /**
     * Genre whose details the grid shows; item clicks index into its detail list, so it must
     * always be the list given to the current adapter.
     */
    private Genre selectedGenre;
    private ImageButton imageButtonTop;
    private OnFragmentInteractionListener mListener;
    private AdtechBannerView adtechView;
    private ScrollView scrollViewComment;
    /**
     * Item height in pixels passed to GaleryAdapter; in onCreateView, computeCellHeight replaces
     * this default before any adapter is created.
     */
    private int cellHeight = 120;

    /**
     * Puts both strings into the arguments Bundle so they are restored when the system re-creates
     * the fragment, which constructor parameters would not be.
     */
    public static GaleryFragment newInstance(String param1, String param2) {
        GaleryFragment fragment = new GaleryFragment();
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

    /**
     * Hands the back action to the host activity, so the header's back button behaves like the
     * system back key.
     */
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_galery, container, false);

        textViewGalleryHeader = (TextView) view.findViewById(R.id.textViewGalleryHeader);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");

        textViewGalleryHeader.setTypeface(tf, Typeface.NORMAL);

        buttonBack = (Button) view.findViewById(R.id.ButtonBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                onBackPressed();
            }
        });

        // Configures the banner view and its callbacks before load() starts the request; the
        // callbacks only log success or failure and change nothing on screen.
        adtechView = (AdtechBannerView) view.findViewById(R.id.ad_container);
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
            public void onAdFailureWithSignal(ErrorCause cause, int... signals)
            {
                super.onAdFailureWithSignal(cause, signals);
                Log.i("Banner NOK", "Banner NOK");
            }
        });
        adtechView.load();

        linearLayoutTheme = (LinearLayout) view.findViewById(R.id.linearLayoutTheme);
        // If the gallery is null or has no genres, the whole tab and grid setup below is skipped
        // and only the header, back button and banner are wired.
        galery = UtilsGalery.getGaleryFromJson(getActivity());

        gridView = (GridView) view.findViewById(R.id.grid);

        if (galery != null && galery.getData() != null && galery.getData().size() > 0) {
            // Build one tab per genre; the first one starts selected
            int indexGenre = 0;
            for (final Genre genre : galery.getData()) {
                final LinearLayout linearLayoutGenre = new LinearLayout(getActivity());

                // Converts dp to pixels for the tab size; at density 2.0, 54dp gives 108px of
                // height and 150dp gives 300px of width.
                float pxLl = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
                float pxLlWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

                LinearLayout.LayoutParams paramsGenre = new LinearLayout.LayoutParams((int) pxLlWidth, (int) pxLl);
                linearLayoutGenre.setOrientation(LinearLayout.VERTICAL);
                linearLayoutGenre.setLayoutParams(paramsGenre);
                // Tag scheme: the container gets the index, the label index+100 and the arrow
                // index+200; changeSelectedGenre finds views this way, and the click listener
                // reads the index back from the container's tag.
                linearLayoutGenre.setTag(indexGenre);

                final TextView textViewGenre = new TextView(getActivity());

                float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

                LinearLayout.LayoutParams paramsTextGenre = new LinearLayout.LayoutParams((int) pxLlWidth, (int) pxTv);
                textViewGenre.setLayoutParams(paramsTextGenre);
                textViewGenre.setText(genre.getName());
                textViewGenre.setTextSize(16);
                textViewGenre.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER);
                textViewGenre.setTag(indexGenre + 100);
                textViewGenre.setTypeface(tf, Typeface.NORMAL);
                linearLayoutGenre.addView(textViewGenre);

                final ImageView imageViewSelectedGenre = new ImageView(getActivity());

                // The arrow is a square that fills the height left under the 30dp label: 54 - 30 =
                // 24dp, for example 48px at density 2.0.
                LinearLayout.LayoutParams paramsSelectedGenre = new LinearLayout.LayoutParams((int) (pxLl - pxTv), (int) (pxLl - pxTv));
                paramsSelectedGenre.gravity = Gravity.CENTER_HORIZONTAL;
                imageViewSelectedGenre.setLayoutParams(paramsSelectedGenre);
                imageViewSelectedGenre.setImageResource(R.drawable.fleche_bas);
                imageViewSelectedGenre.setTag(indexGenre + 200);
                imageViewSelectedGenre.setScaleType(ImageView.ScaleType.FIT_XY);

                // Only tab 0 starts in the selected style (white background, coloured text,
                // visible arrow), which matches selectedGenre being set to index 0 after the loop.
                if (indexGenre != 0)
                {
                    imageViewSelectedGenre.setVisibility(View.INVISIBLE);
                    textViewGenre.setTextColor(getResources().getColor(R.color.white));
                    linearLayoutGenre.setBackgroundColor(getResources().getColor(R.color.rounded_gallery));
                }
                else
                {
                    textViewGenre.setTextColor(getResources().getColor(R.color.rounded_gallery));
                    linearLayoutGenre.setBackgroundColor(getResources().getColor(R.color.white));
                }
                linearLayoutGenre.addView(imageViewSelectedGenre);
                // The listener sits on the container, so v.getTag() yields the plain index; it
                // builds a new adapter from that genre's details with the cellHeight current at
                // click time, then restyles every tab.
                linearLayoutGenre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        selectedGenre = galery.getData().get(index);
                        gridView.setAdapter(new GaleryAdapter(selectedGenre.getDetail(), getActivity(), cellHeight));
                        changeSelectedGenre(index);
                    }
                });

                linearLayoutTheme.addView(linearLayoutGenre);
                indexGenre++;
            }

            // Init cell size - GaleryAdapter
            computeCellHeight();

            // The initial selection and adapter mirror what a click on tab 0 would do, so the grid
            // and the tab styling agree from the start.
            selectedGenre = galery.getData().get(0);
            gridView.setAdapter(new GaleryAdapter(selectedGenre.getDetail(), getActivity(), cellHeight));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes the same detail list that was handed to the adapter,
                    // because selectedGenre and the adapter are always changed together.
                    GenreDetail genreDetail = selectedGenre.getDetail().get(position);
                    List<GenreFull> listGenreFull = UtilsGenre.getListGenreFromJson(getActivity());

                    // Matches the genre name against the full genre list without regard to case
                    // and stops at the first hit; if nothing matches, Global.selectedGenre keeps
                    // its previous value.
                    for (int i = 0; i < listGenreFull.size(); i++)
                        if (listGenreFull.get(i).getValue().toLowerCase().equals(selectedGenre.getName().toLowerCase())) {
                            Global.selectedGenre = listGenreFull.get(i);
                            break;
                        }
                    Boolean showDetail = true;
                    // Exact, case-sensitive comparison; only a genre with this name opens the
                    // detail screen with showDetail set to false.
                    if (selectedGenre.getName().equals("Particularités"))
                        showDetail = false;

                    FragmentManager fm = getActivity().getSupportFragmentManager();

                    FragmentTransaction ft = fm.beginTransaction();
                    DetailGaleryFragment detailGaleryFragment = DetailGaleryFragment.newInstance(genreDetail.getFichier(),
                            genreDetail.getNomAffiche(), showDetail);
                    // Replaces the container and adds the transaction to the back stack, so back
                    // returns here; onCreateView then runs again and rebuilds the tabs with the
                    // first genre selected.
                    ft.replace(R.id.container, detailGaleryFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            imageButtonTop = (ImageButton) view.findViewById(R.id.ImageButtonTop);
            // Hidden at first; the scroll listener below shows it once the grid has moved down.
            imageButtonTop.setVisibility(View.INVISIBLE);
            imageButtonTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.smoothScrollToPosition(0);
                }
            });

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The button appears when the first visible item is position 2 or later, so it
                    // stays hidden while item 0 or 1 is at the top.
                    if (firstVisibleItem > 1)
                        imageButtonTop.setVisibility(View.VISIBLE);
                    else
                        imageButtonTop.setVisibility(View.INVISIBLE);
                }
            });
        }
        return view;
    }

    /**
     * Restyles every tab so that only selectedIndex looks selected; each lookup uses the tags set
     * in onCreateView, so the loop bound must equal the number of tabs built there.
     */
    private void changeSelectedGenre(int selectedIndex)
    {
        for (int i = 0; i < galery.getData().size(); i++)
        {
            if (i == selectedIndex){
                TextView textView = (TextView) view.findViewWithTag(i + 100);
                ImageView imageView = (ImageView)view.findViewWithTag(i + 200);
                LinearLayout linearLayout = (LinearLayout)view.findViewWithTag(i);

                textView.setTextColor(getResources().getColor(R.color.rounded_gallery));
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                TextView textView = (TextView) view.findViewWithTag(i + 100);
                ImageView imageView = (ImageView)view.findViewWithTag(i + 200);
                LinearLayout linearLayout = (LinearLayout)view.findViewWithTag(i);

                textView.setTextColor(getResources().getColor(R.color.white));
                linearLayout.setBackgroundColor(getResources().getColor(R.color.rounded_gallery));
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        // Forwards only when a listener is set; onDetach clears it so no call reaches a detached
        // host.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        public void onFragmentInteraction(Uri uri);
    }

    private void computeCellHeight()
    {
        // Reads the display size in pixels into size; only the width is used below.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // Half the screen width minus 5px, divided by 1.77; dividing by 2.0 keeps the maths in
        // floating point and the cast truncates, e.g. width 1080 gives (540 - 5) / 1.77 = 302.2,
        // so 302.
        cellHeight = (int) ((size.x / 2.0 - 5) / 1.77);
    }
}
