/*
 * Shows a titled block of sections in a nested list, or shows an error title in place of the list
 * when the model's sectionsFlag is set.
 */
package caltarex.stories.holders

import android.view.View
import sections.SectionAdapter
import app.sectionmodel.SectionClickListener
import app.helpcenter.resources.model.SectionsItem
import app.qa.StorySectionBlockBinding

class SectionViewHolder(binding: StorySectionBlockBinding, val sectionListener: SectionClickListener) :
    BindingViewHolder<SectionsItem, StorySectionBlockBinding>(binding) {

    override fun bindModel(model: SectionsItem, position: Int) {
        binding.let {
            // The nested adapter is made once per holder and reused on later binds.
            if (it.sectionsList.adapter == null) {
                it.sectionsList.adapter = SectionAdapter(sectionListener)
            }
            it.sectionBlockTitle.text = model.title

            // In the error case nothing is submitted, so the adapter keeps whatever list it held
            // before.
            if (model.sectionsFlag) {
                it.storiesSectionsErrorTitle.visibility = View.VISIBLE
                it.sectionsList.visibility = View.GONE
            } else {
                it.storiesSectionsErrorTitle.visibility = View.GONE
                it.sectionsList.visibility = View.VISIBLE
                (it.sectionsList.adapter as SectionAdapter).submitList(model.sections)
            }
        }
    }
}
