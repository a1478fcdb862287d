/*
 * Binds a task period filter row to its field: the row shows the chosen period's name, and a tap
 * opens a single-choice dialog over the field's periods. Picking one sets it as the field's value,
 * shows its name, tells the row's listener and closes the dialog. The period list and the shown
 * period are read once when binding, and the text, the dialog and the choice callback all share
 * them.
 */
package app.filter;

import android.app.AlertDialog;
import android.view.View;

import app.filtermodel.FilterField;
import app.listeners.FilterValueListener;
import app.taskperiod.TaskPeriodFilter;
import app.taskperiod.TaskPeriodValue;

import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;

import java.util.List;

/**
 * The task period row: shows the chosen period (the first, "all", when none is chosen), and on a
 * tap offers the periods to choose one.
 */
public class TaskFilterViewHolder extends FilterGenericViewHolder<TaskPeriodFilter> {

    public TaskFilterViewHolder(View view) {
        super(view);
    }

    public void bindValue(TaskPeriodFilter field, FilterValueListener listener) {
        super.bindFilter(field, listener);
        List<TaskPeriodValue> periods = field.getAvailableValues();
        // With no value set, the first period is shown and pre-ticked but not set on the field.
        // For example, a null value with periods [all, today] shows "all", and an empty list shows
        // "".
        TaskPeriodValue chosen = field.getValue() != null ? field.getValue() : periods.isEmpty() ? null : periods.get(0);
        textValue.setText(chosen == null ? "" : chosen.getName());
        itemView.setOnClickListener(view -> {
            // The names are built in the same order as periods, so the dialog's index `which`
            // points into both arrays.
            String[] names = new String[periods.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = periods.get(i).getName();
            }
            // indexOf gives -1 when chosen is null (empty list), so the dialog opens with nothing
            // ticked.
            new AlertDialog.Builder(itemView.getContext())
                    .setTitle(field.name())
                    .setSingleChoiceItems(names, periods.indexOf(chosen), (dialog, which) -> {
                        field.setValue(periods.get(which));
                        textValue.setText(names[which]);
                        listener.onFilterChanged((FilterField) field);
                        dialog.dismiss();
                    })
                    .show();
        });
    }
}
