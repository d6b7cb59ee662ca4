/*
 * Opens the system share chooser with a plain-text app message each time its view is created, then
 * returns whatever the base Fragment creates.
 */
package in.midetec.jeemainspapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class ShareFragment extends Fragment {

    private HashMap cachedViews;

    private final void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,"Check out JEE Main Solved Paper on https://link.example/share");
        share.putExtra(Intent.EXTRA_SUBJECT,"Checkout JEE Main Solved Paper");
        startActivity(Intent.createChooser(share, "Share Using"));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chooser opens on every view creation, including recreation when the fragment comes
        // back from the back stack.
        shareApp();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewCache();
    }
    /**
     * Empties the view map if one exists; a null map is left as is.
     */
    public void clearFindViewCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }

    }
}
