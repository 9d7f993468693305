/*
 * Shows a small untitled dialog that offers two ways to list the items: by family or by altitude.
 * onCreateView inflates the layout, then wires the views before the listeners, because the
 * listeners use the fields that initComponents fills. Picking a row swaps the matching screen into
 * the container view through the fragment manager that hosts this dialog. It keeps that change on
 * the back stack and closes the dialog.
 */
package elvevo.alldev.fr.elvevo.dialogfragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.fragment.ClassAltitudeFragment;
import elvevo.alldev.fr.elvevo.fragment.ClassFamilleFragment;

/**
 * Menu permettant le classement des elvevo selon la famille ou l'altitude.
 */
public class ClassMenuFragment extends DialogFragment {

    private TextView textViewEnSavoirPlus;
    private TextView textViewMenuFamille;
    private TextView textViewMenuAltitude;
    private RelativeLayout relativeLayoutFamille;
    private RelativeLayout relativeLayoutAltitude;

    public ClassMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class_menu, container, false);

        initComponents(rootView);
        initClickListeners();

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar must be removed here, before the dialog's content is set; the platform
        // rejects a window feature requested after that point.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The size is given in dp and converted to pixels for this screen, so at a density of 2
        // the 250 by 150 dp window becomes 500 by 300 pixels. Doing this in onResume applies it
        // each time the dialog returns to the front.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                250, getResources().getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150, getResources().getDisplayMetrics());
        window.setLayout((int) width, (int) height);
    }

    private void initComponents(View rootView) {
        textViewEnSavoirPlus = (TextView) rootView.findViewById(R.id.textViewEnSavoirPlus);
        textViewMenuFamille = (TextView) rootView.findViewById(R.id.textViewMenuFamille);
        textViewMenuAltitude = (TextView) rootView.findViewById(R.id.textViewMenuAltitude);

        // One typeface instance is shared by the three labels.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/NeoSansPro-Regular.otf");
        textViewEnSavoirPlus.setTypeface(tf, Typeface.NORMAL);
        textViewMenuFamille.setTypeface(tf, Typeface.NORMAL);
        textViewMenuAltitude.setTypeface(tf, Typeface.NORMAL);

        // The whole rows take the clicks, not only their text.
        relativeLayoutFamille = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutFamille);
        relativeLayoutAltitude = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutAltitude);
    }

    private void initClickListeners() {
        relativeLayoutFamille.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ClassFamilleFragment fragment = new ClassFamilleFragment();
                // replace removes whatever fragment currently sits in container, and
                // addToBackStack lets the Back key bring it back.
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
                // The dialog closes only after the transaction is committed, so the new screen is
                // already queued when it goes.
                dismiss();
            }
        });

        relativeLayoutAltitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Same flow as the family row, with the altitude screen instead.
                ClassAltitudeFragment fragment = new ClassAltitudeFragment();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(null);
                ft.commit();
                dismiss();
            }
        });
    }

}
