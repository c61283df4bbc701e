package com.norribex.admodule.manager

import android.app.Application
import android.os.Looper
import com.norribex.piano.guide.PianoApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The ad module as the app starts it: PianoApplication (the test's application) has set its
 * context and app-open manager; the config is fetched as AdsViewModel's start flow does.
 */
fun startAdModule(app: Application): CemAdManager {
    check(app is PianoApplication)
    val manager = CemAdManager.getInstance()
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
