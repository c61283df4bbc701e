package app.window

import android.view.Window
import androidx.core.view.WindowCompat

/** Lays the window's content behind the system bars (true) or inside them (false). */
fun Window.setEdgeToEdgeEnabled(enabled: Boolean) = WindowCompat.setDecorFitsSystemWindows(this, !enabled)
