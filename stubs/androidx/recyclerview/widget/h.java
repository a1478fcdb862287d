// Stands for androidx.recyclerview.widget.DefaultItemAnimator under its minified name inside the
// library's own package (minified: f = canReuseUpdatedViewHolder); a DefaultItemAnimator.
package androidx.recyclerview.widget;

public class h extends DefaultItemAnimator {

    public boolean f(RecyclerView.ViewHolder viewHolder) {
        return super.canReuseUpdatedViewHolder(viewHolder);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return f(viewHolder);
    }
}
