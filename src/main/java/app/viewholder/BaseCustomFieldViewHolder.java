package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

<<<<<<< HEAD
=======
import caltarex.binding.CustomFieldBinder;
>>>>>>> main
import caltarex.customfields.ToggleState;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

<<<<<<< HEAD
/**
 * Row of one custom field whose views the subclass binds itself. A click on the row goes to the
 * subclass's onClick; edits are published to toggleState so the screen knows the card changed.
 */
public abstract class BaseCustomFieldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

=======
import javax.inject.Inject;

/**
 * Row of one custom field of an edit form that lays out its own views (an address, an
 * organization). bind keeps the field; a tap on the row comes to onClick, and toggleState tells the
 * form that a field was changed.
 */
public abstract class BaseCustomFieldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CustomFieldBinder {

    @Inject
>>>>>>> main
    public ToggleState toggleState;

    public CustomFieldHolder fieldHolder;
    public BaseCustomFieldModel customFieldModel;

    public BaseCustomFieldViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
<<<<<<< HEAD
        toggleState = ZalravoApp.getAppComponent().toggleState();
    }

=======
        ZalravoApp.getAppComponent().inject(this);
    }

    @Override
>>>>>>> main
    public void bind(CustomFieldHolder holder) {
        this.fieldHolder = holder;
        this.customFieldModel = holder.getBaseCustomFieldModel();
    }

    @Override
    public void onClick(View v) {
    }
}
