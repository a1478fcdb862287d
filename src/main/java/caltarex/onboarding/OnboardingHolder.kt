/*
 * View holders for each kind of onboarding page, each binding one IndustryState variant and
 * routing taps to a shared OnboardingActionListener. The list pages fill a nested RecyclerView
 * with a new adapter on each bind. The search page restores saved text, filters the custom
 * industry list as the user types, and validates input for digits and against lengthRange. It then
 * submits the text either as a matched industry or as free text.
 */
package caltarex.onboarding

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.qa.CountUsersBinding
import app.qa.IndustryBinding
import app.qa.IndustrySearchBinding
import app.qa.OnboardingItemBinding
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.repository.onboarding.IndustryCompanyCloud
import com.zalravo.prototype.data.repository.onboarding.RequestQualificationBody
import com.obviren.mobile.R

sealed class OnboardingHolder(root: ViewBinding) : RecyclerView.ViewHolder(root.root) {

    companion object {
        /**
         * Allowed length for search text, inclusive: 2 to 50 characters.
         */
        val lengthRange = IntRange(2, 50)
    }

    class OnboardingItemHolder(private val binding: OnboardingItemBinding, val onImplementAction: OnboardingActionListener) : OnboardingHolder(binding) {
        fun bind(onboardingItemModel: IndustryState.PaddedAction) {
            with(binding) {
                title.setText(onboardingItemModel.left)
                description.setText(onboardingItemModel.top)
                image.setImageResource(onboardingItemModel.right)
                actionButton.setText(onboardingItemModel.bottom)
                // The listener is replaced on every bind, so the button sends the action of the
                // model currently shown.
                actionButton.setOnClickListener {
                    onImplementAction.onAction(onboardingItemModel.action)
                }
            }
        }

    }

    class IndustrySearchHolder(private val binding: IndustrySearchBinding, private val onImplementAction: OnboardingActionListener) : OnboardingHolder(binding) {

        /**
         * Watcher added by the last bind, kept so the next bind can detach it before adding a new
         * one.
         */
        private var textWatcher: TextWatcher? = null

        private fun validateInput(input: String) {

            // The digit check is tested first, so "1" reports the digit error rather than the
            // length error.
            val specialCase = input.any(Char::isDigit)
            // True when non-empty text falls outside 2..50. For example, "a" (length 1) gets the
            // length error, and empty text gets no error.
            val hasValidLength = input.length !in lengthRange && input.isNotEmpty()

            binding.inputLayout.error = when {
                specialCase -> ResourceUtils.getString(R.string.qf_digital_error)
                hasValidLength -> ResourceUtils.getString(R.string.qf_lenght_error)

                else -> null
            }
        }

        fun bind(formQualificationIndustryModel: IndustryState.CustomIndustryState) {
            binding.run {
                // Detaching the old watcher first keeps rebinds from stacking watchers, and keeps
                // the restored text below from triggering filtering and validation.
                textWatcher?.let { searchEdit.removeTextChangedListener(it) }
                // Restored text enables submit and hides the suggestion list until the next edit.
                if (formQualificationIndustryModel.searchText.isNotEmpty()) {
                    searchEdit.setText(formQualificationIndustryModel.searchText)
                    actionButton.isEnabled = true
                    recyclerView.visibility = View.GONE
                }

                var industries: List<IndustryCompanyCloud> = ArrayList()

                title.setText(formQualificationIndustryModel.industryId)
                actionButton.setOnClickListener {
                    // Case-insensitive exact name match, read from the field when the button is
                    // clicked.
                    val selectedIndustry = formQualificationIndustryModel.customIndustryList.firstOrNull {
                        it.name.lowercase() == searchEdit.text.toString().lowercase()

                    }

                    // A matched name sends the text in the third body position. Otherwise the text
                    // goes in the fourth position, with null in the third.
                    onImplementAction.onAction(
                        if (selectedIndustry != null)
                            OnboardingAction.SubmitRequest(RequestQualificationBody(3, "android", searchEdit.text.toString()))
                        else
                            OnboardingAction.SubmitRequest(RequestQualificationBody(3, "android", null, searchEdit.text.toString()))
                    )
                }

                recyclerView.adapter = IndustryAdapter(formQualificationIndustryModel.customIndustryList, onImplementAction)

                if (searchEdit.text.isNullOrEmpty().not()) {
                    inputLayout.hint = ResourceUtils.getString(R.string.qf_industry)
                }

                // On the Next key the keyboard is hidden and the event is consumed; other actions
                // fall through to default handling.
                searchEdit.setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                        true
                    } else
                        false
                }

                // The search hint shows only when the field is unfocused and empty; every other
                // state shows the industry label.
                searchEdit.setOnFocusChangeListener { _, isFocused ->
                    if (isFocused.not() && searchEdit.text.toString().isEmpty()) {
                        inputLayout.hint = ResourceUtils.getString(R.string.qf_search_hint)
                    } else
                        inputLayout.hint = ResourceUtils.getString(R.string.qf_industry)
                }

                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Any edit reveals the list, including one hidden after restored text.
                        recyclerView.visibility = View.VISIBLE

                        // Must run before the button check below, which reads the error set here.
                        validateInput(s.toString())
                        // Empty text shows the whole list. Otherwise only names containing the
                        // text, ignoring case, are kept; for example, "tech" matches "FinTech".
                        industries = if (s.toString().isEmpty()) formQualificationIndustryModel.customIndustryList else formQualificationIndustryModel.customIndustryList.filter { it.name.contains(s.toString(), true) }
                        recyclerView.adapter = IndustryAdapter(industries, onImplementAction)
                        actionButton.isEnabled = (inputLayout.error == null && s.toString().isNotEmpty())
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                }
                textWatcher = watcher
                searchEdit.addTextChangedListener(watcher)
            }
        }
    }

    class IndustryHolder(private val binding: IndustryBinding, val onImplementAction: OnboardingActionListener) : OnboardingHolder(binding) {
        fun bind(formQualificationIndustryModel: IndustryState.IndustryListState) {
            // Title takes totalCount and subtitle takes position here, while CountUsersHolder
            // below uses them the other way round.
            binding.title.setText(formQualificationIndustryModel.totalCount)
            binding.subtitle.setText(formQualificationIndustryModel.position)

            binding.recyclerView.adapter = QualificationAdapter(formQualificationIndustryModel.industryList, onImplementAction)
        }
    }

    class CountUsersHolder(private val binding: CountUsersBinding, val onImplementAction: OnboardingActionListener) : OnboardingHolder(binding) {

        fun bind(formQualificationCountUsersModel: IndustryState.UsersListState) {
            binding.title.setText(formQualificationCountUsersModel.position)
            binding.subtitle.setText(formQualificationCountUsersModel.totalCount)
            binding.recyclerView.adapter = IndustryListAdapter(formQualificationCountUsersModel.countUsersList, onImplementAction)
        }
    }

}
