package com.norribex.admodule.data

/** What the ad SDKs are initialised with: the ids of the test devices. */
class Configuration(val testDeviceIds: List<String>)
