/*
 * Asks the user to rate the app and offers three choices: rate, later and never. Rating and
 * refusing both write PREFERENCE_RATE_HIDE = 1 to the private prefs file, where other code can
 * read it to stop asking. Later only closes the dialog and leaves the stored value untouched.
 * Rating also opens the store page for this app's package. All five texts use the bundled font,
 * and the window is sized to 250 by 300 dp.
 */
package elvevo.alldev.fr.elvevo.dialogfragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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
import elvevo.alldev.fr.elvevo.transverse.Constant;

/**
 * Popup de notation de l'application.
 */
public class RankDialogFragment extends DialogFragment {

    private TextView textViewTitle;
    private TextView textViewMessage;
    private Button buttonRank;
    private Button buttonLater;
    private Button buttonNo;

    public RankDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rank_dialog, container, false);

        textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);
        textViewMessage = (TextView) rootView.findViewById(R.id.textViewMessage);
        buttonRank = (Button) rootView.findViewById(R.id.buttonRank);
        buttonLater = (Button) rootView.findViewById(R.id.buttonLater);
        buttonNo = (Button) rootView.findViewById(R.id.buttonNo);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/NeoSansPro-Regular.otf");
        textViewTitle.setTypeface(tf, Typeface.NORMAL);
        textViewMessage.setTypeface(tf, Typeface.NORMAL);
        buttonRank.setTypeface(tf, Typeface.NORMAL);
        buttonLater.setTypeface(tf, Typeface.NORMAL);
        buttonNo.setTypeface(tf, Typeface.NORMAL);

        buttonRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Faire disparaître pour toujours la demande de notation.
                SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt(Constant.PREFERENCE_RATE_HIDE, 1);
                // commit writes synchronously and returns whether it worked, but the result is
                // ignored. The flag is stored before the store is opened, so it is kept even when
                // no app can open the link.
                editor.commit();

                // Aller sur le lien de notation de l'application sur Google Play.
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The package name comes from the running app, so the market link always points at
                // this app's own page.
                i.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                // Without a store app, nothing handles the market URI and the dialog just closes.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                }

                dismiss();
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Faire disparaître pour toujours la demande de notation.
                SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt(Constant.PREFERENCE_RATE_HIDE, 1);
                // Sets the same flag as the rate button, without opening the store.
                editor.commit();

                dismiss();
            }
        });

        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written, so the flag stays as it was.
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // At a density of 2, 250 by 300 dp becomes 500 by 600 pixels.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                250, getResources().getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                300, getResources().getDisplayMetrics());
        window.setLayout((int) width, (int) height);
    }

}
