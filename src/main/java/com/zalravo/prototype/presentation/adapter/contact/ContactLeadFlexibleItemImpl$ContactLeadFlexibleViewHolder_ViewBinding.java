/*
 * Fills all nine annotated view fields of ContactLeadFlexibleViewHolder from the inflated row
 * view. Each field is looked up as a required view by its id and as the class its field declares.
 * The holder is kept in the holder field, and unbind does nothing, so the view fields stay
 * assigned afterwards.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.view.View;
import android.view.ViewGroup;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TaskStatus;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.TriangleLeadStatus;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

public class ContactLeadFlexibleItemImpl$ContactLeadFlexibleViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this constructor assigns.
     */
    public ContactLeadFlexibleItemImpl.ContactLeadFlexibleViewHolder holder;

    public ContactLeadFlexibleItemImpl$ContactLeadFlexibleViewHolder_ViewBinding(ContactLeadFlexibleItemImpl.ContactLeadFlexibleViewHolder holder, View view) {
        this.holder = holder;
        holder.tvLeadStatusName = ViewFinder.findRequiredViewAsType(view, R.id.tv_status_name, "field 'tvLeadStatusName'", TextView.class);
        // The status container is typed as a plain ViewGroup, unlike the custom text views around
        // it.
        holder.statusContainer = ViewFinder.findRequiredViewAsType(view, R.id.status_container, "field 'statusContainer'", ViewGroup.class);
        holder.tvLeadContactName = ViewFinder.findRequiredViewAsType(view, R.id.tv_lead_item_contact_name, "field 'tvLeadContactName'", TextView.class);
        holder.tvLeadName = ViewFinder.findRequiredViewAsType(view, R.id.tv_lead_item_name, "field 'tvLeadName'", TextView.class);
        holder.tvLeadDate = ViewFinder.findRequiredViewAsType(view, R.id.tv_lead_item_date, "field 'tvLeadDate'", TextView.class);
        holder.tvLeadPrice = ViewFinder.findRequiredViewAsType(view, R.id.tv_lead_item_price, "field 'tvLeadPrice'", TextView.class);
        holder.tagsContainer = ViewFinder.findRequiredViewAsType(view, R.id.ll_lead_item_tags_container, "field 'tagsContainer'", TagsContainerView.class);
        // The task info field is looked up as the custom TaskStatus view, which bindItem later
        // calls bindTask on.
        holder.llTaskInfo = ViewFinder.findRequiredViewAsType(view, R.id.ll_lead_item_task_info, "field 'llTaskInfo'", TaskStatus.class);
        holder.triangleLeadStatus = ViewFinder.findRequiredViewAsType(view, R.id.status_triangle, "field 'triangleLeadStatus'", TriangleLeadStatus.class);
    }

    /**
     * Leaves every assigned field in place on the holder.
     */
    @Override
    public void unbind() {
    }
}
