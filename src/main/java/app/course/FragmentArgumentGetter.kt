/*
 * Supplies either the step fragment's arguments or the fragment itself as an untyped value, so
 * callers must cast the result.
 */
package app.course

import com.norribex.piano.guide.ui.course.CourseStepFragment

public class FragmentArgumentGetter(private val fragment: CourseStepFragment, private val id: Int) : () -> Any {
    public override fun invoke(): Any {
        when (id) {
            0 -> {
                val arguments = fragment.getArguments()
                if (arguments != null) {
                    return arguments
                } else {
                    // Id 0 never returns null: missing arguments raise an IllegalStateException
                    // that names the fragment.
                    throw IllegalStateException("Fragment " + fragment + " has null arguments")
                }
            }
            else -> return fragment
        }
    }
}
