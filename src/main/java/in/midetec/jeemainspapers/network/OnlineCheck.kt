/*
 * With no active network, the safe call yields null, which is not equal to true, so isOnline
 * returns false.
 */
package `in`.midetec.jeemainspapers.network

import android.content.Context
import android.net.ConnectivityManager

class OnlineCheck {
    /**
     * Whether the active network is connected.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
