/*
 * Glide target that puts a loaded drawable on binding.progressView: mode 0 uses it as the progress
 * drawable and any other mode as the view background. When the load is cleared, mode 0 routes the
 * placeholder to hidePlaceholder and any other mode to showPlaceholder.
 */
package app.piano.guide

import android.graphics.drawable.Drawable
import com.norribex.piano.guide.databinding.MainActivityBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundTarget(
    private val binding: MainActivityBinding,
    private val mode: Int
) : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        when (mode) {
            0 -> {
                hidePlaceholder(placeholder)
            }
            else -> {
                showPlaceholder(placeholder)
            }
        }
    }

    /**
     * The mode is checked on every delivery, so the same target always writes to the same property
     * of progressView.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (mode) {
            0 -> {
                val drawable = resource as Drawable
                binding.progressView.setProgressDrawable(drawable)
            }
            else -> {
                val drawable = resource as Drawable
                binding.progressView.setBackground(drawable)
            }
        }
    }

    private fun hidePlaceholder(placeholder: Drawable?) {
    }

    private fun showPlaceholder(placeholder: Drawable?) {
    }
}
