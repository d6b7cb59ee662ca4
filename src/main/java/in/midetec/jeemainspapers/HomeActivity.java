/*
 * Hosts the app's navigation graph inside a drawer layout with a toolbar. onCreate initializes the
 * ad and Firebase SDKs and takes the NavController from the nav host fragment. It marks the paper
 * list as the top-level destination and registers a destination listener. That listener hides the
 * drawer's NavigationView on the download, feedback, paper and share destinations, and shows and
 * re-binds it on the others. Views are looked up through a lazily built map from id to view.
 */
package in.midetec.jeemainspapers;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;

public final class HomeActivity extends AppCompatActivity {
    /**
     * Maps a view id to the View found for it; the map is created on the first lookup.
     */
    private HashMap viewCache;
    private NavController navController;
    private AppBarConfiguration appBarConfiguration;

    /**
     * Hides the drawer's menu panel but keeps the drawer unlocked, then re-binds the menu to the
     * NavController so its checked item follows the current destination.
     */
    private final void hideNavigationAndUnlockDrawer() {
        NavigationView navHost = (NavigationView)this.findViewCached(ViewIds.navigationView);
        if (navHost != null) {
            navHost.setVisibility(View.GONE);
        }

        DrawerLayout drawerLayout = (DrawerLayout)this.findViewCached(ViewIds.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        NavigationView navigationView = (NavigationView)this.findViewCached(ViewIds.navigationView);
        if (navigationView != null) {
            NavigationUI.setupWithNavController(navigationView, this.navController);
        }

    }

    private final void setupNavigationView() {
        NavigationView navigationView = (NavigationView)this.findViewCached(ViewIds.navigationView);
        if (navigationView != null) {
            NavigationUI.setupWithNavController(navigationView, this.navController);
        }

    }

    private final void showNavigationAndUnlockDrawer() {
        NavigationView navHost = (NavigationView)this.findViewCached(ViewIds.navigationView);
        if (navHost != null) {
            navHost.setVisibility(View.VISIBLE);
        }

        DrawerLayout drawerLayout = (DrawerLayout)this.findViewCached(ViewIds.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        this.setupNavigationView();
    }

    private final void setupDestinationListener(NavController controller) {
        controller.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController changedController, NavDestination destination, Bundle arguments) {
                // Example: moving to paperFragment hides the panel; returning to paperListFragment
                // takes the default branch and shows it again.
                switch(destination.getId()) {
                    case R.id.downloadFragment:
                    case R.id.feedbackFragment:
                    case R.id.paperFragment:
                    case R.id.shareFragment:
                        HomeActivity.this.hideNavigationAndUnlockDrawer();
                        break;
                    default:
                        HomeActivity.this.showNavigationAndUnlockDrawer();
                }

            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Goes back in the graph, or opens the drawer on the top-level paper list, because the
        // configuration holds the DrawerLayout.
        return NavigationUI.navigateUp(this.navController, this.appBarConfiguration);
    }

    /**
     * On a miss it calls findViewById and stores the result, so later calls skip the tree search;
     * setContentView must already have run.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }



    public final void exitApp() {
        // Closes this activity and the activities below it in the task that share its affinity.
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start-side drawer; the default back handling runs only when
        // the drawer is closed.
        if (((DrawerLayout)this.findViewCached(ViewIds.drawerLayout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout)this.findViewCached(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        MobileAds.initialize(this, EmptyAdListener.INSTANCE);
        FirebaseApp.initializeApp(this);
        Fragment navHostFragment = this.getSupportFragmentManager().findFragmentById(R.id.main_nav_host);
        if (navHostFragment != null) {
            this.navController = androidx.navigation.fragment.NavHostFragment.findNavController(navHostFragment);
        }

        // Only paperListFragment is top-level, so every other destination shows an Up arrow
        // instead of the drawer icon.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(R.id.paperListFragment);
        DrawerLayout drawerLayout = (DrawerLayout) this.findViewCached(ViewIds.drawerLayout);
        builder.setDrawerLayout(drawerLayout);
        this.appBarConfiguration = builder.build();
        // The toolbar must be the support action bar before setupActionBarWithNavController, which
        // updates its title and Up icon for each destination.
        this.setSupportActionBar((Toolbar)this.findViewCached(ViewIds.toolbar));
        NavigationUI.setupActionBarWithNavController(this, this.navController, this.appBarConfiguration);
        this.setupDestinationListener(this.navController);
    }
}
