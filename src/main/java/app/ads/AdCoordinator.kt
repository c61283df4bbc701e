package app.ads

import android.content.Context
import android.content.SharedPreferences

/** The app's settings (first open, guides, unlocked lessons), injected as a singleton. */
class AdCoordinator(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
}
