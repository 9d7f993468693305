/*
 * Builds a landscape table with one row for each genre, laid out as four equal columns: the genre
 * name, then its species, varieties and particularities, each column a stack of fixed-height
 * cells. The Utils classes load the genre list and three flat lookup lists from JSON. A cell's
 * click handler writes the chosen item into the shared Global selection fields, then replaces this
 * screen with a detail fragment that is kept on the back stack. Coming back to this screen runs
 * onCreateView again, which reloads the lists, switches to landscape again and resets all four
 * selections.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.Espece;
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.bean.Particularite;
import elvevo.alldev.fr.elvevo.bean.Variete;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsEspece;
import elvevo.alldev.fr.elvevo.utils.UtilsGenre;
import elvevo.alldev.fr.elvevo.utils.UtilsParticularite;
import elvevo.alldev.fr.elvevo.utils.UtilsVariete;

/**
 * The loaded lists are kept as fields so the click listeners created in constructTable can still
 * look items up after the table is built. The lists are replaced on the next view build.
 */
public class ClassFamilleFragment extends Fragment {

    private Button buttonClose;

    private LinearLayout linearLayoutContent;

    /**
     * Column header views from the layout; they only receive the bold font. In constructTable,
     * locals with the same names shadow these fields, so the cells built there never touch the
     * headers.
     */
    private TextView textViewGenre;
    private TextView textViewEspece;
    private TextView textViewVariete;
    private TextView textViewParticularite;

    /**
     * Each GenreFull carries its own species, variety and particularity lists, which fill the
     * three columns of its row. A genre cell's tag is its index in this list.
     */
    private List<GenreFull> listGenre;

    /**
     * Flat lookup lists. A species, variety or particularity cell is resolved to the object stored
     * in Global by matching its displayed text against nom in these lists, not by reference to the
     * genre's nested item.
     */
    private List<Espece> listEspece;

    private List<Variete> listVariete;

    private List<Particularite> listParticularite;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager inserts the returned view into
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_class_famille, container, false);

        buttonClose = (Button) rootView.findViewById(R.id.buttonClose);
        // Close runs the same steps as onBackPressed: portrait first, then the pop.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mainActivity.popBackStack(1);
            }
        });

        // Must be found before constructTable runs, because constructTable appends one row per
        // genre to it.
        linearLayoutContent = (LinearLayout) rootView.findViewById(R.id.linearLayoutContent);

        // The table is rebuilt on every onCreateView, including the return from the back stack.
        // The freshly inflated layout starts empty, so rows are not doubled.
        constructTable();

        MainActivity mainActivity = (MainActivity) getActivity();
        // Entry turns the screen to landscape. Every way out (close button, back key, tapping a
        // cell) turns it back to portrait first.
        mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //onKey listener
        rootView.setFocusableInTouchMode(true);
        // The root view must be focusable in touch mode and hold focus, otherwise its
        // OnKeyListener receives no key events.
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the release of the back key acts, so one press pops one screen. Returning
                // true consumes it, so only onBackPressed handles it here.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    onBackPressed();
                    return true;
                }else
                {
                    return false;
                }
            }
        } );

        textViewGenre = (TextView) rootView.findViewById(R.id.textViewGenre);
        textViewEspece = (TextView) rootView.findViewById(R.id.textViewEspece);
        textViewVariete = (TextView) rootView.findViewById(R.id.textViewVariete);
        textViewParticularite = (TextView) rootView.findViewById(R.id.textViewParticularite);

        // The same asset font is used for the headers here and for the cells in constructTable,
        // where it is loaded again.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");

        textViewEspece.setTypeface(tf, Typeface.BOLD);
        textViewGenre.setTypeface(tf, Typeface.BOLD);
        textViewVariete.setTypeface(tf, Typeface.BOLD);
        textViewParticularite.setTypeface(tf, Typeface.BOLD);

        // Cleared at the end of each build so the cell handlers start with no selection left over
        // from an earlier visit to a detail screen.
        Global.selectedGenre = null;
        Global.selectedEspece = null;
        Global.selectedVariete = null;
        Global.selectedParticularite = null;

        return rootView;
    }
    /**
     * This is a plain method, not an Activity override; the key listener calls it. Portrait is
     * requested before the pop, so the orientation change comes before the previous screen
     * returns.
     */
    public void onBackPressed() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainActivity.popBackStack(1);
    }
    /**
     * Loads the four lists, then adds one horizontal row to linearLayoutContent for each genre. A
     * row holds the genre cell and three vertical columns. All four children have width 0 and
     * weight 1, so they split the row width equally: a 1000 px content width less the row's side
     * margins is shared in four equal parts.
     */
    private void constructTable(){
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");

        // All four loaders receive the Activity, which is available while onCreateView runs.
        listGenre = UtilsGenre.getListGenreFromJson(getActivity());

        listEspece = UtilsEspece.getListEspeceFromJson(getActivity());

        listVariete = UtilsVariete.getListVarieteFromJson(getActivity());

        listParticularite = UtilsParticularite.getListParticulariteFromJson(getActivity());

        // An empty genre list adds no rows and leaves the content area blank.
        for(int i = 0; i < listGenre.size(); i++){
            LinearLayout linearLayoutGenre = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutGenre.setOrientation(LinearLayout.HORIZONTAL);

            // dp values are converted to pixels with the display density. At density 2.0, 5, 10
            // and 30 dp become 10, 20 and 60 px. The int casts truncate, so at density 1.5 the 5
            // dp margin of 7.5 px becomes 7.
            float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            float leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            float rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            params.topMargin = (int)topMargin;
            params.leftMargin = (int)leftMargin;
            params.rightMargin = (int)rightMargin;
            linearLayoutGenre.setLayoutParams(params);

            TextView textViewGenre = new TextView(getActivity());
            // Height MATCH_PARENT inside a horizontal LinearLayout makes the genre cell take the
            // row height, which the tallest of the three columns sets. Its background therefore
            // fills the whole row.
            LinearLayout.LayoutParams paramsGenre = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            paramsGenre.weight = 1;

            textViewGenre.setLayoutParams(paramsGenre);
            // Genre names are shown fully in upper case, while the other cells only capitalise the
            // first letter.
            textViewGenre.setText(listGenre.get(i).getValue().toUpperCase());
            textViewGenre.setTextSize(14);
            // The tag stores the row index, so the handler finds the genre by position rather than
            // by its text.
            textViewGenre.setTag(i);
            textViewGenre.setPadding(5, 0, 0, 0);
            textViewGenre.setTypeface(tf, Typeface.NORMAL);
            textViewGenre.setTextColor(getResources().getColor(R.color.white));
            textViewGenre.setBackgroundColor(getResources().getColor(R.color.customOrangeFonce));
            textViewGenre.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            textViewGenre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is read back as an Integer and unboxed: the cell of row 3 selects
                    // listGenre.get(3). Only selectedGenre is set here; the other selections keep
                    // their values.
                    int index = (Integer) v.getTag();
                    Global.selectedGenre = listGenre.get(index);
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Portrait is requested before the detail screen replaces this one.
                    mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    DetailGenreFragment fragment = new DetailGenreFragment();
                    // replace together with addToBackStack(null) keeps this screen on the back
                    // stack under an unnamed entry, which is what makes the return rebuild it.
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            linearLayoutGenre.addView(textViewGenre);

            // The row is attached before its columns are filled; the columns added afterwards
            // still appear in it.
            linearLayoutContent.addView(linearLayoutGenre);

            LinearLayout linearLayoutEspece = new LinearLayout(getActivity());
            // Same width 0 and weight 1 scheme as the genre cell. The 5 dp topMargin value is
            // reused as the left gap between columns.
            LinearLayout.LayoutParams paramsEspece = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutEspece.setOrientation(LinearLayout.VERTICAL);
            paramsEspece.weight = 1;
            paramsEspece.leftMargin = (int)topMargin;
            linearLayoutEspece.setLayoutParams(paramsEspece);

            // A null species list gets a single placeholder cell with no click listener. An empty
            // but non-null list gets an empty column with no placeholder.
            if(listGenre.get(i).getListEspece() != null){
                for(int j = 0; j < listGenre.get(i).getListEspece().size(); j++){

                    TextView textViewEspece = new TextView(getActivity());

                    float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    // Every cell has a fixed 30 dp height, so a column grows with its item count.
                    // At density 2.0, three species with two 5 dp gaps take 3*60 + 2*10 = 200 px.
                    LinearLayout.LayoutParams paramsTextEspece = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pxTv);
                    textViewEspece.setLayoutParams(paramsTextEspece);
                    // The margin is set after setLayoutParams, but on the same params object the
                    // view holds, so it still takes effect. The first cell gets no top margin, so
                    // each column lines up with the row top.
                    if(j > 0)
                        paramsTextEspece.topMargin = (int)topMargin;
                    String myString = listGenre.get(i).getListEspece().get(j).getNom();
                    // Capitalises the first letter and keeps the rest unchanged. A name needs at
                    // least one character for substring(0, 1) to succeed.
                    textViewEspece.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1));
                    textViewEspece.setTextSize(14);
                    textViewEspece.setPadding(5, 0, 0, 0);
                    textViewEspece.setTypeface(tf, Typeface.NORMAL);
                    textViewEspece.setTextColor(getResources().getColor(R.color.white));
                    textViewEspece.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewEspece.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    textViewEspece.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clears the variety and particularity selections so only a species
                            // can be non-null when DetailNuageFragment opens; selectedGenre is
                            // left as it is.
                            Global.selectedVariete = null;
                            Global.selectedParticularite = null;

                            TextView textView = (TextView)v;

                            // Both the displayed text and each nom are lowercased before
                            // comparing, which undoes the first-letter capitalisation: a shown
                            // "Xyz" matches nom "xyz" or "XYZ". The scan stops at the first match,
                            // so with duplicate names the earliest entry in listEspece wins.
                            for(int k = 0; k < listEspece.size(); k++){

                                if(textView.getText().toString().toLowerCase().equals(listEspece.get(k).getNom().toLowerCase())){
                                    Global.selectedEspece = listEspece.get(k);
                                    break;
                                }

                            }

                            // Navigation happens only when selectedEspece is non-null after the
                            // scan; otherwise the click does nothing visible.
                            if(Global.selectedEspece != null){
                                MainActivity mainActivity = (MainActivity) getActivity();
                                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                DetailNuageFragment fragment = new DetailNuageFragment();
                                ft.replace(R.id.container, fragment);
                                ft.addToBackStack(null);
                                ft.commit();
                            }
                        }
                    });

                    linearLayoutEspece.addView(textViewEspece);
                }
            }else{
                TextView textViewEspece = new TextView(getActivity());

                float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams paramsTextEspece = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pxTv);
                textViewEspece.setLayoutParams(paramsTextEspece);

                // The placeholder keeps the column from collapsing to zero height and has no click
                // handler.
                textViewEspece.setText("Pas d'espèce");
                textViewEspece.setPadding(5, 0, 0, 0);
                textViewEspece.setTextSize(14);
                textViewEspece.setTypeface(tf, Typeface.NORMAL);
                textViewEspece.setTextColor(getResources().getColor(R.color.white));
                textViewEspece.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                textViewEspece.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

                linearLayoutEspece.addView(textViewEspece);

            }

            linearLayoutGenre.addView(linearLayoutEspece);



            // The variety column is built like the species column, with the same weight and left
            // gap.
            LinearLayout linearLayoutVariete = new LinearLayout(getActivity());
            LinearLayout.LayoutParams paramsVariete = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutVariete.setOrientation(LinearLayout.VERTICAL);
            paramsVariete.weight = 1;
            paramsVariete.leftMargin = (int)topMargin;
            linearLayoutVariete.setLayoutParams(paramsVariete);

            // Same null rule as for species: a null list gets a placeholder, an empty list gets an
            // empty column.
            if(listGenre.get(i).getListVarietes() != null){
                for(int j = 0; j < listGenre.get(i).getListVarietes().size(); j++){

                    TextView textViewVariete = new TextView(getActivity());

                    float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams paramsTextVariete = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pxTv);
                    textViewVariete.setLayoutParams(paramsTextVariete);
                    if(j > 0)
                        paramsTextVariete.topMargin = (int)topMargin;
                    String myString = listGenre.get(i).getListVarietes().get(j).getNom();
                    textViewVariete.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1));
                    textViewVariete.setTextSize(14);
                    textViewVariete.setPadding(5, 0, 0, 0);
                    textViewVariete.setTypeface(tf, Typeface.NORMAL);
                    textViewVariete.setTextColor(getResources().getColor(R.color.white));
                    textViewVariete.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewVariete.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    textViewVariete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same scheme as the species cell, but this handler clears species and
                            // particularity and searches listVariete.
                            Global.selectedEspece = null;
                            Global.selectedParticularite = null;

                            TextView textView = (TextView)v;

                            // Case-insensitive match on the displayed name; the first matching
                            // variety in list order wins.
                            for(int k = 0; k < listVariete.size(); k++){

                                if(textView.getText().toString().toLowerCase().equals(listVariete.get(k).getNom().toLowerCase())){
                                    Global.selectedVariete = listVariete.get(k);
                                    break;
                                }

                            }

                            // Opens the same DetailNuageFragment as species cells do; which Global
                            // field is non-null tells the two cases apart.
                            if(Global.selectedVariete != null){
                                MainActivity mainActivity = (MainActivity) getActivity();
                                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                DetailNuageFragment fragment = new DetailNuageFragment();
                                ft.replace(R.id.container, fragment);
                                ft.addToBackStack(null);
                                ft.commit();
                            }
                        }
                    });

                    linearLayoutVariete.addView(textViewVariete);
                }
            }else{
                TextView textViewVariete = new TextView(getActivity());

                float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams paramsTextVariete = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pxTv);
                textViewVariete.setLayoutParams(paramsTextVariete);

                // Placeholder for a null variety list, with no click handler.
                textViewVariete.setText("Pas de variété");
                textViewVariete.setPadding(5, 0, 0, 0);
                textViewVariete.setTextSize(14);
                textViewVariete.setTypeface(tf, Typeface.NORMAL);
                textViewVariete.setTextColor(getResources().getColor(R.color.white));
                textViewVariete.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                textViewVariete.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

                linearLayoutVariete.addView(textViewVariete);

            }

            linearLayoutGenre.addView(linearLayoutVariete);


            // The particularity column is the fourth and last child of the row.
            LinearLayout linearLayoutParticularite = new LinearLayout(getActivity());
            LinearLayout.LayoutParams paramsParticularite = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParticularite.setOrientation(LinearLayout.VERTICAL);
            paramsParticularite.weight = 1;
            paramsParticularite.leftMargin = (int)topMargin;
            linearLayoutParticularite.setLayoutParams(paramsParticularite);

            // Same null rule as the other two columns.
            if(listGenre.get(i).getListParticularites() != null){
                for(int j = 0; j < listGenre.get(i).getListParticularites().size(); j++){

                    TextView textViewParticularite = new TextView(getActivity());

                    float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams paramsTextParticularite = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pxTv);
                    textViewParticularite.setLayoutParams(paramsTextParticularite);
                    if(j > 0)
                        paramsTextParticularite.topMargin = (int)topMargin;
                    String myString = listGenre.get(i).getListParticularites().get(j).getNom();
                    textViewParticularite.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1));
                    textViewParticularite.setTextSize(14);
                    textViewParticularite.setPadding(5, 0, 0, 0);
                    textViewParticularite.setTypeface(tf, Typeface.NORMAL);
                    textViewParticularite.setTextColor(getResources().getColor(R.color.white));
                    textViewParticularite.setBackgroundColor(getResources().getColor(R.color.customBleuFonce));
                    textViewParticularite.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    textViewParticularite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clears species and variety so only the particularity can be non-null
                            // when the detail screen opens.
                            Global.selectedEspece = null;
                            Global.selectedVariete = null;

                            TextView textView = (TextView)v;

                            // Case-insensitive match against listParticularite; the first match
                            // wins.
                            for(int k = 0; k < listParticularite.size(); k++){

                                if(textView.getText().toString().toLowerCase().equals(listParticularite.get(k).getNom().toLowerCase())){
                                    Global.selectedParticularite = listParticularite.get(k);
                                    break;
                                }

                            }

                            // Navigates only when a particularity is selected after the scan.
                            if(Global.selectedParticularite != null){
                                MainActivity mainActivity = (MainActivity) getActivity();
                                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                DetailNuageFragment fragment = new DetailNuageFragment();
                                ft.replace(R.id.container, fragment);
                                ft.addToBackStack(null);
                                ft.commit();
                            }
                        }
                    });

                    linearLayoutParticularite.addView(textViewParticularite);
                }
            }else{
                TextView textViewParticularite = new TextView(getActivity());

                float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams paramsTextParticularite = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pxTv);
                textViewParticularite.setLayoutParams(paramsTextParticularite);

                // Placeholder for a null particularity list, with no click handler.
                textViewParticularite.setText("Pas de particularité");
                textViewParticularite.setTextSize(14);
                textViewParticularite.setPadding(5, 0, 0, 0);
                textViewParticularite.setTypeface(tf, Typeface.NORMAL);
                textViewParticularite.setTextColor(getResources().getColor(R.color.white));
                textViewParticularite.setBackgroundColor(getResources().getColor(R.color.customBleuFonce));
                textViewParticularite.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

                linearLayoutParticularite.addView(textViewParticularite);
            }

            // Adding the last column completes the four-column row for this genre.
            linearLayoutGenre.addView(linearLayoutParticularite);

        }


    }

}
