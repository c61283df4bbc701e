package com.google.firebase

/** Stand-in for Firebase (not served here): the receiver of the Kotlin extensions such as `Firebase.remoteConfig`. */
object Firebase
