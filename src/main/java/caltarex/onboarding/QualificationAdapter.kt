/*
 * Shows industry entries as names with icons loaded through Glide, and turns taps into onboarding
 * actions. Each bind sets the name and starts an icon load into a custom target that puts the
 * drawable on the name view. It also installs a click listener that either dismisses or saves the
 * chosen industry.
 */
package caltarex.onboarding

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.qa.IndustryIconBinding
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.obviren.mobile.R

@SuppressLint("CheckResult")
class QualificationAdapter(private val items: List<IndustryItem<*>>, private val onImplementAction: OnboardingActionListener) :
    RecyclerView.Adapter<QualificationAdapter.IndustryIconHolder>() {

    companion object

    class IndustryIconHolder(val binding: IndustryIconBinding) : RecyclerView.ViewHolder(binding.root)

    private fun bindItem(holder: IndustryIconHolder, item: IndustryItem<*>) {
        holder.binding.name.text = item.name

        /**
         * Loads the entry's icon value, whether a string or an integer, at 48 by 48 pixels, with a
         * placeholder configured.
         */
        Glide.with(ZalravoApp.appContext)
            .load(item.icon).override(48, 48).placeholder(R.drawable.qualification_industry_placeholder_ic).into(object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                // When the load is cleared, Glide passes the placeholder here, so the name view
                // falls back to it.
                override fun onLoadCleared(drawable: Drawable?) {
                    holder.binding.name.setIcon(drawable)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    holder.binding.name.setIcon(resource)
                }
            })

        holder.binding.name.setOnClickListener {
            // An id of -1 sends Dismiss instead of saving; any other entry saves with its enum
            // value.
            if (item.id == -1)
                onImplementAction.onAction(OnboardingAction.Dismiss)
            else
                onImplementAction.onAction(OnboardingAction.SaveRequest(RequestQualificationBody(3, "android", item.enum)))
        }
    }

    override fun onBindViewHolder(holder: IndustryIconHolder, position: Int) = bindItem(holder, items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryIconHolder {
        val binding = IndustryIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return IndustryIconHolder(binding)
    }

    override fun getItemCount(): Int = items.size
}
