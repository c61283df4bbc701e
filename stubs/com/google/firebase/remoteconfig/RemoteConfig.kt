package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

/** Stand-in for the Firebase Remote Config Kotlin extensions (not served here). */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
