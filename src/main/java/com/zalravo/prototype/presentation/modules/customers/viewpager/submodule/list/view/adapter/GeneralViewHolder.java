/*
 * Fills one recycled row from a GeneralModel on each bindModel call. Each line goes through
 * setText, which hides it when its value is empty. The strike-through bit is set or cleared
 * explicitly. Click handlers are replaced on every bind, so each holder always reports for its
 * current model.
 */
package com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.view.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obviren.mobile.R;

import common.general.GeneralModel;

/**
 * General list row (a task): its colour strip, date, responsible user, the element it belongs to
 * (shown only in pipeline lists), type, text and result. A completed task has its text struck
 * through. Clicks and long clicks go to the adapter's listeners with the row's position.
 */
public class GeneralViewHolder extends FlexibleViewHolder {

    private final View taskColor;
    private final TextView date;
    private final TextView responsible;
    private final TextView elementName;
    private final TextView type;
    private final TextView text;
    private final TextView result;

    /**
     * stickyHeader goes to FlexibleViewHolder unchanged.
     */
    public GeneralViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        taskColor = view.findViewById(R.id.general_task_color);
        date = view.findViewById(R.id.general_date);
        responsible = view.findViewById(R.id.general_responsible);
        elementName = view.findViewById(R.id.general_element_name);
        type = view.findViewById(R.id.general_type);
        text = view.findViewById(R.id.general_text);
        result = view.findViewById(R.id.general_result);
    }

    public void bindModel(GeneralModel model, FlexibleAdapter.OnItemClickListener clickListener, FlexibleAdapter.OnItemLongClickListener longClickListener) {
        taskColor.setBackgroundColor(model.getTaskColor());
        setText(date, model.getDate());
        setText(responsible, model.getResponsibleName());
        // Outside pipeline lists null is passed, which hides the element line.
        setText(elementName, model.isPipelineListItem() ? model.getElementName() : null);
        setText(type, model.getType());
        setText(text, model.getText());
        setText(result, model.getResult());
        // Only the strike-through bit is changed, and other paint flags are kept. The else branch
        // matters because a recycled holder may still carry the flag from a completed task.
        if (model.isCompleted()) {
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at click time, so it is current even if items moved after
                // the bind. A null listener makes the click do nothing.
                clickListener.onItemClick(v, getFlexibleAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (longClickListener == null) {
                // Without a listener the long press is left unconsumed.
                return false;
            }
            longClickListener.onItemLongClick(getFlexibleAdapterPosition());
            return true;
        });
    }

    // An empty value hides its line.
    private static void setText(TextView view, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view.
        view.setText(value);
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
