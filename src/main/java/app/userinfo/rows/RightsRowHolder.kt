/*
 * Binds a row of access-right selectors for one entity. The item's add, view, edit, delete and
 * export codes each become a position on one of five selector columns. The entity type decides
 * three things together: which section title and container show, how many positions each selector
 * has (2, 3 or 4), and which color palette it uses. getColumnIndex turns a letter code into a
 * position. bindSelector hides the column when the code is unknown, and otherwise sets the count,
 * palette and selected position.
 */
package app.userinfo.rows

import android.text.TextUtils
import android.view.View
import app.chat.icons.ResourceUtils as StringProvider
import app.databinding.RightsRowBinding
import app.forms.FormItem
import app.forms.RightsFormItem
import com.zalravo.prototype.presentation.view.customviews.RightSelectorView
import com.obviren.mobile.R

internal class RightsRowHolder(itemView: View) : BaseRowHolder(itemView) {

    companion object {
        /**
         * Palettes are indexed by selector position. The 4-, 3- and 2-entry lists match the
         * selector counts set in bindSelector, and each has a disabled twin used when the view
         * cannot select.
         */
        private val BY_GROUP_RIGHT_FIELD_COLORS_LIST = listOf(
            R.color.right_denied,
            R.color.right_my,
            R.color.right_group,
            R.color.right_all
        )

        private val FORBIDDEN_MY_ALL_RIGHT_FIELD_COLORS_LIST = listOf(
            R.color.right_denied,
            R.color.right_my,
            R.color.right_all
        )

        private val FORBIDDEN_ALL_RIGHT_FIELD_COLORS_LIST = listOf(
            R.color.right_denied,
            R.color.right_all
        )

        private val BY_GROUP_RIGHT_FIELD_COLORS_LIST_DISABLED = listOf(
            R.color.right_denied_disabled,
            R.color.right_my_disabled,
            R.color.right_group_disabled,
            R.color.right_all_disabled
        )

        private val FORBIDDEN_MY_ALL_RIGHT_FIELD_COLORS_LIST_DISABLED = listOf(
            R.color.right_denied_disabled,
            R.color.right_my_disabled,
            R.color.right_all_disabled
        )

        private val FORBIDDEN_ALL_RIGHT_FIELD_COLORS_LIST_DISABLED = listOf(
            R.color.right_denied_disabled,
            R.color.right_all_disabled
        )

        /**
         * Passed to the second column's selector only for entity types outside the three named
         * ones; those pass null.
         */
        private val BY_GROUP_RIGHT_FIELDS_POSITIONS = listOf(0, 3)

        /**
         * Positions returned by getColumnIndex; DEFAULT marks an unknown or missing code.
         */
        private const val DEFAULT = -1
        private const val DELETE_RIGHT = 0
        private const val FORBIDDEN_MY_ALL_RIGHT = 1
        private const val BY_GROUP_RIGHT = 2
        private const val MY_DENIED_RIGHT = 3
    }

    override val binding = RightsRowBinding.bind(itemView)

    override fun bind(model: FormItem) {
        val formItem = model as RightsFormItem
        val binding = binding
        binding.title.text = formItem.title
        binding.title.maxLines = 2
        binding.title.ellipsize = TextUtils.TruncateAt.END
        val visibility =
            if (formItem.hasSelectors) View.VISIBLE else View.INVISIBLE
        binding.firstSeparator.visibility = visibility
        binding.secondSeparator.visibility = visibility
        binding.thirdSeparator.visibility = visibility
        binding.fourthSeparator.visibility = visibility
        binding.fifthSeparator.visibility = visibility
        when (formItem.entityType) {
            "custom_field_right_entity", "pipeline_right_entity" -> {
                binding.sectionContainer.visibility = View.GONE
                binding.sectionTitle.visibility = View.GONE
                binding.secondColumnSelector.setVisiblePositions(null)
            }
            "catalog_right_entity" -> {
                binding.sectionContainer.visibility = View.GONE
                binding.sectionTitle.visibility = View.VISIBLE
                binding.sectionTitle.text =
                    StringProvider.getString(R.string.in_leads_right_row_title)
                binding.secondColumnSelector.setVisiblePositions(null)
            }
            else -> {
                binding.sectionTitle.text =
                    StringProvider.getString(R.string.for_group_right_row_title)
                binding.sectionTitle.visibility = View.VISIBLE
                binding.sectionContainer.visibility = View.VISIBLE
                binding.secondColumnSelector.setVisiblePositions(BY_GROUP_RIGHT_FIELDS_POSITIONS)
            }
        }
        val rights = formItem.rights
        // Each right fills its own column: add, view, edit, delete and export go to the second
        // through sixth selectors.
        val addingRightConstFromName = getColumnIndex(rights.add, formItem.entityType)
        bindSelector(binding.secondColumnSelector, addingRightConstFromName, formItem)
        val visReightConstFormName = getColumnIndex(rights.view, formItem.entityType)
        bindSelector(binding.thirdColumnSelector, visReightConstFormName, formItem)
        val editRightConstFromName = getColumnIndex(rights.edit, formItem.entityType)
        bindSelector(binding.fourthColumnSelector, editRightConstFromName, formItem)
        val delRightConstFromName = getColumnIndex(rights.delete, formItem.entityType)
        bindSelector(binding.fifthColumnSelector, delRightConstFromName, formItem)
        val exportRightConstFormName = getColumnIndex(rights.export, formItem.entityType)
        bindSelector(binding.sixthColumnSelector, exportRightConstFormName, formItem)
    }

    // Maps a right code to the selector position for the given entity type.
    fun getColumnIndex(code: String?, entityType: String): Int {
        // "A" gives the last position for each entity type's selector count: 1 of 2 for custom
        // field or pipeline, 2 of 3 for catalog, and 3 of 4 otherwise. "D" gives 0, "G" gives 2,
        // and "L" and "M" give 1. Anything else, including null, gives -1.
        when (code) {
            "A" -> {
                when (entityType) {
                    "custom_field_right_entity", "pipeline_right_entity" -> {
                        return FORBIDDEN_MY_ALL_RIGHT
                    }
                    "catalog_right_entity" -> {
                        return BY_GROUP_RIGHT
                    }
                }
                return MY_DENIED_RIGHT
            }
            "D" -> {
                return DELETE_RIGHT
            }
            "G" -> {
                return BY_GROUP_RIGHT
            }
            "L", "M" -> {
                return FORBIDDEN_MY_ALL_RIGHT
            }
        }
        return DEFAULT
    }

    fun bindSelector(view: RightSelectorView, right: Int, currentItem: RightsFormItem) {
        // An unknown code hides the column, and the count, palette and position below are still
        // applied.
        when (right) {
            DEFAULT -> {
                view.visibility = View.GONE
            }
            else -> {
                view.visibility = View.VISIBLE
            }
        }

        when (currentItem.entityType) {
            "custom_field_right_entity", "pipeline_right_entity" -> {
                // Custom field and pipeline rights use two positions, catalog three, and all other
                // types four; canSelect picks the enabled or disabled palette.
                view.setSelectorColorsList(if (view.canSelect) FORBIDDEN_ALL_RIGHT_FIELD_COLORS_LIST else FORBIDDEN_ALL_RIGHT_FIELD_COLORS_LIST_DISABLED)
                view.setSelectorsCount(2)
                view.setSelectedPosition(right)
            }
            "catalog_right_entity" -> {
                view.setSelectorColorsList(if (view.canSelect) FORBIDDEN_MY_ALL_RIGHT_FIELD_COLORS_LIST else FORBIDDEN_MY_ALL_RIGHT_FIELD_COLORS_LIST_DISABLED)
                view.setSelectorsCount(3)
                view.setSelectedPosition(right)
            }
            else -> {
                view.setSelectorsCount(4)
                view.setSelectorColorsList(if (view.canSelect) BY_GROUP_RIGHT_FIELD_COLORS_LIST else BY_GROUP_RIGHT_FIELD_COLORS_LIST_DISABLED)
                view.setSelectedPosition(right)
            }
        }
    }
}
