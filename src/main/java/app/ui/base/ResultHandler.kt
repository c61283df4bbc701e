package app.ui.base

import com.veltavo.base.BaseActivity
import result.ResultCallback

class ResultHandler(
    private val activity: BaseActivity,
    private val kind: Int
) : ResultCallback {

    override fun onResult(result: Any?) {
        // kind 0 expects a single nullable Boolean; any other kind expects a map of names to
        // Boolean results.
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
