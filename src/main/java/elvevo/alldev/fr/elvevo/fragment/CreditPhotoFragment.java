package elvevo.alldev.fr.elvevo.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;

/**
 * Shows the photo credits read from the application assets.
 */
public class CreditPhotoFragment extends Fragment {

    private Button buttonBack;
    private TextView textViewCredit;
    private TextView textViewCreditHeader;

    public CreditPhotoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View rootView = inflater
                .inflate(R.layout.fragment_credit_photo, container, false);

        // initComponents must run first, because the click listener and loadCredit both use the
        // views it looks up.
        initComponents(rootView);
        initClickListeners();
        loadCredit();
        return rootView;

    }

    private void initComponents(View rootView) {
        textViewCredit = (TextView) rootView.findViewById(R.id.textViewCredit);
        textViewCreditHeader = (TextView) rootView.findViewById(R.id.textViewCreditHeader);
        buttonBack = (Button)rootView.findViewById(R.id.buttonBack);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewCredit.setTypeface(tf, Typeface.NORMAL);
        textViewCreditHeader.setTypeface(tf, Typeface.NORMAL);

    }

    private void initClickListeners() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is MainActivity; any other host activity makes this
                // throw ClassCastException.
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity)getActivity()).popBackStack(1);
            }
        });
    }

    /**
     * Reads the whole credit asset into one buffer sized from available() and decodes the bytes
     * read with the platform default charset. If the asset cannot be opened or read, the
     * IOException is dropped and the body keeps the text the layout gives it.
     */
    private void loadCredit() {
        try {
            InputStream is = this.getActivity().getAssets().open("credit/credit.txt");

            int size = is.available();

            byte[] buffer = new byte[size];

            int read = is.read(buffer);

            is.close();

            String text = new String(buffer, 0, read);

            textViewCredit.setText(text);

        } catch (IOException ex) {
        }
    }
}
