package app.di

import android.app.Application
import app.ads.AdCoordinator
import course.datastore.CourseDataSource
import course.datastore.CourseRepository
import javax.inject.Provider

/** Hilt by hand: the one app-wide holder of singletons, made by BaseApplication. */
class AppComponent(@JvmField val application: Application) {
    val adCoordinator by lazy { AdCoordinator(application) }
    val courseDataSource by lazy { CourseDataSource(CourseRepository(application)) }

    @JvmField
    val adCoordinatorProvider = Provider { adCoordinator }
}
