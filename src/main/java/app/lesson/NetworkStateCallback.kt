/*
 * Forwards connectivity changes into a producer channel: true when a network becomes available,
 * and false when it is lost or none is available. trySend drops the value without suspending if
 * the channel cannot accept it.
 */
package app.lesson

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

class NetworkStateCallback(private val listener: ProducerScope<Boolean>) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        listener.trySend(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        listener.trySend(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        listener.trySend(false)
    }
}
