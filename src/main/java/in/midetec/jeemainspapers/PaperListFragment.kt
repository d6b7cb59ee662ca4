/*
 * Shows a list of papers and opens the one the user picks. onCreateView inflates the layout, and
 * onActivityCreated then reads its views through synthetic properties. A coroutine on the IO
 * dispatcher asks PaperViewModel to load the papers, and a LiveData observer pushes each non-empty
 * result into the RecyclerView adapter. The adapter calls back through onPaperSelected, which
 * saves the chosen year and URL in an activity-scoped InfoViewModel. It then navigates to the
 * paper screen if the file is already on disk, or to the download screen if the device is online.
 */
package `in`.midetec.jeemainspapers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.daldezo.allenmajortestpaper.Model.PaperList

import com.codemybrainsout.ratingdialog.RatingDialog

import `in`.midetec.jeemainspapers.network.OnlineCheck
import `in`.midetec.jeemainspapers.viewmodel.InfoViewModel
import `in`.midetec.jeemainspapers.viewmodel.PaperViewModel

import java.io.File

import kotlinx.android.synthetic.main.fragment_paper_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements PaperSelectListener so that PaperListAdapter, which gets this fragment as its
 * listener, can report a tapped paper.
 */
class PaperListFragment : Fragment(), PaperSelectListener {

    /**
     * Created in onActivityCreated and created again in onPaperSelected before each online check.
     */
    private lateinit var onlineCheck: OnlineCheck
    /**
     * Assigned only in onPaperSelected, so it stays uninitialised until the first paper is tapped.
     */
    private lateinit var infoViewModel: InfoViewModel
    private lateinit var paperViewModel: PaperViewModel
    private lateinit var progressBar: ProgressBar

    private fun showRatingDialog() {
        val ratingDialog = RatingDialog.Builder(requireContext())
        with(ratingDialog) {
            session(10)
            threshold(5.0f)
            title("How was your experience with us?")
            titleTextColor(R.color.black)
            positiveButtonText("Not Now")
            negativeButtonText("Never")
            positiveButtonTextColor(R.color.green)
            negativeButtonTextColor(R.color.red)
            formTitle("Submit Feedback")
            formHint("Tell us where we can improve")
            formSubmitText("Submit")
            formCancelText("Cancel")
            ratingBarColor(R.color.colorPrimaryDark)
            ratingBarBackgroundColor(R.color.grey_500)
            playstoreUrl("https://play.google.com/store/apps/details?id=in.midetec.jeemainspapers")
            onThresholdCleared(object : RatingDialog.Builder.RatingThresholdClearedListener {
                override fun onThresholdCleared(dialog: RatingDialog, starsSelected: Float, fromUser: Boolean) {
                    dialog.positiveButtonTextView.setText(R.string.submit)
                    dialog.negativeButtonTextView.visibility = View.INVISIBLE
                    dialog.positiveButtonTextView.setOnClickListener {
                        val uri =
                                Uri.parse("https://play.google.com/store/apps/details?id=in.midetec.jeemainspapers")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(goToMarket)
                        dialog.dismiss()
                    }
                }
            })
            onThresholdFailed(object : RatingDialog.Builder.RatingThresholdFailedListener {
                override fun onThresholdFailed(dialog: RatingDialog, starsSelected: Float, fromUser: Boolean) {
                    dialog.positiveButtonTextView.setText(R.string.submit)
                    dialog.negativeButtonTextView.visibility = View.INVISIBLE
                    dialog.positiveButtonTextView.setOnClickListener {
                        Toast.makeText(requireContext(), "Thank You for Rating:)", Toast.LENGTH_LONG).show()
                        dialog.dismiss()
                    }
                }
            })
            build().show()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.show()
        // Keeps the bar visible until the first non-empty list arrives.
        progressBar = listProgressBar

        showRatingDialog()
        onlineCheck = OnlineCheck()
        val list = ArrayList<PaperList>()
        // The adapter starts with an empty list and gets its content later through updatePapers.
        val paperListAdapter = PaperListAdapter(requireContext(), list, this)
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        recycler_view.adapter = paperListAdapter
        // Scoped to this fragment, so the same ViewModel instance outlives configuration changes
        // while the fragment lives.
        paperViewModel = ViewModelProvider(this).get(PaperViewModel::class.java)

        // Loads on an IO child without blocking the main thread; the observer below shows the list
        // when it lands.
        lifecycleScope.launch {
            launch(Dispatchers.IO) {
                paperViewModel.loadPapers()
            }

        }


        // Observing with the view as owner removes this observer when the view is destroyed.
        paperViewModel.getPaperList().observe(viewLifecycleOwner, Observer {
            // An empty result while online changes nothing, so the progress bar keeps spinning;
            // only an empty result while offline leaves this screen.
            if (it.isNotEmpty()) {
                progressBar.visibility = View.INVISIBLE
                // The observed value must really be an ArrayList at runtime for this cast to
                // succeed.
                paperListAdapter.updatePapers(it as ArrayList<PaperList>)
            } else {
                if (!onlineCheck.isOnline(requireContext())) {
                    findNavController().navigate(R.id.action_paperListFragment_to_noConnFragment)
                }
            }
        })
        showRatingDialog()
        // Enabled from the start, so every back press on this screen comes here instead of the
        // default handling, and tying it to viewLifecycleOwner removes it with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            private var lastBackPressTime: Long = 0
            private var backToast: Toast? = null

            // A second back press within two seconds exits the app
            override fun handleOnBackPressed() {
                // lastBackPressTime starts at 0, so the first press always shows the toast.
                // Example: a press at 10000 ms stores 10000, and a second press at 11500 ms exits
                // because 12000 > 11500. A second press at 12500 ms shows the toast again instead.
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    backToast?.cancel()
                    (activity as HomeActivity).exitApp()
                    return
                } else {
                    backToast = Toast.makeText(requireContext(), "Press back again to Exit", Toast.LENGTH_SHORT)
                    backToast?.show()
                }
                // Reached only on the toast branch, because the exit branch returns first.
                lastBackPressTime = System.currentTimeMillis()
            }
        })
    }


    override fun onPaperSelected(year: Int, paper_url: String) {
        // Downloaded papers live in the app's external files directory under the "ABC" subfolder.
        val externalStorageVolumeDir = (activity as AppCompatActivity).getExternalFilesDir("ABC")
        // For example, year 2019 maps to "2019p.nomedia", so the file is found by year alone and
        // paper_url plays no part.
        val fileName = "${year}p.nomedia"
        val file = File(externalStorageVolumeDir, fileName).absoluteFile
        // Scoped to the activity, so fragments of the same activity get this same instance and see
        // the chosen paper.
        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        // Set before navigating so the paper or download screen finds the selection already
        // stored.
        infoViewModel.setPaperInfo(year, paper_url)
        // A paper already on disk opens directly; otherwise it has to be downloaded first
        if (file.exists()) {
            findNavController()
                .navigate(R.id.action_paperListFragment_to_paperFragment)
        } else {
            onlineCheck = OnlineCheck()
            if (!onlineCheck.isOnline(requireContext())) {
                Toast.makeText(requireContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show()
            } else {
                findNavController()
                    .navigate(R.id.action_paperListFragment_to_downloadFragment)
            }
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_paper_list,
                container,
                false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
