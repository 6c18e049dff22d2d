package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.context.AppContextHolder

/** What the device is connected through. */
object NetworkUtils {
    /** Whether the active network is a mobile (cellular) one; false when there is none or it can't be told. */
    @JvmStatic
    fun isMobileNetwork(): Boolean {
        val context = AppContextHolder.appContext() ?: return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
}
