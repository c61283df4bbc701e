package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.RecordListBinding

/** Binds an inflated layout to its binding class, found from the layout tag its root carries. */
object BindingUtil {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> bind(root: View): T? = when (root.tag) {
        "layout/fragment_list_record_0" -> RecordListBinding.bind(root) as T
        else -> null
    }
}
