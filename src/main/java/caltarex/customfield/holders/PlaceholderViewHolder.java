/*
 * Holds a row view with no binding or behaviour of its own; it only passes the view to
 * RecyclerView.ViewHolder.
 */
package caltarex.customfield.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
