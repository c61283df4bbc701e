package app.di

import android.app.Application
import app.ads.AdCoordinator
import javax.inject.Provider

/** Hilt by hand: the one app-wide holder of singletons, made by BaseApplication. */
class AppComponent(@JvmField val application: Application) {
    val adCoordinator by lazy { AdCoordinator(application) }

    @JvmField
    val adCoordinatorProvider = Provider { adCoordinator }
}
