/*
 * Builds, in landscape, a table of cloud genres grouped by altitude level. Each ETAGES entry
 * becomes one row: an orange level label, then a light-blue cell for each genre in the loaded list
 * whose value matches a name in that row. Tapping a genre stores it in Global.selectedGenre,
 * switches back to portrait and replaces the container with DetailGenreFragment, kept on the back
 * stack. The close button and the back key both restore portrait and pop one back-stack entry.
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
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsGenre;

/**
 * Classement des genres selon l'étage où ils se forment : une ligne par étage, une cellule par
 * genre. A tap on a genre opens its detail screen.
 */
public class ClassAltitudeFragment extends Fragment {

    /**
     * Each row: the level's label, then the values of its genres, as in json_genre.json.
     */
    private static final String[][] ETAGES = {
            {"Étage supérieur", "cirrus", "cirrocumulus", "cirrostratus"},
            {"Étage moyen", "altocumulus", "altostratus", "nimbostratus"},
            {"Étage inférieur", "stratocumulus", "stratus", "cumulus", "cumulonimbus"}};

    /**
     * Filled in constructTable. Each genre cell keeps its index in this list as a tag, so the list
     * has to stay unchanged while the cells are shown.
     */
    private List<GenreFull> listGenre;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class_altitude, container, false);

        Button buttonClose = (Button) rootView.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        constructTable((LinearLayout) rootView.findViewById(R.id.linearLayoutContent));

        ((MainActivity) getActivity()).changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The root view needs focus to receive the back key events that the listener below
        // handles.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is acted on, so one press leaves the screen once; returning
                // true marks that release as consumed by this view.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Same steps as ClassFamilleFragment's close button.
     */
    public void onBackPressed() {
        // onCreateView forced the screen to landscape, so portrait is set back before this screen
        // is left.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainActivity.popBackStack(1);
    }

    /**
     * Rows follow the ETAGES order, and the genres within a row follow the order of their names in
     * ETAGES, not the order of the JSON list. A name with no matching genre gives no cell, and two
     * genres with the same value give two cells.
     */
    private void constructTable(LinearLayout linearLayoutContent) {
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        listGenre = UtilsGenre.getListGenreFromJson(getActivity());
        // 5 dp of spacing and 40 dp of row height, converted to pixels. At density 1.5 they become
        // 7 and 60 pixels after truncation.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        for (String[] etage : ETAGES) {
            LinearLayout linearLayoutEtage = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.topMargin = margin;
            linearLayoutEtage.setLayoutParams(params);
            // The level label is the first cell. Every cell has weight 1, so the lower level's row
            // of four genres splits its width into five equal cells, less the margins.
            linearLayoutEtage.addView(cell(etage[0], R.color.customOrangeFonce, tf, margin));

            for (int j = 1; j < etage.length; j++) {
                for (int i = 0; i < listGenre.size(); i++) {
                    // The match ignores case, so a JSON value of "Cirrus" still lands in the upper
                    // row.
                    if (listGenre.get(i).getValue().equalsIgnoreCase(etage[j])) {
                        String value = listGenre.get(i).getValue();
                        // Only the first letter is capitalized for display, so "altocumulus" is
                        // shown as "Altocumulus".
                        TextView textViewGenre = cell(value.substring(0, 1).toUpperCase() + value.substring(1),
                                R.color.customBleuClair, tf, margin);
                        // The tag holds the index in listGenre, not the genre itself; the click
                        // listener reads the index back to find the genre.
                        textViewGenre.setTag(i);
                        textViewGenre.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chosen genre is put in the shared Global field before the
                                // detail screen is created and committed.
                                Global.selectedGenre = listGenre.get((Integer) v.getTag());
                                ((MainActivity) getActivity()).changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                // Putting the transaction on the back stack lets the back key
                                // return to this table.
                                ft.replace(R.id.container, new DetailGenreFragment());
                                ft.addToBackStack(null);
                                ft.commit();
                            }
                        });
                        linearLayoutEtage.addView(textViewGenre);
                    }
                }
            }
            linearLayoutContent.addView(linearLayoutEtage);
        }
    }

    private TextView cell(String text, int color, Typeface tf, int margin) {
        TextView textView = new TextView(getActivity());
        // A zero width with weight 1 makes LinearLayout split the row width equally among the
        // cells, whatever the length of their text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = margin;
        textView.setLayoutParams(params);
        textView.setText(text);
        // This overload takes scaled pixels, so the text follows the user's font size setting.
        textView.setTextSize(14);
        textView.setTypeface(tf, Typeface.NORMAL);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
