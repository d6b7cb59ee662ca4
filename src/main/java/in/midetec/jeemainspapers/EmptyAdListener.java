/*
 * Supplies one shared no-op callback for ad SDK initialization, so the caller can start
 * initialization without acting on its completion status.
 */
package in.midetec.jeemainspapers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class EmptyAdListener implements OnInitializationCompleteListener {
    public static final EmptyAdListener INSTANCE;

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }

    static {
        INSTANCE = new EmptyAdListener();
    }
}
