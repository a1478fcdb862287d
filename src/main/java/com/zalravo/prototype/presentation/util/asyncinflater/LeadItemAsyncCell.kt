/*
 * An AsyncCell for one lead list row: it inflates lead_list_item and, once inflation completes,
 * fills its lateinit fields with that layout's child views. Callers should touch those fields only
 * inside bindWhenInflated, which defers until the lookups have run; reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.zalravo.prototype.presentation.util.asyncinflater

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zalravo.prototype.presentation.R
import com.zalravo.prototype.presentation.view.customviews.CheckBox
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.customviews.TriangleLeadStatus
import com.zalravo.prototype.presentation.view.customviews.tags.TagsOnlyViewContainerView

/**
 * drawEndListener is overridden with the same lambda given to the base constructor.
 */
class LeadItemAsyncCell(
    context: Context,
    override val drawEndListener: () -> Unit
) : AsyncCell(context, drawEndListener) {

    /**
     * Fields follow ids text_1, text_2, text_4 to text_7; there is no text_3 field.
     */
    lateinit var textFirst: TextView

    lateinit var textSecond: TextView

    lateinit var textFourth: TextView

    lateinit var textFifth: TextView

    lateinit var textSixth: TextView

    lateinit var textSeventh: TextView

    lateinit var greyDot: AppCompatImageView

    lateinit var taskText: TextView

    lateinit var taskDot: AppCompatImageView

    lateinit var checkBox: CheckBox

    lateinit var contactAvatar: AppCompatImageView

    lateinit var tagsOnlyViewContainer: TagsOnlyViewContainerView

    lateinit var triangleLeadStatus: TriangleLeadStatus

    lateinit var topRightText: TextView

    override fun initVariablesForBinding(view: View) {
        // Each lookup uses !!, so a layout without any of these ids throws NullPointerException
        // during inflation.
        textFirst = view.findViewById(R.id.text_1)!!
        textSecond = view.findViewById(R.id.text_2)!!
        textFourth = view.findViewById(R.id.text_4)!!
        textFifth = view.findViewById(R.id.text_5)!!
        textSixth = view.findViewById(R.id.text_6)!!
        textSeventh = view.findViewById(R.id.text_7)!!
        greyDot = view.findViewById(R.id.grey_dot)!!
        taskText = view.findViewById(R.id.task_status_text)!!
        taskDot = view.findViewById(R.id.task_status_dot)!!
        checkBox = view.findViewById(R.id.check_box)!!
        contactAvatar = view.findViewById(R.id.contact_avatar)!!
        tagsOnlyViewContainer = view.findViewById(R.id.tags_container)!!
        triangleLeadStatus = view.findViewById(R.id.lead_status_triangle)!!
        topRightText = view.findViewById(R.id.top_right_text)!!
    }

    /**
     * The layout comes from com.obviren.mobile.R, while the ids above come from
     * com.zalravo.prototype.presentation.R.
     */
    override val layoutId: Int
        get() = com.obviren.mobile.R.layout.lead_list_item

}
