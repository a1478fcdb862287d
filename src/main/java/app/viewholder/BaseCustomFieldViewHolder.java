package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.binding.CustomFieldBinder;
import caltarex.customfields.ToggleState;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

import javax.inject.Inject;

/**
 * Row of one custom field of an edit form that lays out its own views (an address, an
 * organization). bind keeps the field; a tap on the row comes to onClick, and toggleState tells the
 * form that a field was changed.
 */
public abstract class BaseCustomFieldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CustomFieldBinder {

    @Inject
    public ToggleState toggleState;

    public CustomFieldHolder fieldHolder;
    public BaseCustomFieldModel customFieldModel;

    public BaseCustomFieldViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ZalravoApp.getAppComponent().inject(this);
    }

    @Override
    public void bind(CustomFieldHolder holder) {
        this.fieldHolder = holder;
        this.customFieldModel = holder.getBaseCustomFieldModel();
    }

    @Override
    public void onClick(View v) {
    }
}
