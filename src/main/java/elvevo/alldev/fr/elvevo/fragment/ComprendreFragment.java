/*
 * Shows a landscape screen with a header, a four-page ViewPager of images and four dot views that
 * mark the current page. onCreateView wires it in a fixed order: initComponents finds the views
 * and sets the header font, initClickListeners needs the buttonBack it finds, and initPager's
 * listener uses the dot views. Leaving by the back button or the back key asks for portrait, then
 * asks MainActivity to pop the back stack.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.activity.MainActivity;
import elvevo.alldev.fr.elvevo.adapter.ComprendreAdapter;

public class ComprendreFragment extends Fragment {

    private Button buttonBack;
    private TextView textViewComprendreHeader;

    private View viewDot1;
    private View viewDot2;
    private View viewDot3;
    private View viewDot4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_comprendre, container, false);

        // initComponents must run first, because the two calls after it use the fields it fills.
        initComponents(rootView);
        initClickListeners();
        initPager(rootView);

        MainActivity mainActivity = (MainActivity) getActivity();
        // Entry turns the screen to landscape. Both the back button and the back key turn it back
        // to portrait before popping.
        mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //onKey listener
        rootView.setFocusableInTouchMode(true);
        // The root view has to be focusable and focused, or the key listener never receives the
        // back key.
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
            {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event )
                {
                    // The release of the back key is consumed and handled the same way as the
                    // back button, so one press pops one screen.
                    if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                    {
                        onBackPressed();
                        return true;
                    }else
                    {
                        return false;
                    }
                }
            } );

        return rootView;
    }
    private void initComponents(View rootView){
        buttonBack = (Button) rootView.findViewById(R.id.buttonBack);
        textViewComprendreHeader = (TextView) rootView.findViewById(R.id.textViewComprendreHeader);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/NeoSansPro-Regular.otf");
        textViewComprendreHeader.setTypeface(tf, Typeface.NORMAL);

        // The four dots match the four images listed in initPager; the page listener picks their
        // backgrounds by page index.
        viewDot1 = rootView.findViewById(R.id.viewDot1);
        viewDot2 = rootView.findViewById(R.id.viewDot2);
        viewDot3 = rootView.findViewById(R.id.viewDot3);
        viewDot4 = rootView.findViewById(R.id.viewDot4);

    }
    private void initClickListeners(){
        // Runs the same steps as onBackPressed.
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("buttonBack", "ButtonBack");
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mainActivity.popBackStack(1);
            }
        });
    }
    private void initPager(View rootView){
        // Image asset names in page order. Adding a page also needs a new dot view and a new
        // branch in onPageScrolled.
        List<String> listImage = new ArrayList<String>();
        listImage.add("comprendre1.png");
        listImage.add("comprendre2.png");
        listImage.add("comprendre3.png");
        listImage.add("comprendre4.png");

        ComprendreAdapter comprendreAdapter = new ComprendreAdapter(getActivity(), listImage);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(comprendreAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(position == 0){
                    viewDot1.setBackground(getResources().getDrawable(R.drawable.round_puce_selected));
                    viewDot2.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot3.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot4.setBackground(getResources().getDrawable(R.drawable.round_puce));
                }else if(position == 1){
                    viewDot1.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot2.setBackground(getResources().getDrawable(R.drawable.round_puce_selected));
                    viewDot3.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot4.setBackground(getResources().getDrawable(R.drawable.round_puce));
                }else if(position == 2){
                    viewDot1.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot2.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot3.setBackground(getResources().getDrawable(R.drawable.round_puce_selected));
                    viewDot4.setBackground(getResources().getDrawable(R.drawable.round_puce));
                }else if(position == 3){
                    viewDot1.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot2.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot3.setBackground(getResources().getDrawable(R.drawable.round_puce));
                    viewDot4.setBackground(getResources().getDrawable(R.drawable.round_puce_selected));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The key listener calls this. Portrait is requested before the pop, matching the back button.
     */
    public void onBackPressed() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainActivity.popBackStack(1);
    }

}
