/*
 * Shows industry entries from the cloud model as tappable names, one inflated item view per entry.
 * Tapping a name sends a ShowText action carrying that entry's name to the shared onboarding
 * listener.
 */
package caltarex.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.qa.IndustryItemBinding
import com.zalravo.prototype.data.repository.onboarding.IndustryCompanyCloud

class IndustryAdapter(private val items: List<IndustryCompanyCloud>, private val itemClickListener: OnboardingActionListener) :
    RecyclerView.Adapter<IndustryAdapter.IndustryItemHolder>() {
    override fun onBindViewHolder(holder: IndustryItemHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryItemHolder {
        val binding = IndustryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return IndustryItemHolder(binding)
    }

    override fun getItemCount() = items.size

    inner class IndustryItemHolder(private val binding: IndustryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder. The entry is looked up by the holder's current adapter position
            // at click time, so a recycled holder reports the entry it now shows.
            binding.nameView.setOnClickListener {
                itemClickListener.onAction(OnboardingAction.ShowText(items[bindingAdapterPosition].name))
            }
        }

        fun bind(item: IndustryCompanyCloud) {
            binding.nameView.text = item.name
        }
    }
}
