/*
 * Inflates the terms-of-use screen, applies the NeoSansPro font from assets to its header and body
 * text, and makes the back button pop one entry through MainActivity.popBackStack(1).
 */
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

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;

/**
 * Shows the terms of use.
 */
public class CguFragment extends Fragment {

    private Button buttonBack;
    private TextView textViewCgu;
    private TextView textViewCguHeader;

    public CguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cgu, container, false);

        textViewCgu = (TextView) rootView.findViewById(R.id.textViewCgu);
        textViewCguHeader = (TextView) rootView.findViewById(R.id.textViewCguHeader);
        buttonBack = (Button) rootView.findViewById(R.id.buttonBack);

        // The font file is loaded from assets each time the view is created and is shared by both
        // text views.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewCgu.setTypeface(tf, Typeface.NORMAL);
        textViewCguHeader.setTypeface(tf, Typeface.NORMAL);

        // The listener casts the host activity to MainActivity, so this screen only works inside
        // that activity.
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity) getActivity()).popBackStack(1);
            }
        });
        return rootView;
    }
}
