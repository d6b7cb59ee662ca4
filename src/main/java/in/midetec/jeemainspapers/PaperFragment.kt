/*
 * Opens the downloaded paper in a PDF view and shows ads around it. When the view is created, it
 * reads paperInfo from the activity-scoped InfoViewModel and rebuilds the file name the download
 * screen writes. It loads that file if it exists and shows a toast if not. A load failure reaches
 * onError, which deletes the file and returns to the paper list. Once the activity exists, the
 * fragment hides the action bar, adds a banner sized to its container and loads an interstitial to
 * show on back.
 */
package `in`.midetec.jeemainspapers

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import `in`.midetec.jeemainspapers.viewmodel.InfoViewModel
import java.io.File

class PaperFragment : Fragment(), OnErrorListener {

    /**
     * Set by the paperInfo observer and read again in onError. Reading it before the first
     * emission throws.
     */
    private lateinit var paperInfo: ArrayList<String>
    private lateinit var infoViewModel: InfoViewModel

    private lateinit var adView: AdView

    /**
     * Assigned after the back callback is registered, but that callback only reads it on a later
     * back press.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    private fun computeAdSize(): AdSize {
        val display = activity?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)

        val density = outMetrics.density

        // The container's laid-out width in pixels is 0 before layout, so the display width is
        // used instead.
        var adWidthPixels = requireView().findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Banner widths are in dp, so pixels are divided by density. For example, 1080 px at
        // density 2.75 gives 392.7, truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(requireContext(), adWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_paper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        infoViewModel.paperInfo.observe(viewLifecycleOwner, Observer {
            paperInfo = it
            val externalDir = (activity as AppCompatActivity).getExternalFilesDir("ABC")
            val filename = paperInfo[0] + "p" + ".nomedia"
            val file = File(externalDir, filename).absoluteFile
            // Only an existing file reaches the viewer. Otherwise a toast appears and the screen
            // stays as it is.
            if (file.exists()) {
                val pdfView = requireView().findViewById<PDFView>(R.id.pdfView)
                val viewer = pdfView.fromFile(file)
                // Setting this fragment as the error listener before load routes any failure to
                // read the file to onError.
                viewer.onError(this)
                viewer.load()
            } else {
                Toast.makeText(
                    context,
                    "Something Wrong Happened...Go Back and Try Again",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Relies on paperInfo having been set by its observer. Deleting the file makes the next visit
     * download it again rather than reopening a bad file.
     */
    override fun onError(t: Throwable) {
        val externalDir = (activity as AppCompatActivity).getExternalFilesDir("ABC")
        val filename = paperInfo[0] + "p" + ".nomedia"
        val file = File(externalDir, filename).absoluteFile
        if (file.exists()) {
            file.delete()
            Toast.makeText(
                context,
                "Something Wrong Happened, Try Again...",
                Toast.LENGTH_LONG
            ).show()
        }
        findNavController().navigate(R.id.action_paperFragment_to_paperListFragment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The ad is shown only if it has finished loading. Navigation to the list runs
                    // either way.
                    if(mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    }
                    findNavController().navigate(R.id.action_paperFragment_to_paperListFragment)
                }
            })

        adView = AdView(requireContext())
        adView.adUnitId = getString(R.string.Banner)

        // computeAdSize reads the container from the view, so this must run after the view exists.
        adView.adSize = computeAdSize()

        requireView().findViewById<FrameLayout>(R.id.ad_view_container).addView(adView)

        adView.loadAd(AdRequest.Builder().build())


        mInterstitialAd = InterstitialAd(requireContext())
        mInterstitialAd.adUnitId = getString(R.string.Interstitial)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

}
