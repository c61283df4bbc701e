/*
 * Maps one argument by kind code: 0 gives a course's data path (null for a null course), which is
 * the key CourseDataCollector compares; 2 gives an iterator; 3 returns the argument; 4 tests it
 * for null; 5 and every other code, 1 included, pass it to configureSettings or
 * logGoogleInitialized.
 */
package app.lesson

import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteImpl
import com.norribex.admodule.manager.AdsInitializationTask
import com.norribex.piano.guide.ui.models.CourseUIModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class LessonFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as CourseUIModel?)?.dataPath
        2 -> (p1 as Sequence<*>).iterator()
        3 -> p1
        4 -> p1 == null
        5 -> FirebaseRemoteImpl.configureSettings(p1 as FirebaseRemoteConfigSettings.Builder)
        else -> AdsInitializationTask.logGoogleInitialized(p1 as StringBuilder)
    }
}
