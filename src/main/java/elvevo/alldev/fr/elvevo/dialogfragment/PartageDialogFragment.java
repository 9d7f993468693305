/*
 * Shows a small dialog without a window title, made of a title, a message and an OK button that
 * dismisses it. Title and message come from the arguments Bundle, which newInstance builds through
 * the package-level arguments helper and which the download popups in this package set from their
 * constructors. onCreateView reads both keys from that Bundle. onCreateDialog drops the window
 * title and onResume fixes the window size.
 */
package elvevo.alldev.fr.elvevo.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import elvevo.alldev.fr.elvevo.R;

/**
 * Popup d'information : un titre, un message et un bouton OK.
 */
public class PartageDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public PartageDialogFragment() {
    }

    public static PartageDialogFragment newInstance(String title, String message) {
        PartageDialogFragment fragment = new PartageDialogFragment();
        fragment.setArguments(arguments(title, message));
        return fragment;
    }

    /**
     * Package-private so that subclasses in this package can build the same Bundle in their
     * constructors. A null title or message is stored as is.
     */
    static Bundle arguments(String title, String message) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_partage_dialog, container, false);

        ((TextView) rootView.findViewById(R.id.textViewTitle)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) rootView.findViewById(R.id.textViewMessage)).setText(getArguments().getString(ARG_MESSAGE));
        Button buttonOk = (Button) rootView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature has to be requested before the framework sets the dialog's content,
        // which happens after this method returns; the inflated layout provides its own title
        // view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // 250x180 dp is converted to pixels for the current density.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                250, getResources().getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                180, getResources().getDisplayMetrics());
        // Set in onResume because the dialog window exists by then. At density 2.0 the size is 500
        // by 360 pixels, with fractions truncated by the int casts.
        window.setLayout((int) width, (int) height);
    }
}
