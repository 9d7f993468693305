/*
 * Hosts the app's single content container and swaps screens into it when the navigation drawer
 * reports a selection. onCreate wires the toolbar, the share button and its dialog, and the
 * drawer, configures the analytics tracker, bumps the rate counters in shared preferences, and
 * initialises the Facebook SDK. Every drawer choice but the contact entry first clears the
 * fragment back stack, so each screen stacks directly above home. Other public methods let
 * fragments toggle the share button, the toolbar, the orientation and the share dialog.
 */
package elvevo.alldev.fr.elvevo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.SetConfigCallback;
import com.atinternet.tracker.Tracker;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.Map;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.dialogfragment.DailyPicturePartageDialogFragment;
import elvevo.alldev.fr.elvevo.fragment.CguFragment;
import elvevo.alldev.fr.elvevo.fragment.ChooseQuizzLevelFragment;
import elvevo.alldev.fr.elvevo.fragment.CreditPhotoFragment;
import elvevo.alldev.fr.elvevo.fragment.GaleryFragment;
import elvevo.alldev.fr.elvevo.fragment.HomeFragment;
import elvevo.alldev.fr.elvevo.fragment.LexiconFragment;
import elvevo.alldev.fr.elvevo.fragment.NavigationDrawerFragment;
import elvevo.alldev.fr.elvevo.fragment.NuageFragment;
import elvevo.alldev.fr.elvevo.fragment.WeekImageFragment;
import elvevo.alldev.fr.elvevo.transverse.Constant;

public class MainActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Found in the layout rather than created here. It is the source of
     * onNavigationDrawerItemSelected calls once setUp has run.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    private  Tracker tracker;
    private Toolbar                         mToolbar;
    private Button buttonShare;
    /**
     * Created lazily on the first share click and reused afterwards, so hideShareDialog can reach
     * the same instance.
     */
    private DailyPicturePartageDialogFragment dailyPicturePartageDialogFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locks portrait at start; changeOrientation is the only place in this class that can lift
        // it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        buttonShare = (Button) findViewById(R.id.ButtonShare);
        // INVISIBLE rather than GONE keeps the button's layout space reserved while hidden.
        buttonShare.setVisibility(View.INVISIBLE);


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon behaves like the system back key, popping one
                // back-stack entry or leaving the activity.
                onBackPressed();
            }
        });

        // Must run before any getSupportActionBar call below, which would otherwise return null.
        setSupportActionBar(mToolbar);

        buttonShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final FragmentManager fm =  getSupportFragmentManager();

                // The dialog is created once and reused. showNow() adds it at once, so the
                // isAdded() check stops a second show() even before it is displayed.
                if (dailyPicturePartageDialogFragment == null) {
                    dailyPicturePartageDialogFragment = new DailyPicturePartageDialogFragment();
                }

                if (!dailyPicturePartageDialogFragment.isAdded()) {
                    dailyPicturePartageDialogFragment.showNow(fm, "fragment_partage");
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mTitle ="";
        // The action bar shows an empty title; mTitle is overwritten with the activity title just
        // after but is not pushed to the bar here.
        getSupportActionBar().setTitle(mTitle);

        mNavigationDrawerFragment = (NavigationDrawerFragment)

                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,

                (DrawerLayout) findViewById(R.id.drawer_layout));

        tracker = ((ATInternet) getApplication()).getDefaultTracker();

        Map<String, Object> config = new HashMap<String, Object>() {{
            put("site", 0);
            put("log", "logc407");
            put("logSSL", "logs1407");
        }};

        // The callback only logs when the tracker has applied the map; nothing else waits for it.
        tracker.setConfig(config, false, new SetConfigCallback() {
            @Override
            public void setConfigEnd() {
                Log.d(null, "Configuration is now set");
            }
        });

        SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Counts launches: -1 means the key is absent, so the first launch stores 1 and launch n
        // stores n.
        int rateCounter= settings.getInt(Constant.PREFERENCE_RATE_COUNTER, -1);
        if(rateCounter>=0)
            editor.putInt(Constant.PREFERENCE_RATE_COUNTER,rateCounter+1);
        else
            editor.putInt(Constant.PREFERENCE_RATE_COUNTER,1);

        int rateHide= settings.getInt(Constant.PREFERENCE_RATE_HIDE, -1);
        // Seeds the hide flag with 0 only when absent, so a value written elsewhere is never reset
        // here.
        if(rateHide<0)
            editor.putInt(Constant.PREFERENCE_RATE_HIDE,0);
        // commit writes synchronously, so both values are on disk before the SDK setup continues.
        editor.commit();

        FacebookSdk.sdkInitialize(getApplicationContext());





    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        final FragmentManager fm =  getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        switch (position) {
            case 0:
                // popBackStack is asynchronous, so these pops are queued ahead of the commit
                // below. The stack returns to home first and the new screen lands one entry above
                // it.
                popBackStackToHome();
                setButtonShareVisible(false);
                HomeFragment homeFragment= new HomeFragment();
                // Home is committed without addToBackStack, so pressing back from home leaves the
                // activity instead of revealing an earlier screen.
                ft.replace(R.id.container, homeFragment  );
                ft.commit();
                break;

            case 1:
                popBackStackToHome();
                // The weekly image screen is one of only two places in this switch that show the
                // share button.
                setButtonShareVisible( true);

                WeekImageFragment weekImageFragment= new WeekImageFragment();
                ft.replace(R.id.container, weekImageFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;


            case 2:
                popBackStackToHome();
                NuageFragment nuageFragment= new NuageFragment();
                setButtonShareVisible(false);
                ft.replace(R.id.container, nuageFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case 3:
                popBackStackToHome();
                ChooseQuizzLevelFragment chooseQuizzLevelFragment= new ChooseQuizzLevelFragment();
                setButtonShareVisible(false);
                ft.replace(R.id.container, chooseQuizzLevelFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;
            case 4:
                popBackStackToHome();
                // This case and case 7 leave the share button in whatever state the previous
                // screen set.
                GaleryFragment galeryFragment= new GaleryFragment();

                ft.replace(R.id.container, galeryFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case 5:
                popBackStackToHome();
                setButtonShareVisible(false);
                LexiconFragment lexiconFragment= new LexiconFragment();
                ft.replace(R.id.container, lexiconFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case 6:
                popBackStackToHome();
                setButtonShareVisible(false);
                CreditPhotoFragment creditPhotoFragment= new CreditPhotoFragment();
                ft.replace(R.id.container, creditPhotoFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case 7:
                popBackStackToHome();
                CguFragment cguFragment= new CguFragment();
                ft.replace(R.id.container, cguFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case 8:
                // Position 8 starts another app instead of swapping fragments, so the back stack
                // and share button stay as they are.
                Intent intentEmail = new Intent(Intent.ACTION_SEND);
                intentEmail .putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.contactMail)});
                intentEmail .putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.contactSubject));
                intentEmail .putExtra(Intent.EXTRA_TEXT, "");

                // The rfc822 type narrows the chooser to apps that handle email messages.
                intentEmail .setType("message/rfc822");

                startActivity(Intent.createChooser(intentEmail , ""));

                break;

        }
    }

    /**
     * Queues niveau separate single-entry pops. With zero or a negative value the loop body never
     * runs.
     */
    public void popBackStack(int niveau){
        final FragmentManager fm =  getSupportFragmentManager();
        for(int i=0;i<niveau;i++)
         fm.popBackStack();

    }

    private void popBackStackToHome(){
        final FragmentManager fm =  getSupportFragmentManager();
        // Because pops are asynchronous, the entry count stays fixed during the loop. The loop
        // therefore queues exactly one pop per current entry.
        for(int i=0;i<fm.getBackStackEntryCount();i++)
            fm.popBackStack();

    }

    public void restoreActionBar() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating makes the drawer menu show. While the drawer is open, the
        // default handling decides instead.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.drawer, menu);
            restoreActionBar();

            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the same "Home" screen on every resume, whichever fragment is currently shown.
        tracker.Screens().add("Home").sendView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
           // Landscape hides the toolbar completely and portrait restores it. Other orientation
           // values leave it unchanged.
           hideToolbar(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideToolbar(false);

        }
    }

    /**
     * The null check covers calls that arrive before onCreate has found the button.
     */
    public void setButtonShareVisible(Boolean isVisible){
        if(buttonShare!=null)
            buttonShare.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void changeOrientation(int orientation){
        setRequestedOrientation(orientation);

    }

    public void hideToolbar (boolean value){
        // GONE also releases the toolbar's layout space, so the content can use the full height.
        mToolbar.setVisibility(value?View.GONE:View.VISIBLE);
    }

    public void hideShareDialog (){
        // Dismisses only while the dialog is on screen. The instance is kept so the next share
        // click reuses it.
        if(dailyPicturePartageDialogFragment != null && dailyPicturePartageDialogFragment.isVisible())
            dailyPicturePartageDialogFragment.dismiss();
    }
}
