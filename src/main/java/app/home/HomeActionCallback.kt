package app.home

import app.intro.IntroCallback

/** What home's tabs run once their interstitial has closed: kind 6 opens the piano screen. */
class HomeActionCallback(private val fragment: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        IntroCallback(fragment, kind).invoke()
    }
}
