/*
 * Feeds the producer from a ConnectivityManager network callback. It sends false at once if the
 * activity reports no internet, then registers NetworkStateCallback for validated internet
 * networks. The callback stays registered until the flow's collector stops.
 */
package app.lesson

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.norribex.piano.guide.ui.base.BaseAdActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** Sends the connectivity state of [activity] into the channel until the producer is closed. */
suspend fun ProducerScope<Boolean>.NetworkMonitorJob(activity: BaseAdActivity<*>) {
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCallback = NetworkStateCallback(this)
    // When the activity starts online, nothing is sent here, and later values come only from the
    // callback.
    if (!BaseAdActivity.hasInternet(activity)) trySend(false)

    val request =
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build()

    connectivityManager.registerNetworkCallback(request, networkCallback)
    // Suspends until the channel closes, then unregisters so the callback does not outlive the
    // collection.
    awaitClose {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
