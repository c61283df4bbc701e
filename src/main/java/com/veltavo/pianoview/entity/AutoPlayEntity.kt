/*
 * Gson-mapped auto-play step: key type, group, position and break time.
 */
package com.veltavo.pianoview.entity

import com.google.gson.annotations.SerializedName

data class AutoPlayEntity(
    @SerializedName("type") var type: Piano.PianoKeyType,
    @SerializedName("group") var group: Int,
    @SerializedName("position") var position: Int,
    @SerializedName("break") var currentBreakTime: Long
)
