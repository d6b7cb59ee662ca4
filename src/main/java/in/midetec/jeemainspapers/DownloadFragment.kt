/*
 * Shows download progress for the paper chosen in the activity-scoped InfoViewModel, then moves on
 * when the download ends. Each time paperInfo emits, the fragment builds a target file from the
 * first entry. It passes the second entry and that file to a DownloadViewModel scoped to this
 * fragment, then observes that model's progress. Progress values drive the bar and its label. A
 * value of 100 opens the paper screen. A value of 404 shows an error toast and returns to the
 * paper list, which the back button also does.
 */
package `in`.midetec.jeemainspapers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import paper.download.DownloadViewModel
import paper.download.DownloadViewModelFactory
import `in`.midetec.jeemainspapers.viewmodel.InfoViewModel
import java.io.File

class DownloadFragment : Fragment() {
    /**
     * Comes from the activity's ViewModelProvider, so any fragment of that activity that asks for
     * it gets the same instance.
     */
    private lateinit var infoViewModel: InfoViewModel
    private lateinit var downloadViewModelFactory: DownloadViewModelFactory
    /**
     * Scoped to this fragment. ViewModelProvider(this, factory) returns the model already created
     * here if one exists, so a later factory is only used when none does.
     */
    private lateinit var downloadViewModel: DownloadViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_download, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets a determinate 0 to 100 range so percent values can be written to the bar directly.
        requireView().findViewById<ProgressBar>(R.id.progress_horizontal).max = 100
        requireView().findViewById<ProgressBar>(R.id.progress_horizontal).isIndeterminate = false

        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        infoViewModel.paperInfo.observe(viewLifecycleOwner, Observer {
            val externalDir = (activity as AppCompatActivity).getExternalFilesDir("ABC")
            // The name is it[0] plus a fixed suffix. PaperFragment builds the same name to find
            // this file.
            val filename = it[0] + "p" + ".nomedia"
            val file = File(externalDir, filename).absoluteFile
            // it[1] and the target file feed the download. A new factory is built on every
            // paperInfo emission.
            downloadViewModelFactory = DownloadViewModelFactory(it[1], file)
            downloadViewModel = ViewModelProvider(this, downloadViewModelFactory).get(DownloadViewModel::class.java)
            downloadViewModel.progress.observe(viewLifecycleOwner, {
                requireView().findViewById<ProgressBar>(R.id.progress_horizontal).progress = it
                requireView().findViewById<TextView>(R.id.txtProgressPercent).text = "Downloaded " + it + " %"
                // Only exactly 100 navigates. Lower values just update the bar and label.
                if(it == 100) {
                    findNavController().navigate(R.id.action_downloadFragment_to_paperFragment)
                }
            })
            // This second observer on the same LiveData also sees every value. It acts only on
            // 404, and every other value falls into the empty branch.
            downloadViewModel.progress.observe(viewLifecycleOwner, {
                when(it) {
                    404 -> {
                        Toast.makeText(
                            requireContext(),
                            "Something Went Wrong, Try Again..",
                            Toast.LENGTH_LONG
                        ).show()

                        findNavController().navigate(R.id.action_downloadFragment_to_paperListFragment)
                    }
                    else -> {}
                }
            })

        })

        // Tied to the view's lifecycle owner, so the callback is removed with the view. While it
        // is active, back goes to the paper list instead of the default handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigate(R.id.action_downloadFragment_to_paperListFragment)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

}
