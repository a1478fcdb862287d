/*
 * Wires the three buttons of a help-links row. Blog and knowledge base pass the model's blog and
 * knowledgeBase values to openLink, while the YouTube button passes its youtube value to
 * openYouTube.
 */
package caltarex.stories.holders

import app.listeners.MoreClickListener
import app.helpcenter.resources.model.HelpLinksItem
import app.qa.ResourcesMoreButtonBinding

class MoreActionsViewHolder(binding: ResourcesMoreButtonBinding, val moreClickListener: MoreClickListener) : BindingViewHolder<HelpLinksItem, ResourcesMoreButtonBinding>(binding) {

    override fun bindModel(model: HelpLinksItem, position: Int) {
        binding.blogButton.setOnClickListener { moreClickListener.openLink(model.blog) }
        binding.knowledgeBaseButton.setOnClickListener { moreClickListener.openLink(model.knowledgeBase) }
        binding.youTubeButton.setOnClickListener { moreClickListener.openYouTube(model.youtube) }
    }
}
