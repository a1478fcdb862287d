package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.customfields.ToggleState;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

/**
 * Row of one custom field whose views the subclass binds itself. A click on the row goes to the
 * subclass's onClick; edits are published to toggleState so the screen knows the card changed.
 */
public abstract class BaseCustomFieldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ToggleState toggleState;

    public CustomFieldHolder fieldHolder;
    public BaseCustomFieldModel customFieldModel;

    public BaseCustomFieldViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        toggleState = ZalravoApp.getAppComponent().toggleState();
    }

    public void bind(CustomFieldHolder holder) {
        this.fieldHolder = holder;
        this.customFieldModel = holder.getBaseCustomFieldModel();
    }

    @Override
    public void onClick(View v) {
    }
}
