/*
 * Tells the user no connection was found and lets them retry. When the view is created it shows a
 * toast. The retry button then asks OnlineCheck whether the device is online, and either navigates
 * to the paper list or repeats the toast. Back exits the app through HomeActivity, and the action
 * bar is hidden once the activity is created.
 */
package `in`.midetec.jeemainspapers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import `in`.midetec.jeemainspapers.network.OnlineCheck

class NoConnFragment : Fragment() {

    private lateinit var onlineCheck: OnlineCheck
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_noconnection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Toast.makeText(requireContext(), "No Internet Connection Found", Toast.LENGTH_LONG).show()
        onlineCheck = OnlineCheck()
        requireView().findViewById<Button>(R.id.btnRetry).setOnClickListener{
            // Each press runs a new check, so the result is never reused from an earlier press.
            if(onlineCheck.isOnline(requireContext())) {
                findNavController().navigate(R.id.action_noConnFragment_to_paperListFragment)
            } else {
                Toast.makeText(requireContext(), "No Internet Connection Found", Toast.LENGTH_LONG)
                    .show()
            }
        }

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Casts the host to HomeActivity, so hosting this fragment in any other activity makes
            // back throw.
            override fun handleOnBackPressed() {
                (activity as HomeActivity).exitApp()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

}
