/*
 * Shows the name and definition of one selected item taken from shared Global state, with a back
 * button that hands navigation to MainActivity. The first non-null of Global.selectedEspece,
 * Global.selectedVariete and Global.selectedParticularite wins, so an earlier one that is still
 * set hides a later one. When all three are null, the title and description keep whatever text
 * they had after inflation. The factory arguments are stored in onCreate but do not feed the
 * display.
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
import elvevo.alldev.fr.elvevo.transverse.Global;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DetailNuageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DetailNuageFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Button buttonBack;
    private TextView textViewDetailTitle;
    private TextView textViewDescription;
    private TextView textViewDescriptionTitle;

    private String mParam1;
    private String mParam2;

    public DetailNuageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DetailNuageFragment.
     */
    public static DetailNuageFragment newInstance(String param1, String param2) {
        DetailNuageFragment fragment = new DetailNuageFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_detail_nuage, container, false);
        // All setup, including the back button's listener, happens inside initComponents.
        initComponents(rootView);

        return rootView;
    }

    private void initComponents(View rootView) {
        textViewDetailTitle = (TextView)rootView.findViewById(R.id.textViewDetailTitle);
        textViewDescription = (TextView)rootView.findViewById(R.id.textViewDescription);
        textViewDescriptionTitle = (TextView)rootView.findViewById(R.id.textViewDescriptionTitle);

        // The same asset font is applied to the title, the description and its heading.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewDetailTitle.setTypeface(tf, Typeface.NORMAL);
        textViewDescription.setTypeface(tf, Typeface.NORMAL);
        textViewDescriptionTitle.setTypeface(tf, Typeface.NORMAL);

        // Checked in a fixed order, species then variety then particularity. For example, with
        // both a species and a variety set, the species is shown.
        if (Global.selectedEspece != null) {
            textViewDetailTitle.setText(Global.selectedEspece.getNom());
            textViewDescription.setText(Global.selectedEspece.getDefinition());
        } else if (Global.selectedVariete != null) {
            textViewDetailTitle.setText(Global.selectedVariete.getNom());
            textViewDescription.setText(Global.selectedVariete.getDefinition());
        } else if (Global.selectedParticularite != null) {
            textViewDetailTitle.setText(Global.selectedParticularite.getNom());
            textViewDescription.setText(Global.selectedParticularite.getDefinition());
        }
        buttonBack = (Button)rootView.findViewById(R.id.buttonBack);

        // The cast requires MainActivity as host; its popBackStack with 1 handles going back.
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                ((MainActivity)getActivity()).popBackStack(1);
            }
        });
    }
}
