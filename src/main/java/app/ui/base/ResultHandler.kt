/*
 * Activity result callback whose kind selects the result's shape: kind 0 reads a nullable Boolean,
 * and any other kind reads a map of permission names to granted flags and keeps the denied ones.
 */
package app.ui.base

import com.veltavo.base.BaseActivity
import androidx.activity.result.ActivityResultCallback

class ResultHandler(
    private val activity: BaseActivity<*>,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val accepted = result as Boolean?
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val results = result as Map<String, Boolean>
                val denied = results.filterValues { !it }
                denied.isEmpty()
            }
        }
    }
}
