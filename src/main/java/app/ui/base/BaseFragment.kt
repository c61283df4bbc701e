/*
 * Plain Fragment base that LazyBindingFragment extends; it adds nothing of its own.
 */
package app.ui.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
