/*
 * Application subclass that runs the base setup first, then initializes the app-open manager, the
 * ad manager's context and its revenue tracking, in that order.
 */
package com.norribex.piano.guide

import app.BaseApplication
import com.norribex.admodule.manager.CemAdManager
import com.norribex.admodule.manager.CemAppOpenManager

class PianoApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        CemAppOpenManager.initAppOpenManager(this)
        CemAdManager.getInstance().initContextAdManager(applicationContext)
        CemAdManager.getInstance().initAppFlyerRevenue(this)
    }
}
