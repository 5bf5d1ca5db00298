package app.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    /**
     * True when the device has a connected network.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
