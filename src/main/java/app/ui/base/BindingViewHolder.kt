/*
 * ViewHolder that keeps the owning adapter and the item's view binding together.
 */
package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    val adapter: BindingAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
