/*
 * Binds a company row or an element row whose tap either opens edit or navigation at the current
 * adapter position, or passes the entity to actionHandler. A static weak set records which failed
 * models have already been auto-tapped. A model that binds in the failed state gets one simulated
 * click, and gets another only after it has been bound once as not failed.
 */
package caltarex.customfield.holders;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.ElementModelItem;
import app.expandable.ExpandableModelItem;
import app.chat.icons.EntityActionHandler;
import app.chat.icons.EntityActionHandlerImpl;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;

public class EntityViewHolder extends RecyclerView.ViewHolder {

    public EntityActionHandler actionHandler = new EntityActionHandlerImpl();

    /**
     * Static, so the set is shared by all holders; weak keys let a model drop out once nothing
     * else refers to it, and membership follows the models' equals and hashCode.
     */
    private static final Set<Object> autoTappedModels = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Returns true only for a failed model not yet in the set. Example: failed bind gives true, a
     * second failed bind gives false, a non-failed bind removes the model, and the next failed
     * bind gives true again.
     */
    private static boolean isFirstFailedBind(Object model, boolean failed) {
        if (!failed) {
            autoTappedModels.remove(model);
            return false;
        }
        return autoTappedModels.add(model);
    }

    public EntityViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends CompanyModel> void bindCompanyItem(ExpandableModelItem<T> element, boolean enableEditMode, RecyclerView.Adapter adapter) {
        if (enableEditMode) {
            itemView.setOnClickListener(itemView -> {
                element.expandEditMode(getAdapterPosition(), adapter);
            });
        } else {
            itemView.setOnClickListener(view -> {
                actionHandler.handle(itemView.getContext(), element.getModel().getEntityType(), element.getModel().isNewModel());
            });
        }

        // A failed model fakes a tap once the view's queue runs, so the edit or action path starts
        // right after its first binding in the failed state.
        if (isFirstFailedBind(element.getModel(), element.getModel().isFailed())) itemView.post(itemView::performClick);
    }

    public void bindElementItem(ElementModelItem<?, ?> element, boolean enableEditMode, boolean enableNavigate) {
        if (enableEditMode || enableNavigate) {
            itemView.setOnClickListener(itemView -> {
                element.onItemClick(getAdapterPosition());
            });
        } else {
            itemView.setOnClickListener(view -> {
                actionHandler.handle(itemView.getContext(), element.getElementType(), element.getModel().isNewModel());
            });
        }

        // The check here keys on element.getItem().getModel(), while the non-edit listener reads
        // element.getModel().
        if (isFirstFailedBind(element.getItem().getModel(), element.getItem().getModel().isFailed())) itemView.post(itemView::performClick);
    }
}
