/*
 * Builds a horizontal row of tappable entity choices inside a WeightedLinearLayout. Each choice is
 * an inflated item showing an icon and a label. The constructor fills the parallel labels and
 * icons lists, sizes every item from the screen width and adds all the views. bindActions later
 * supplies one click listener per item, in the same order, and each listener reports an entity
 * code through the callback. ButterKnife binding must run before the sizing step, so that minWidth
 * is loaded.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.icons.DimensionUtils;
import app.chat.icons.LeadViewConfig;
import app.chat.icons.ResourceUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.callback.BooleanCallback;
import app.viewholder.BaseItemViewHolder;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.view.customviews.WeightedLinearLayout;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class TaskChooseEntityHolder extends BaseItemViewHolder {
    public WeightedLinearLayout layout;
    /**
     * Parallel to icons: index i of both lists describes the i-th item, so any addition must keep
     * both lists in matching order.
     */
    public ArrayList<String> labels = new ArrayList();
    public ArrayList<Integer> icons = new ArrayList();

    @BindDimen(R.dimen.custom_et_min_width)
    public int minWidth;

    public TaskChooseEntityHolder(View itemView, FlexibleAdapter adapter, boolean isBufableFeatureSupported) {
        super(itemView, adapter);
        // Binding runs first so minWidth holds its dimension value before the width clamp below
        // reads it.
        ButterKnife.bind(this, itemView);
        layout = ((WeightedLinearLayout)itemView.findViewById(R.id.weighted_layout));
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

        labels.add(LeadViewConfig.declensions.getName("accusative", false, true));
        icons.add(R.drawable.deal);
        // With the flag set, a customer item is inserted second, giving four items instead of
        // three.
        if(isBufableFeatureSupported){
            labels.add(ResourceUtils.getString(R.string.customer_to));
            icons.add(R.drawable.customer);
        }
        labels.add(ResourceUtils.getString(R.string.contact));
        labels.add(ResourceUtils.getString(R.string.company_add_in));
        icons.add(R.drawable.contact);
        icons.add(R.drawable.company);

        layout.setDividerId(R.layout.item_divider_vertical);
        List<View> views = new ArrayList();
        int screenWidth = DimensionUtils.getScreenWidth(itemView.getContext());
        // Split the screen width evenly between the items, but never below minWidth
        int itemWidth = -1;
        if(labels.size() > 0){
            // Integer division: 1080 across 4 items gives 270, and 1000 across 3 gives 333 with
            // the remainder left unused.
            itemWidth = screenWidth/labels.size();
            if(itemWidth < minWidth){
                itemWidth = minWidth;
            }
        }
        for(int i = 0; i < labels.size(); i++){
            String label = labels.get(i);
            // Inflated against layout without attaching, so it gets layout params from the parent
            // while addViews adds all the items at once.
            View view = inflater.inflate(R.layout.dialog_item_layout, layout, false);
            ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).width = itemWidth;
            ((ImageView)view.findViewById(butterknife.R.id.icon)).setImageResource(icons.get(i));
            ((TextView)view.findViewById(R.id.value)).setText(label);
            views.add(view);
        }
        layout.addViews(views);
    }

    // Entity type codes passed to the callback: 2 lead, 12 customer, 1 contact, 3 company
    public void bindActions(final NoteModel noteModel, final boolean withCustomerFolder, final BooleanCallback<Integer> onItemSelectCallback) {
        // Listeners are added in the constructor's item order, so this list lines up with the
        // views only when withCustomerFolder matches the flag given to the constructor.
        List<View.OnClickListener> actions = new ArrayList();
        actions.add(new View.OnClickListener() {
            public void onClick(View view) {
                // Checked at click time, so a note completed after binding has its taps ignored.
                if (!noteModel.isCompleted()) {
                    onItemSelectCallback.onResult(2);
                }

            }
        });
        if(withCustomerFolder){
            actions.add(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!noteModel.isCompleted()) {
                        onItemSelectCallback.onResult(12);
                    }
                }
            });
        }
        actions.add(new View.OnClickListener() {
            public void onClick(View view) {
                if (!noteModel.isCompleted()) {
                    onItemSelectCallback.onResult(1);
                }
            }
        });
        actions.add(new View.OnClickListener() {
            public void onClick(View view) {
                if (!noteModel.isCompleted()) {
                    onItemSelectCallback.onResult(3);
                }
            }
        });
        layout.setOnClickListeners(actions);
    }
}
