/*
 * Supplies one of several values by kind code: 0 to 2 give the host activity's view model store,
 * creation extras or factory; 3 and 4 give the fragment's arguments, throwing
 * IllegalStateException when they are null; any other code gives the fragment itself.
 */
package app.lesson

class FragmentSupplier(val fragment: LessonFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        4 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}
