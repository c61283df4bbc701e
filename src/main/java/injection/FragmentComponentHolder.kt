package injection

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import app.di.AppComponent
import app.di.FragmentComponentImpl
import component.GeneratedComponent

/** Hilt by hand: builds a fragment's component from its application's singletons. */
class FragmentComponentHolder(private val fragment: Fragment) : GeneratedComponent {

    override fun generatedComponent(): Any = FragmentComponentImpl(
        (fragment.requireActivity().application as GeneratedComponent).generatedComponent() as AppComponent
    )

    companion object {
        /** The activity a (wrapped) context belongs to. */
        @JvmStatic
        fun findActivity(context: Context): Context {
            var found = context
            while (found is ContextWrapper && found !is android.app.Activity) found = found.baseContext
            return found
        }
    }
}
