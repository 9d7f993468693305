/*
 * Shows four collapsible sections (genres, species, varieties and particularities), each filled
 * with one tappable row per entry of a list loaded from JSON through the Utils classes.
 * onCreateView binds the views, then wires the click handlers, then builds the rows; the handlers
 * and rows depend on the fields bound first. Tapping a section header toggles its row container
 * and header colour. Tapping a row records the chosen entry in static fields of Global and
 * replaces the container with a detail fragment on the back stack. The back button asks
 * MainActivity to force portrait and pop one entry.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.bean.Espece;
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.bean.Particularite;
import elvevo.alldev.fr.elvevo.bean.Variete;
import elvevo.alldev.fr.elvevo.dialogfragment.ClassMenuFragment;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsEspece;
import elvevo.alldev.fr.elvevo.utils.UtilsGenre;
import elvevo.alldev.fr.elvevo.utils.UtilsParticularite;
import elvevo.alldev.fr.elvevo.utils.UtilsVariete;

public class ReconnaitreFragment extends Fragment {

    /**
     * Bound once in initComponents and reused by the click handlers. Each section pairs a
     * clickable RelativeLayout header with a LinearLayout that receives the generated rows.
     */
    private TextView textViewReconnaitreHeader;
    private TextView textViewGenreTitle;
    private TextView textViewGenreContent;
    private TextView textViewEspeceTitle;
    private TextView textViewEspeceContent;
    private TextView textViewVarieteTitle;
    private TextView textViewVarieteContent;
    private TextView textViewParticulariteTitle;
    private TextView textViewParticulariteContent;
    /**
     * Headers: a tap on one toggles the LinearLayout of the same section.
     */
    private RelativeLayout relativeLayoutGenre;
    private RelativeLayout relativeLayoutEspece;
    private RelativeLayout relativeLayoutVariete;
    private RelativeLayout relativeLayoutParticularite;
    private LinearLayout linearLayoutGenre;
    private LinearLayout linearLayoutEspece;
    private LinearLayout linearLayoutVariete;
    private LinearLayout linearLayoutParticularite;
    private Button buttonBack;
    private Button buttonClassification;

    /**
     * Filled in initTab and kept so row handlers can index them. A row's position in its
     * LinearLayout equals its index in the matching list.
     */
    List<GenreFull> listGenre;
    List<Espece> listEspece;
    List<Variete> listVariete;
    List<Particularite> listParticularite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_reconnaitre, container, false);

        // Order matters: the listeners and initTab use fields that initComponents assigns, so
        // calling them earlier would dereference null views.
        initComponents(rootView);
        initClickListeners();
        initTab();

        return rootView;
    }

    private void initComponents(View rootView) {
        // The layout must contain every id below with the cast type. A missing id gives null here,
        // and the font calls further down then throw.
        textViewReconnaitreHeader = (TextView) rootView.findViewById(R.id.textViewReconnaitreHeader);
        textViewGenreTitle = (TextView) rootView.findViewById(R.id.textViewGenreTitle);
        textViewGenreContent = (TextView) rootView.findViewById(R.id.textViewGenreContent);
        textViewEspeceTitle = (TextView) rootView.findViewById(R.id.textViewEspeceTitle);
        textViewEspeceContent = (TextView) rootView.findViewById(R.id.textViewEspeceContent);
        textViewVarieteTitle = (TextView) rootView.findViewById(R.id.textViewVarieteTitle);
        textViewVarieteContent = (TextView) rootView.findViewById(R.id.textViewVarieteContent);
        textViewParticulariteTitle = (TextView) rootView.findViewById(R.id.textViewParticulariteTitle);
        textViewParticulariteContent = (TextView) rootView.findViewById(R.id.textViewParticulariteContent);
        buttonBack = (Button) rootView.findViewById(R.id.buttonBack);
        buttonClassification = (Button) rootView.findViewById(R.id.buttonClassification);
        relativeLayoutGenre = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutGenre);
        relativeLayoutEspece = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutEspece);
        relativeLayoutVariete = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutVariete);
        relativeLayoutParticularite = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutParticularite);
        linearLayoutGenre = (LinearLayout) rootView.findViewById(R.id.linearLayoutGenre);
        linearLayoutEspece = (LinearLayout) rootView.findViewById(R.id.linearLayoutEspece);
        linearLayoutVariete = (LinearLayout) rootView.findViewById(R.id.linearLayoutVariete);
        linearLayoutParticularite = (LinearLayout) rootView.findViewById(R.id.linearLayoutParticularite);

        // Set font style
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewReconnaitreHeader.setTypeface(tf, Typeface.NORMAL);
        textViewGenreTitle.setTypeface(tf, Typeface.NORMAL);
        textViewGenreContent.setTypeface(tf, Typeface.NORMAL);
        textViewEspeceTitle.setTypeface(tf, Typeface.NORMAL);
        textViewEspeceContent.setTypeface(tf, Typeface.NORMAL);
        textViewVarieteTitle.setTypeface(tf, Typeface.NORMAL);
        textViewVarieteContent.setTypeface(tf, Typeface.NORMAL);
        textViewParticulariteTitle.setTypeface(tf, Typeface.NORMAL);
        textViewParticulariteContent.setTypeface(tf, Typeface.NORMAL);

        // Set default gone
        linearLayoutGenre.setVisibility(View.GONE);
        textViewGenreContent.setVisibility(View.GONE);
        textViewGenreContent.setTextSize(0);
        linearLayoutEspece.setVisibility(View.GONE);
        textViewEspeceContent.setVisibility(View.GONE);
        textViewEspeceContent.setTextSize(0);
        linearLayoutVariete.setVisibility(View.GONE);
        textViewVarieteContent.setVisibility(View.GONE);
        textViewVarieteContent.setTextSize(0);
        linearLayoutParticularite.setVisibility(View.GONE);
        textViewParticulariteContent.setVisibility(View.GONE);
        textViewParticulariteContent.setTextSize(0);
    }

    private void initClickListeners() {

        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Assumes the host activity is MainActivity; any other host makes this cast throw.
                MainActivity mainActivity = (MainActivity) getActivity();
                // Portrait is requested before popping exactly one back-stack entry.
                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mainActivity.popBackStack(1);
            }
        });

        buttonClassification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //launch class menu dialog fragment
                FragmentManager fm = getFragmentManager();
                ClassMenuFragment classDialogFragment = new ClassMenuFragment();
                // The tag lets the fragment manager identify the dialog once it is shown.
                classDialogFragment.show(fm, "fragment_class_menu");
            }
        });

        relativeLayoutGenre.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                // Visibility of the row container is the only toggle state. Expanding sets the
                // orange header and text size 16. Collapsing restores the blue header and text
                // size 0, the same values initComponents sets.
                if(linearLayoutGenre.getVisibility() == View.GONE){
                    linearLayoutGenre.setVisibility(View.VISIBLE);
                    relativeLayoutGenre.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewGenreContent.setVisibility(View.VISIBLE);
                    textViewGenreContent.setTextSize(16);
                }else{
                    linearLayoutGenre.setVisibility(View.GONE);
                    relativeLayoutGenre.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewGenreContent.setVisibility(View.GONE);
                    textViewGenreContent.setTextSize(0);
                }

            }
        });

        // Same toggle as the genre header, applied to the species section's views.
        relativeLayoutEspece.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                if(linearLayoutEspece.getVisibility() == View.GONE){
                    linearLayoutEspece.setVisibility(View.VISIBLE);
                    relativeLayoutEspece.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewEspeceContent.setVisibility(View.VISIBLE);
                    textViewEspeceContent.setTextSize(16);
                }else{
                    linearLayoutEspece.setVisibility(View.GONE);
                    relativeLayoutEspece.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewEspeceContent.setVisibility(View.GONE);
                    textViewEspeceContent.setTextSize(0);
                }
            }
        });

        // Same toggle, for the variety section.
        relativeLayoutVariete.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                if(linearLayoutVariete.getVisibility() == View.GONE){
                    linearLayoutVariete.setVisibility(View.VISIBLE);
                    relativeLayoutVariete.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewVarieteContent.setVisibility(View.VISIBLE);
                    textViewVarieteContent.setTextSize(16);
                }else{
                    linearLayoutVariete.setVisibility(View.GONE);
                    relativeLayoutVariete.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewVarieteContent.setVisibility(View.GONE);
                    textViewVarieteContent.setTextSize(0);
                }
            }
        });

        // Same toggle, for the particularity section.
        relativeLayoutParticularite.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                if(linearLayoutParticularite.getVisibility() == View.GONE){
                    linearLayoutParticularite.setVisibility(View.VISIBLE);
                    relativeLayoutParticularite.setBackgroundColor(getResources().getColor(R.color.customOrangeClair));
                    textViewParticulariteContent.setVisibility(View.VISIBLE);
                    textViewParticulariteContent.setTextSize(16);
                }else{
                    linearLayoutParticularite.setVisibility(View.GONE);
                    relativeLayoutParticularite.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
                    textViewParticulariteContent.setVisibility(View.GONE);
                    textViewParticulariteContent.setTextSize(0);
                }

            }
        });


    }

    /**
     * Creates one TextView row per list entry in each of the four sections. Each row's tag encodes
     * its index with a section offset (100, 200, 300 or 400), which its handler removes to find
     * the entry. An empty list leaves its section with no rows.
     */
    private void initTab() {

        //font
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");

        //Genre
        listGenre = UtilsGenre.getListGenreFromJson(getActivity());
        for (int i=0; i<listGenre.size();i++) {

            // A plain TextView is used as a button; it is made clickable by setting the listener
            // below.
            TextView button = new TextView(getActivity());
            //dp to px
            float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)pxTv);
            //margin
            params.topMargin = 5;
            //position
            button.setLayoutParams(params);
            //text (first char uppercase)
            String myString = listGenre.get(i).getValue();
            // Capitalises only the first character and appends the abbreviation in brackets. For
            // example, value "abc" with abbrev "X" shows "Abc (X)". An empty value makes
            // substring(0, 1) throw StringIndexOutOfBoundsException.
            button.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1) + " (" + listGenre.get(i).getAbbrev() + ")");
            button.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            button.setTextSize(16);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(tf, Typeface.NORMAL);
            button.setGravity(Gravity.CENTER);
            //position
            button.setTag(100 + i);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The tag is read back through its string form, so it must stay a number.
                    int pos = Integer.parseInt(v.getTag().toString());
                    pos = pos-100;

                    // The index refers to listGenre as it stood when the rows were built.
                    showDetailGenre(pos);

                }
            });
            //add button
            linearLayoutGenre.addView(button);
        }

        //Espece
        listEspece = UtilsEspece.getListEspeceFromJson(getActivity());
        // Same construction as the genre rows, but the text comes from getNom() and the tags use
        // offset 200.
        for (int i=0; i<listEspece.size();i++) {

            TextView button = new TextView(getActivity());
            //dp to px
            float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)pxTv);
            //margin
            params.topMargin = 5;
            //position
            button.setLayoutParams(params);
            //text (first char uppercase)
            String myString = listEspece.get(i).getNom();
            button.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1) + " (" + listEspece.get(i).getAbbrev() + ")");
            button.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            button.setTextSize(16);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(tf, Typeface.NORMAL);
            button.setGravity(Gravity.CENTER);
            //position
            button.setTag(200+i);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString());
                    pos = pos-200;

                    // Clears the variety and particularity selections before opening the shared
                    // detail screen.
                    showDetailEspece(pos);

                }
            });
            //add button
            linearLayoutEspece.addView(button);
        }

        //Variete
        listVariete = UtilsVariete.getListVarieteFromJson(getActivity());
        // Same construction, offset 300, for the variety list.
        for (int i=0; i<listVariete.size();i++) {

            TextView button = new TextView(getActivity());
            //dp to px
            float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) pxTv);
            //margin
            params.topMargin = 5;
            //position
            button.setLayoutParams(params);
            //text (first char uppercase)
            String myString = listVariete.get(i).getNom();
            button.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1) + " (" + listVariete.get(i).getAbbrev() + ")");
            button.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            button.setTextSize(16);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(tf, Typeface.NORMAL);
            button.setGravity(Gravity.CENTER);
            //position
            button.setTag(300 + i);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString());
                    pos = pos - 300;

                    showDetailVariete(pos);

                }
            });
            //add button
            linearLayoutVariete.addView(button);
        }

        //Particularite
        listParticularite = UtilsParticularite.getListParticulariteFromJson(getActivity());
        // Same construction, offset 400, for the particularity list.
        for (int i=0; i<listParticularite.size();i++) {

            TextView button = new TextView(getActivity());
            //dp to px
            float pxTv = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) pxTv);
            //margin
            params.topMargin = 5;
            //position
            button.setLayoutParams(params);
            //text (first char uppercase)
            String myString = listParticularite.get(i).getNom();
            button.setText(myString.substring(0, 1).toUpperCase() + myString.substring(1) + " (" + listParticularite.get(i).getAbbrev() + ")");
            button.setBackgroundColor(getResources().getColor(R.color.customBleuClair));
            button.setTextSize(16);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTypeface(tf, Typeface.NORMAL);
            button.setGravity(Gravity.CENTER);
            //position
            button.setTag(400 + i);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString());
                    pos = pos - 400;

                    showDetailParticularite(pos);

                }
            });
            //add button
            linearLayoutParticularite.addView(button);
        }
    }

    /**
     * Stores the tapped genre globally and opens DetailGenreFragment. Unlike the other three show
     * methods, it leaves the species, variety and particularity selections untouched.
     */
    private void showDetailGenre(int index) {

        Global.selectedGenre = listGenre.get(index);

        //load fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new DetailGenreFragment();
        // Replacing destroys this fragment's view. Returning via back runs onCreateView again,
        // which reloads the lists, rebuilds the rows and collapses every section.
        ft.replace(R.id.container, fragment);
        // A null back-stack name: back returns to this screen.
        ft.addToBackStack(null);
        // Commit only schedules the transaction; the swap happens later on the main thread.
        ft.commit();
    }

    /**
     * Species, varieties and particularities all open the same DetailNuageFragment. Each show
     * method nulls the other two selections, so exactly one of the three is set when that fragment
     * opens.
     */
    private void showDetailEspece(int index) {

        Global.selectedVariete = null;
        Global.selectedParticularite = null;
        // listEspece.get(index) throws if the list changed size after the rows were built.
        Global.selectedEspece = listEspece.get(index);

        //load fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new DetailNuageFragment();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same pattern as showDetailEspece; the variety is the one selection left set.
     */
    private void showDetailVariete(int index) {

        Global.selectedEspece = null;
        Global.selectedParticularite = null;
        Global.selectedVariete = listVariete.get(index);

        //load fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fresh fragment instance is created on each tap.
        Fragment fragment = new DetailNuageFragment();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same pattern; only the particularity selection stays non-null.
     */
    private void showDetailParticularite(int index) {

        Global.selectedEspece = null;
        Global.selectedVariete = null;
        Global.selectedParticularite = listParticularite.get(index);

        //load fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Same container and back-stack handling as the other detail screens, so one back press
        // returns here.
        Fragment fragment = new DetailNuageFragment();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
