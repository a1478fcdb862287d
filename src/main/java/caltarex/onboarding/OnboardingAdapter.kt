/*
 * Renders the onboarding pages for a pager from a list of IndustryState values. getItemViewType
 * maps each state subtype to a view type constant, and onCreateViewHolder inflates the matching
 * binding and holder for it. Every holder gets the same OnboardingActionListener. onBindViewHolder
 * then casts the item back to the subtype that holder expects, so the three mappings must stay in
 * step.
 */
package caltarex.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.qa.CountUsersBinding
import app.qa.IndustryBinding
import app.qa.IndustrySearchBinding
import app.qa.OnboardingItemBinding

/**
 * Pager pages for onboarding. Each IndustryState subtype maps to exactly one view type and
 * one holder.
 */
class OnboardingAdapter(
    private val onboardingActionListener: OnboardingActionListener,

): ListAdapter<IndustryState, OnboardingHolder>(object : DiffUtil.ItemCallback<IndustryState>() {

    /**
     * Identity is full equality, so a state whose content changes is diffed as a removal plus an
     * insertion rather than an in-place change.
     */
    override fun areItemsTheSame(oldItem: IndustryState, newItem: IndustryState): Boolean {
        return oldItem == newItem
    }

    /**
     * Only reached for items that are already equal, so this always returns true.
     */
    override fun areContentsTheSame(oldItem: IndustryState, newItem: IndustryState): Boolean {
        return oldItem == newItem
    }

}) {

    // Relies on getItemViewType having chosen the holder from this same item. A holder paired with
    // the wrong subtype throws ClassCastException at the cast. For example, a UsersListState gets
    // type 4, which creates a CountUsersHolder, which binds it as UsersListState.
    override fun onBindViewHolder(holder: OnboardingHolder, position: Int) {
        val item = currentList[position]
        when(holder) {
            is OnboardingHolder.OnboardingItemHolder -> holder.bind(item as IndustryState.PaddedAction)
            is OnboardingHolder.IndustrySearchHolder -> holder.bind(item as IndustryState.CustomIndustryState)
            is OnboardingHolder.CountUsersHolder -> holder.bind(item as IndustryState.UsersListState)
            is OnboardingHolder.IndustryHolder -> holder.bind(item as IndustryState.IndustryListState)
        }
    }

    // A viewType other than the four constants throws IllegalArgumentException. Each branch
    // inflates without attaching to the parent, because the RecyclerView attaches the item view
    // itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingHolder {
        return when (viewType) {
            VIEW_TYPE_ONBOARDING_ITEM -> {
                OnboardingHolder.OnboardingItemHolder(
                    binding = OnboardingItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onImplementAction = onboardingActionListener
                )
            }
            VIEW_TYPE_INDUSTRY -> {
                OnboardingHolder.IndustryHolder(
                    binding = IndustryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onImplementAction = onboardingActionListener
                )
            }
            VIEW_TYPE_INDUSTRY_SEARCH -> {
                OnboardingHolder.IndustrySearchHolder(
                    binding = IndustrySearchBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onImplementAction = onboardingActionListener
                )
            }
            VIEW_TYPE_COUNT_USERS -> {
                OnboardingHolder.CountUsersHolder(
                    binding = CountUsersBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onImplementAction = onboardingActionListener
                )
            }
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    // The when has no else branch, so it compiles only while these four cases cover every
    // IndustryState. A new subtype needs a constant here, a branch in onCreateViewHolder and a
    // cast in onBindViewHolder.
    override fun getItemViewType(position: Int) = when (currentList[position]) {
        is IndustryState.UsersListState -> VIEW_TYPE_COUNT_USERS
        is IndustryState.CustomIndustryState -> VIEW_TYPE_INDUSTRY_SEARCH
        is IndustryState.IndustryListState -> VIEW_TYPE_INDUSTRY
        is IndustryState.PaddedAction -> VIEW_TYPE_ONBOARDING_ITEM
    }

    // These values only need to be distinct from each other; they are not positions.
    companion object {
        private const val VIEW_TYPE_ONBOARDING_ITEM = 1
        private const val VIEW_TYPE_INDUSTRY = 2
        private const val VIEW_TYPE_INDUSTRY_SEARCH = 3
        private const val VIEW_TYPE_COUNT_USERS = 4
    }
}
