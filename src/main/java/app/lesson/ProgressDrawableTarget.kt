package app.lesson

import android.graphics.drawable.Drawable
import databinding.CoursePreviewBinding
import P1.b_2

/**
 * kind 0 makes the loaded drawable the seek bar's progress drawable. Any other value makes it the
 * background.
 */
class ProgressDrawableTarget(
    val binding: CoursePreviewBinding,
    val kind: Int,
) : b_2<Drawable>() {

    private inline fun applyProgressDrawable(
        resource: Drawable?
    ) {
    }

    private inline fun applyBackgroundDrawable(
        resource: Drawable?
    ) {
    }

    override fun c(resource: Drawable) {
        when (kind) {
            0 -> {
                binding.pianoSeekBar.progressDrawable =
                    resource
            }
            else -> {
                binding.pianoSeekBar.background =
                    resource
            }
        }
    }

    /**
     * A failed load leaves the seek bar unchanged.
     */
    override fun g(errorDrawable: Drawable?) {
    }
}
