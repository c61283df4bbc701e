/*
 * RecyclerView adapter base over an untyped item list: subclasses create a view binding for each
 * view type and fill it for each position, and each holder carries its adapter and binding back
 * into bindItem.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any?>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(viewType, inflater, parent)
        return BindingViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        // Binds using holder.layoutPosition rather than the position argument.
        holder.adapter.bindItem(holder.binding, holder.layoutPosition)
    }

    abstract fun createBinding(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): ViewBinding

    abstract fun bindItem(binding: ViewBinding, position: Int)
}
