/*
 * Hosts the contact card on top of the generic card sections fragment and injects itself from a
 * component built on the host activity's component. It adds a leads view controller under key 4
 * and forwards section header clicks to the presenter. It also registers a back listener on the
 * activity: while the sections view is in mode 2, a back press becomes a BackPressed event for the
 * presenter.
 */
package caltarex.contact.card

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import com.zalravo.prototype.presentation.core.view.fragment.CardSectionsFragment
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity
import com.zalravo.prototype.presentation.modules.contact.card.header.ContactCardHeaderModel
import com.zalravo.prototype.presentation.modules.contact.card.lead.CardLeadsViewController
import caltarex.providers.CardEvent

class ContactCardFragment : CardSectionsFragment<ContactCardComponent, ContactCardHeaderModel, ContactCardView, ContactCardPresenterContract, FullContactModel>(), ContactCardView {

    override fun initControllers(fragmentId: String, savedInstanceState: Bundle?, transitioNames: Bundle?) {
        super.initControllers(fragmentId, savedInstanceState, transitioNames)
        val context: Context? = context
        // The controller is added only when the fragment has a context and key 4 is still free, so
        // repeated calls keep the first controller instead of replacing it.
        if (context != null && !controllers.containsKey(4)) {
            controllers.put(
                    4, CardLeadsViewController(context, fragmentId, savedInstanceState, transitioNames)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection depends on the component from createComponent, so the host activity must be an
        // InjectableActivity by this point.
        getComponent().inject(this)
        (activity as ContactCardActivity).addOnBackPressedListener { handleSectionModeBack(this) }
    }

    override fun createComponent(): ContactCardComponent {
        // The cast throws ClassCastException if the host activity is not an InjectableActivity.
        return Components.builder().component((activity as InjectableActivity).component).build()
    }

    /**
     * Метод вызывается при клике на таб контрола
     *
     * @param sectionHeaderView - Таб, по которому кликнули
     * @param sectionId         - Целочисленный айди данного таба
     */
    override fun onSectionHeaderClick(sectionHeaderView: View, sectionId: Int) {
        // The presenter decides how the tab indicator moves to the clicked header.
        getComponent().getPresenter().setTabIndicator(sectionHeaderView, sectionId)
    }

    companion object Companion {
        val TAG: String = ContactCardFragment::class.java.simpleName
        /**
         * Новый фрагмент карты с проброской аргументов
         *
         * @param args - аргументы для фрагмента
         * @return - обьект фрагмента
         */
        fun newInstance(args: Bundle): ContactCardFragment {
            val fragment = ContactCardFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns true only in section view mode 2, after the BackPressed event has been sent to
         * the presenter. In any other mode it does nothing and returns false.
         */
        fun handleSectionModeBack(fragment: ContactCardFragment): Boolean {
            if (fragment.cardSectionsView.sectionViewMode == 2) {
                fragment.getComponent().getPresenter().executeAction(CardEvent.BackPressed)
                return true
            }
            return false
        }
    }
}
