package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.context.AppContextHolder

/** What kind of network the device is on, for the settings that restrict use of mobile data. */
object NetworkUtils {
    private fun connectivity(): ConnectivityManager? =
        AppContextHolder.appContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /** Whether the active network is a cellular one. */
    @JvmStatic
    fun isMobileNetwork(): Boolean {
        val manager = connectivity() ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /** Whether the active network is metered (charged by the amount of data). */
    @JvmStatic
    fun isMeteredNetwork(): Boolean = connectivity()?.isActiveNetworkMetered ?: false
}
