package in.midetec.jeemainspapers;

/**
 * Ids of the activity_home views that HomeActivity looks up.
 */
final class ViewIds {
    static final int drawerLayout = R.id.drawerLayout;
    static final int navigationView = R.id.navigationView;
    static final int toolbar = R.id.toolbar;

    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private ViewIds() {
    }
}
