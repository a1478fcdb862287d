/*
 * Holds a swipeable row with a name, a container for custom fields, detach and edit views, and a
 * more button. Tapping the more button toggles the swipe layout, and that button's touch target is
 * widened once the row is laid out. Both open methods pass this item's Context, an entity type and
 * the model's isNewModel flag to the EntityActionHandler.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.ElementModelItem;
import app.chat.icons.CustomFieldRenderer;
import app.chat.icons.EntityActionHandler;
import app.chat.icons.EntityActionHandlerImpl;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.daimajia.swipe.SwipeLayout;

import com.obviren.mobile.R;

import javax.inject.Inject;

public class CustomFieldSwipableViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.swipe)
    public SwipeLayout swipeLayout;
    @BindView(R.id.detach)
    public View vDetach;
    @BindView(R.id.edit)
    public View vEdit;
    @BindView(R.id.more_btn)
    public ImageButton moreButton;
    @BindView(R.id.name)
    public TextView tvName;
    @BindView(R.id.custom_fields_container)
    public ViewGroup customFieldsContainer;
    @BindView(R.id.right_drag_container)
    public ViewGroup rightDragContainer;

    /**
     * Filled by the app component at the end of the constructor, after the views and the dimension
     * are bound.
     */
    @Inject
    public CustomFieldRenderer injectedHelper;
    @BindDimen(R.dimen.image_padding)
    public int imagePadding;

    /**
     * Created for each holder, not injected.
     */
    public EntityActionHandler entityNavigator = new EntityActionHandlerImpl();

    public CustomFieldSwipableViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        moreButton.setOnClickListener(v -> swipeLayout.toggle());

        // Enlarge the more button's touch area by imagePadding on every side
        itemView.post(() -> {
            Rect boundsRect = new Rect();
            moreButton.getHitRect(boundsRect);
            boundsRect.top -= imagePadding;
            boundsRect.left -= imagePadding;
            boundsRect.bottom += imagePadding;
            boundsRect.right += imagePadding;
            itemView.setTouchDelegate(new TouchDelegate(boundsRect, moreButton));
        });
        ZalravoApp.getAppComponent().injectCustomFieldSwipableViewHolder(this);
    }

    /**
     * Uses the parent model's element type, whereas openModelEditor uses the model's own entity
     * type.
     */
    public <T extends CompanyModel> void openElementEditor(ElementModelItem<?, T> parentEditModel, T editModel) {
        entityNavigator.handle(itemView.getContext(), parentEditModel.getElementType(), editModel.isNewModel());
    }

    public <T extends CompanyModel> void openModelEditor(T companyModel) {
        entityNavigator.handle(itemView.getContext(), companyModel.getEntityType(), companyModel.isNewModel());
    }

    public void closeSwipe() {
        // false asks the swipe layout to close without the smooth animation.
        swipeLayout.close(false);
    }
}
