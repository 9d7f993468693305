package elvevo.alldev.fr.elvevo.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.adapter.PinnedArrayLexiqueAdapter;
import elvevo.alldev.fr.elvevo.bean.Espece;
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.bean.ItemLexique;
import elvevo.alldev.fr.elvevo.bean.Particularite;
import elvevo.alldev.fr.elvevo.bean.Variete;
import elvevo.alldev.fr.elvevo.bean.comparable.ComparableItemLexique;
import elvevo.alldev.fr.elvevo.pinnedlib.PinnedHeaderListView;
import elvevo.alldev.fr.elvevo.transverse.Global;
import elvevo.alldev.fr.elvevo.utils.UtilsEspece;
import elvevo.alldev.fr.elvevo.utils.UtilsGenre;
import elvevo.alldev.fr.elvevo.utils.UtilsParticularite;
import elvevo.alldev.fr.elvevo.utils.UtilsVariete;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link elvevo.alldev.fr.elvevo.fragment.LexiconFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link LexiconFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LexiconFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private List<ItemLexique> listItemLexique;
    private List<GenreFull> listGenreFull;
    private List<Espece> listEspece;
    private List<Variete> listVariete;
    private List<Particularite> listParticularite;

    private OnFragmentInteractionListener mListener;

    private Button buttonBack;
    private PinnedHeaderListView mListView;
    private PinnedArrayLexiqueAdapter mAdapter;
    private TextView textViewLexiqueHeader;
    private ImageButton imageButtonTop;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LexiconFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static LexiconFragment newInstance(String param1, String param2) {
        LexiconFragment fragment = new LexiconFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LexiconFragment() {
        // Required empty public constructor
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
        View rootView = inflater.inflate(R.layout.fragment_lexicon, container, false);

        initComponents(rootView);

        /* We initialize the filter objects */
        Global.selectedGenre = null;
        Global.selectedEspece = null;
        Global.selectedVariete = null;
        Global.selectedParticularite = null;

        /* We load the list of all the elements in the lexique */
        loadListLexique();
        return rootView;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initComponents(View rootView) {
        mListView = (PinnedHeaderListView) rootView.findViewById(R.id.listViewLexique);
        buttonBack = (Button) rootView.findViewById(R.id.buttonBack);
        textViewLexiqueHeader = (TextView) rootView.findViewById(R.id.textViewLexiqueHeader);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewLexiqueHeader.setTypeface(tf, Typeface.NORMAL);
        // The top button stays hidden until the scroll listener shows it.
        imageButtonTop =  (ImageButton) rootView.findViewById(R.id.imageButtonTop);

        /* We hide the button top */
        imageButtonTop.setVisibility(View.INVISIBLE);
    }


    /**
     * Load the list of all the lexique variables
     */
    private void loadListLexique () {
        listItemLexique = new ArrayList<>();

        /* We load the list of all the elements of the lexique and we add them in the list of the elements */
        /* Genres */
        listGenreFull = UtilsGenre.getListGenreFromJson(getActivity());
        // The null check is needed because the loader can return null. An empty result is skipped
        // the same way.
        if (listGenreFull != null && listGenreFull.size() > 0) {
            for (int i = 0; i < listGenreFull.size(); i++) {
                listItemLexique.add(new ItemLexique(listGenreFull.get(i).getValue(), "G"));
            }
        }

        /* Species */
        listEspece = UtilsEspece.getListEspeceFromJson(getActivity());
        if (listEspece != null && listEspece.size() > 0) {
            for (int i = 0; i < listEspece.size(); i++) {
                listItemLexique.add(new ItemLexique(listEspece.get(i).getNom(), "E"));
            }
        }

        /* Varieties */
        listVariete = UtilsVariete.getListVarieteFromJson(getActivity());
        if (listVariete != null && listVariete.size() > 0) {
            for (int i = 0; i < listVariete.size(); i++) {
                listItemLexique.add(new ItemLexique(listVariete.get(i).getNom(), "V"));
            }
        }

        /* Particularites */
        listParticularite = UtilsParticularite.getListParticulariteFromJson(getActivity());
        if (listParticularite != null && listParticularite.size() > 0) {
            for (int i = 0; i < listParticularite.size(); i++) {
                listItemLexique.add(new ItemLexique(listParticularite.get(i).getNom(), "P"));
            }
        }

        /* We sort the list */
        ComparableItemLexique comparableItemLexique = new ComparableItemLexique();
        Collections.sort(listItemLexique, comparableItemLexique);

        mAdapter = new PinnedArrayLexiqueAdapter(listItemLexique, getActivity());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int sectionPosition, int position, long id) {
                Log.i(getClass().getSimpleName(), "Position " + position);
                // Items are addressed by section and position within that section, not by a flat
                // index.
                ItemLexique item = (ItemLexique) mAdapter.getItem(sectionPosition, position);

                /* We load the object item in the global filter */
                if ( item.getType().equals("E") ) {
                    for (int i = 0, size = listEspece.size(); i < size; i++) {
                        if ( item.getLabel().toLowerCase().equals ( listEspece.get(i).getNom().toLowerCase() ) ) {
                            Global.selectedEspece = listEspece.get(i);
                            break;
                        }
                    }
                } else if ( item.getType().equals("V") ) {
                    for (int i = 0, size = listVariete.size(); i < size; i++) {
                        if ( item.getLabel().toLowerCase().equals ( listVariete.get(i).getNom().toLowerCase() ) ) {
                            Global.selectedVariete = listVariete.get(i);
                            break;
                        }
                    }
                } else if ( item.getType().equals("P") ) {
                    for (int i = 0, size = listParticularite.size(); i < size; i++) {
                        if ( item.getLabel().toLowerCase().equals ( listParticularite.get(i).getNom().toLowerCase() ) ) {
                            Global.selectedParticularite = listParticularite.get(i);
                            break;
                        }
                    }
                } else if ( item.getType().equals("G") ) {
                    for (int i = 0, size = listGenreFull.size(); i < size; i++) {
                        if ( item.getLabel().toLowerCase().equals ( listGenreFull.get(i).getValue().toLowerCase() ) ) {
                            Global.selectedGenre = listGenreFull.get(i);
                            break;
                        }
                    }
                }

                // Species, variety and particularity take precedence and open DetailNuageFragment.
                // A genre opens DetailGenreFragment only when none of those is set. This relies on
                // the selections having been reset in onCreateView.
                if ( Global.selectedEspece != null || Global.selectedParticularite != null || Global.selectedVariete != null) {
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment = new DetailNuageFragment();
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                } else if ( Global.selectedGenre != null ) {
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment = new DetailGenreFragment();
                    ft.replace(R.id.container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int sectionPosition, long id) {

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top button appears once the first visible row index is greater than 1,
                // meaning the third row or a later one is at the top. It stays hidden at index 0
                // or 1.
                if (firstVisibleItem > 1) {
                    imageButtonTop.setVisibility(View.VISIBLE);
                }
                else {
                    imageButtonTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack","ButtonBack");
                ((MainActivity) getActivity()).popBackStack(1);
            }
        });

        imageButtonTop.setOnClickListener(new View.OnClickListener() {
            // Scrolls back to the first row, which then hides the top button through onScroll.
            @Override
            public void onClick(View v) {
                //Move up the position in the listview
                mListView.smoothScrollToPosition(0);
            }
        });
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

}
