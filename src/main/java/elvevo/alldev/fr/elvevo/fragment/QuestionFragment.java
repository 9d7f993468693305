package elvevo.alldev.fr.elvevo.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.transverse.Constant;
import elvevo.alldev.fr.elvevo.transverse.Global;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";




    TextView id_numero_question, id_question, id_reponse1, id_reponse2, id_reponse3, id_reponse4;

    TextView textViewIndice;

    ImageView imageViewSuivant, imageViewPrecedent;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * The framework re-creates the fragment through this no-argument public constructor.
     */
    public QuestionFragment() {

        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuestionFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static QuestionFragment newInstance(String param1, String param2) {
        // Parameters travel in the arguments Bundle so they survive re-creation of the fragment.
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the bare constructor was used, leaving both parameters null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_question, container, false);

        // With attachToRoot false, inflate returns the inflated layout root rather than the
        // container.
        if (rootView != null) {

            initComponents(rootView);

            initClickListeners();


        }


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
        // Drops the reference so the detached activity is not held.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }


    private void initComponents(View rootView) {
    }

    /**
     * Every listener is attached only when its view field is non-null. This method therefore has
     * an effect only after those fields are assigned.
     */
    private void initClickListeners() {




        if (id_reponse1 != null) {
            id_reponse1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once an answer is picked, the question takes no other.
                    if (Global.BUTON_REPONSE_APPUYEE) {
                        return;
                    }
                    // The choice is stored in shared Global state before it is compared with the
                    // expected answer held there.
                    Global.REPONSE_SAISIE = Constant.REPONSE1;

                    if (Global.REPONSE_SAISIE == Global.REPONSE_QUIZZ) {
                        Global.NOMBRE_QUESTIONS_JUSTES++;

                    } else {
                        Global.NOMBRE_QUESTIONS_FAUSSES++;
                    }

                    // Marks that some answer was picked for the current question. Every answer
                    // handler sets this flag, and moving to the next question clears it.
                    Global.BUTON_REPONSE_APPUYEE = true;


                    // The tapped answer is highlighted with black text on a light blue background.
                    id_reponse1.setTextColor(Color.parseColor("#000000"));
                    id_reponse1.setBackgroundColor(Color.parseColor("#9dd2ec"));

                }
            });


        }


        if (id_reponse2 != null) {
            id_reponse2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.BUTON_REPONSE_APPUYEE) {
                        return;
                    }

                    Global.BUTON_REPONSE_APPUYEE = true;

                    Global.REPONSE_SAISIE = Constant.REPONSE2;

                    if (Global.REPONSE_SAISIE == Global.REPONSE_QUIZZ) {
                        Global.NOMBRE_QUESTIONS_JUSTES++;

                    } else {
                        // A mismatch is tallied as a wrong answer in the shared counter.
                        Global.NOMBRE_QUESTIONS_FAUSSES++;
                    }

                    id_reponse2.setTextColor(Color.parseColor("#000000"));
                    id_reponse2.setBackgroundColor(Color.parseColor("#9dd2ec"));

                }
            });
        }

        if (id_reponse3 != null) {
            id_reponse3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.BUTON_REPONSE_APPUYEE) {
                        return;
                    }
                    Global.BUTON_REPONSE_APPUYEE = true;
                    Global.REPONSE_SAISIE = Constant.REPONSE3;
                    if (Global.REPONSE_SAISIE == Global.REPONSE_QUIZZ) {
                        Global.NOMBRE_QUESTIONS_JUSTES++;

                    } else {
                        Global.NOMBRE_QUESTIONS_FAUSSES++;
                    }

                    id_reponse3.setTextColor(Color.parseColor("#000000"));
                    id_reponse3.setBackgroundColor(Color.parseColor("#9dd2ec"));
                }
            });
        }

        if (id_reponse4 != null) {
            id_reponse4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.BUTON_REPONSE_APPUYEE) {
                        return;
                    }
                    Global.BUTON_REPONSE_APPUYEE = true;
                    Global.REPONSE_SAISIE = Constant.REPONSE4;
                    if (Global.REPONSE_SAISIE == Global.REPONSE_QUIZZ) {
                        Global.NOMBRE_QUESTIONS_JUSTES++;

                    } else {
                        Global.NOMBRE_QUESTIONS_FAUSSES++;
                    }

                    id_reponse4.setTextColor(Color.parseColor("#000000"));
                    id_reponse4.setBackgroundColor(Color.parseColor("#9dd2ec"));
                }
            });
        }


        if (textViewIndice != null) {
            textViewIndice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null button listener means OK just dismisses the dialog. The hint is read
                    // from Global at tap time, so it reflects whatever question is current then.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage(Global.INDICE_QUESTION)
                            .setPositiveButton("OK", null);

                    alertDialog.show();


                }
            });

        }


        if (imageViewSuivant != null) {
            imageViewSuivant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Advances the shared question index by one, and the new question awaits its
                    // answer. No upper bound is checked in this handler.
                    Global.NUMERO_QUESTION = Global.NUMERO_QUESTION + 1;
                    Global.BUTON_REPONSE_APPUYEE = false;


                }
            });
        }


        if (imageViewPrecedent != null) {
            imageViewPrecedent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Moves the shared question index back by one. No lower bound is checked in
                    // this handler.
                    Global.NUMERO_QUESTION = Global.NUMERO_QUESTION - 1;


                }
            });
        }


    }


}
