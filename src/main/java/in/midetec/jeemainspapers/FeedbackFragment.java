/*
 * Shows a feedback prompt dialog each time the fragment's view is created. Accepting opens an
 * email app chooser for a mailto address. Declining navigates to the paper list destination. The
 * fragment draws no layout of its own and returns whatever the base Fragment creates.
 */
package in.midetec.jeemainspapers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class FeedbackFragment extends Fragment {
    private HashMap cachedViews;

    private final void showFeedbackDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
        alertDialog.setTitle("Feedback !");
        alertDialog.setMessage("Do you have any idea to improve the app? Write us an email.");

        alertDialog.setPositiveButton("Give Feedback", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                // addresses.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
            }
        });

        alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Uses this fragment's NavController and the action from this destination to the
                // paper list; the other button leaves the user on this fragment.
                androidx.navigation.fragment.NavHostFragment.findNavController(FeedbackFragment.this).navigate(R.id.action_feedbackFragment_to_paperListFragment);
            }
        });

        alertDialog.create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog's context comes from requireContext(), which is valid here because
        // onCreateView runs only while the fragment is attached.
        showFeedbackDialog();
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
