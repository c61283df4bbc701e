package app.lesson

import com.norribex.piano.guide.ui.base.BaseAdActivity

/** Supplies the activity's view model factory, store or creation extras, selected by [caseIndex] */
class ActivityViewModelProvider(private val activity: BaseAdActivity<*>, private val caseIndex: Int) : () -> Any {

    /**
     * Any caseIndex other than 0 or 1 yields the creation extras. Callers must cast the result to
     * the expected type.
     */
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
