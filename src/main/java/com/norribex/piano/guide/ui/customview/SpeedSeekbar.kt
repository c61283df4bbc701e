package com.norribex.piano.guide.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar of the lesson's auto-play speed: its steps are the factors in SPEEDS, and it starts at
 * 1x. Each change reports the factor of the new step to the listener.
 */
class SpeedSeekbar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    interface OnSpeedChangeListener {
        fun onSpeedChanged(speed: Float)
    }

    private var listener: OnSpeedChangeListener? = null

    val speed: Float
        get() = SPEEDS[progress]

    init {
        max = SPEEDS.size - 1
        progress = SPEEDS.indexOfFirst { it == 1f }
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                listener?.onSpeedChanged(SPEEDS[progress])
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
    }

    fun setListener(listener: OnSpeedChangeListener?) {
        this.listener = listener
    }

    companion object {
        val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
    }
}
