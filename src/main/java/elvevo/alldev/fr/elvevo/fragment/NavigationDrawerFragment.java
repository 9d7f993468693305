/*
 * Hosts the side menu list, whose entries come from the drawer_items string array. Both a click
 * and the first selection made in onCreate go through selectItem. It checks the row, closes the
 * drawer once one is known and passes the position to the activity, which must implement
 * NavigationDrawerCallbacks. The activity has to call setUp with the menu's container id and the
 * DrawerLayout; until then isDrawerOpen returns false, and onConfigurationChanged and
 * onOptionsItemSelected depend on the toggle that setUp creates.
 */
package elvevo.alldev.fr.elvevo.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import elvevo.alldev.fr.elvevo.R;

/**
 * Menu latéral de l'application. Un choix est transmis à l'activité par NavigationDrawerCallbacks
 * et referme le menu ; le bouton d'accueil de la barre d'outils l'ouvre et le referme.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set in onAttach by casting the context, so a host that does not implement the interface
     * fails there. Cleared in onDetach, so selections made after that reach no one.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    /**
     * Remembered so that onCreateView can check the row that selectItem chose in onCreate, before
     * the list existed.
     */
    private int mCurrentSelectedPosition = 0;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first entry, the home screen, is what a user sees at start.
        selectItem(mCurrentSelectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the toolbar's home button reach onOptionsItemSelected below.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_activated_1, android.R.id.text1,
                getResources().getStringArray(R.array.drawer_items)));
        // The list did not exist when onCreate called selectItem, so this is where that row gets
        // its checked state.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp, because the layout is still null then.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * @param fragmentId   l'id de ce fragment dans la mise en page de l'activité.
     * @param drawerLayout le DrawerLayout qui contient le menu.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // Both overrides invalidate the options menu, so the activity rebuilds it each time the
        // drawer opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Shows the drawer indicator once the layout is restored.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Each step is guarded because onCreate calls this before the list and the drawer exist, and
     * mCallbacks is null after onDetach.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            // Closes the drawer using the container view found in setUp.
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's indicator in step with the new configuration. This uses the toggle
        // created in setUp.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes a tap on the home button and opens or closes the drawer; any other item
        // falls through to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Implémentée par l'activité qui accueille le menu.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
