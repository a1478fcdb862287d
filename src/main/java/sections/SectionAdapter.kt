/*
 * Shows a list of section models, inflating one SectionItemBinding per view holder and giving
 * every holder the same click listener.
 */
package sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.qa.SectionItemBinding
import app.sectionmodel.SectionClickListener
import app.sectionmodel.SectionModel

class SectionAdapter(val sectionClickListener: SectionClickListener) : ListAdapter<SectionModel, SectionViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            SectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            sectionClickListener
        )
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are the same item when their ids match and unchanged when the models are equal, so an
     * item whose content changes keeps its row and is rebound.
     */
    class DiffCallback : DiffUtil.ItemCallback<SectionModel>() {

        override fun areItemsTheSame(oldItem: SectionModel, newItem: SectionModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SectionModel, newItem: SectionModel): Boolean {
            return oldItem == newItem
        }
    }
}
