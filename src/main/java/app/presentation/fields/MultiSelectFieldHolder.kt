/*
 * Shows a tappable choice row for a partner field and keeps the field's state and caption in sync.
 * bindModel picks the single-choice or multi-choice path from the runtime type of the state. Each
 * path shows the hint as the title and the current selection as the caption, then wires the click
 * area. A click opens a chooser dialog whose callback writes the picks into the state and
 * refreshes the caption. Losing focus copies the caption into the model's value.
 */
package app.presentation.fields

import android.text.SpannableString
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.chat.icons.ColorResolver
import app.chat.icons.ResourceUtils
import app.dialogs.SingleChooserFactory
import app.partner.FieldModel
import app.partner.PartnerMultiStringState
import app.partner.PartnerSingleStringState
import app.partner.PartnerStatefulTextState
import app.qa.SelectRowBinding
import com.zalravo.prototype.presentation.view.fragment.MultiChooseFragment
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment
import com.obviren.mobile.R

class MultiSelectFieldHolder(itemView: View) : BaseFieldViewHolder(itemView) {
    override fun bindModel(model: FieldModel) {
        // The cast throws for any model that is not a PartnerStatefulTextState; a state of neither
        // choice type leaves the row with only its background set.
        val fieldModel = model as PartnerStatefulTextState
        val state = fieldModel.state
        getBinding().root.setBackgroundColor(ColorResolver.getColor(R.color.tutorial_bg_gray))
        if (state is PartnerSingleStringState) {
            bindSingleSelect(fieldModel)
        } else if (state is PartnerMultiStringState) {
            bindMultiSelect(fieldModel)
        }
    }

    private fun bindMultiSelect(fieldModel: PartnerStatefulTextState) {
        val state = fieldModel.state as PartnerMultiStringState
        val binding = getBinding() as SelectRowBinding
        binding.leftContainer.titleView.text = fieldModel.hint
        updateSummaryText(state)
        // The listener captures this state instance, so the dialog results change the same object
        // the model holds.
        binding.leftContainer.clickArea.setOnClickListener { view ->
            onMultiFieldClick(
                this,
                state,
                view
            )
        }
        binding.leftContainer.clickArea.setOnFocusChangeListener { view, hasFocus ->
            commitMultiCaption(
                fieldModel,
                binding,
                view,
                hasFocus
            )
        }
    }

    private fun bindSingleSelect(fieldModel: PartnerStatefulTextState) {
        val state = fieldModel.state as PartnerSingleStringState
        val binding = getBinding() as SelectRowBinding
        binding.leftContainer.titleView.text = fieldModel.hint
        binding.leftContainer.captionValue.text = state.getSelectedState()
        binding.leftContainer.clickArea.setOnClickListener { view ->
            onSingleFieldClick(
                this,
                state,
                view
            )
        }
        binding.leftContainer.clickArea.setOnFocusChangeListener { view, hasFocus ->
            commitSingleCaption(
                fieldModel,
                binding,
                view,
                hasFocus
            )
        }
    }

    /**
     * Only losing focus matters here: the caption shown at that moment becomes the model's value,
     * and gaining focus changes nothing.
     */
    private fun commitSingleCaption(
        fieldModel: PartnerStatefulTextState,
        binding: SelectRowBinding,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            return
        }
        fieldModel.value =
            SpannableString.valueOf(binding.leftContainer.captionValue.text)
    }

    private fun commitMultiCaption(
        fieldModel: PartnerStatefulTextState,
        binding: SelectRowBinding,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            return
        }
        fieldModel.value =
            SpannableString.valueOf(binding.leftContainer.captionValue.text)
    }

    /**
     * Walks statesList with a running index, so the result keeps statesList order rather than the
     * order of the chosen indices. For example, statesList [A, B, C] with list [2, 0] gives [A,
     * C]; indices outside the list are ignored.
     */
    private fun applySelectedLanguages(
        state: PartnerMultiStringState,
        holder: MultiSelectFieldHolder,
        list: List<Int>
    ) {
        val selectedLanguages :MutableList<String> = ArrayList()
        var index = 0
        for (language in state.statesList) {
            if (list.contains(index)) {
                selectedLanguages.add(language)
            }
            ++index
        }
        // The state is updated first because updateSummaryText reads selectedStates.
        state.setSelectedStates(selectedLanguages)
        holder.updateSummaryText(state)
    }

    private fun applySingleSelection(
        state: PartnerSingleStringState,
        holder: MultiSelectFieldHolder,
        selectedIndex: Int
    ) {
        val language = state.statesList[selectedIndex]
        state.setSelectedState(language)
        (holder.getBinding() as SelectRowBinding).leftContainer.captionValue.text =
            language
    }

    /**
     * An empty selection uses the empty-selection string, more than two items uses the count in
     * the selected-count string, and one or two items are listed by name. For example, [English,
     * French] becomes "English, French " once the brackets are stripped and the closing one turns
     * into a space.
     */
    private fun updateSummaryText(state: PartnerMultiStringState) {
        var summary = if (state.selectedStates.isEmpty()) {
            ResourceUtils.getString(R.string.hire_partner_languages_selected_empty)
        } else if (state.selectedStates.size > 2) {
            String.format(
                ResourceUtils.getString(R.string.hire_partner_languages_selected),
                state.selectedStates.size
            )
        } else {
            state.selectedStates.toString()
                .replace("[", "")
                .replace("]", " ")
        }
        (this.getBinding() as SelectRowBinding).leftContainer.captionValue.text = summary
    }

    private fun showMultiChooser(state: PartnerMultiStringState) {
        // Maps the current selection back to positions in statesList so the dialog opens with them
        // checked; a string missing from statesList maps to -1.
        val preSelectedIndices : MutableList<Int> = ArrayList()
        for (str in state.selectedStates) {
            preSelectedIndices.add(
                state.statesList.indexOf(str)
            )
        }
        val dialog = MultiChooseFragment.newInstance(
            ArrayList(
                state.statesList
            ), ArrayList(preSelectedIndices)
        ) { list2 ->
            applySelectedLanguages(
                state,
                this,
                list2
            )
        }
        dialog.show(
            (itemView.context as FragmentActivity).supportFragmentManager,
            MultiChooseFragment.TAG
        )
    }

    private fun showSingleChooser(state: PartnerSingleStringState) {
        // The dialog is preselected at the current selection's index in statesList, which is -1
        // when that value is not in the list.
        val dialog =
            SingleChooserFactory.instance.create(
                ArrayList(state.statesList),
                state.statesList.indexOf(state.getSelectedState())) { selectedIndex ->
                applySingleSelection(
                    state,
                    this,
                    selectedIndex
                )
            }

        dialog.show(
            (itemView.context as FragmentActivity).supportFragmentManager,
            SingleChooseFragment.TAG
        )
    }

    private fun onMultiFieldClick(
        fieldHolder: MultiSelectFieldHolder,
        state: PartnerMultiStringState,
        view: View
    ) {
        fieldHolder.showMultiChooser(state)
    }

    private fun onSingleFieldClick(
        fieldHolder: MultiSelectFieldHolder,
        state: PartnerSingleStringState,
        view: View
    ) {
        fieldHolder.showSingleChooser(state)
    }

    /**
     * Binds to itemView again on each call; the row-specific lookups cast the result back to
     * SelectRowBinding.
     */
    fun getBinding(): ViewBinding {
        return SelectRowBinding.bind(itemView)
    }
}
