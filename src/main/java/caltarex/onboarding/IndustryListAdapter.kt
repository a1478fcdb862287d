/*
 * RecyclerView adapter that shows each IndustryUser's name and turns a tap on that name into a
 * SelectIndustry action sent to the listener. Each view holder sets its click listener once, when
 * it is created, and looks up the item by its current adapter position at click time. Because of
 * this, bind only has to set the text.
 */
package caltarex.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.qa.IndustryIconBinding

import com.zalravo.prototype.data.repository.onboarding.IndustryUser
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody

class IndustryListAdapter(
        private val items: MutableList<IndustryUser>,
        private val itemClickListener: OnboardingActionListener
) : RecyclerView.Adapter<IndustryListAdapter.IndustryViewHolder>() {

    inner class IndustryViewHolder(private val binding: IndustryIconBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.name.setOnClickListener {
                val industryItem = items[bindingAdapterPosition]
                val actionObserver = OnboardingAction.SelectIndustry(
                        RequestQualificationBody(4, "android", null, null, industryItem.enum))
                itemClickListener.onAction(actionObserver)
            }
        }

        fun bind(industryItem: IndustryUser) {
            binding.name.text = industryItem.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IndustryIconBinding.inflate(inflater, parent, false)
        return IndustryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IndustryViewHolder, position: Int) {
        val industryItem = items[position]
        holder.bind(industryItem)
    }

    /**
     * items is the list passed in, so changes to it show only after the adapter is notified.
     */
    override fun getItemCount(): Int = items.size

    companion object
}
