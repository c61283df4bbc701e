package com.norribex.admodule.manager

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the ad module as PianoApplication and the start flow do: context, app-open manager, config. */
fun startAdModule(app: Application): CemAdManager {
    CemAppOpenManager.initAppOpenManager(app)
    val manager = CemAdManager.getInstance()
    manager.initContextAdManager(app)
    manager.initAppFlyerRevenue(app)
    runBlocking { manager.fetchConfig("and_ads_keys_v2", "ads_config.json").first() }
    return manager
}

/** Runs the main looper, 100 ms of its clock at a time, until the condition holds (ads answer there, as the SDKs do). */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(2)
    }
}
