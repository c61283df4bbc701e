package app.lesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.PianoRecord
import java.io.File

/**
 * The recordings of one record page, one file name per row; the row of [playingRecord] is shown
 * selected. A tap goes to [onFileClick], the row's menu button to [onMenuClick].
 */
class RecordAdapter : ListAdapter<PianoRecord, RecordAdapter.RecordHolder>(DIFF) {

    var onFileClick: ((PianoRecord) -> Unit)? = null

    var onMenuClick: ((View, PianoRecord) -> Unit)? = null

    var playingRecord: PianoRecord? = null

    class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvRecordName)
        val menu: TextView = view.findViewById(R.id.btnMore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder =
        RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false))

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val record = getItem(position)
        holder.name.text = File(record.path).nameWithoutExtension
        holder.name.isSelected = record == playingRecord
        holder.name.setOnClickListener { onFileClick?.invoke(record) }
        holder.menu.setOnClickListener { onMenuClick?.invoke(it, record) }
    }

    /** Redraws every row, so none stays shown as playing once [playingRecord] is cleared. */
    fun clear() {
        notifyItemRangeChanged(0, itemCount)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PianoRecord>() {
            override fun areItemsTheSame(oldItem: PianoRecord, newItem: PianoRecord) = oldItem.path == newItem.path

            override fun areContentsTheSame(oldItem: PianoRecord, newItem: PianoRecord) = oldItem == newItem
        }
    }
}
