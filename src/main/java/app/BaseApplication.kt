package app

import android.app.Application
import app.di.AppComponent
import component.GeneratedComponent

/** The app's base Application: it holds the app-wide component (Hilt by hand). */
open class BaseApplication : Application(), GeneratedComponent {
    val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
