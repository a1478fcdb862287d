/*
 * RecyclerView holder whose item view is an empty FrameLayout that fills its parent. create gives
 * the layout a fresh generated id and turns off state saving, and getContainer returns it so
 * content can be added later.
 */
package app.recycler;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public static PlaceholderViewHolder create(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(ViewCompat.generateViewId());
        // With saving off, the container's own state is left out of the view hierarchy's saved
        // state.
        container.setSaveEnabled(false);

        return new PlaceholderViewHolder(container);
    }

    public PlaceholderViewHolder(FrameLayout itemView) {
        super(itemView);
    }

    public FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }
}
