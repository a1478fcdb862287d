/*
 * Base RecyclerView adapter that keeps a ListenerHelper created for itself. Scroll listeners are
 * registered through addListener. onDetach clears the helper, so listeners added before detaching
 * are dropped from it.
 */
package caltarex.recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.recyclerapi.AdapterObservable;
import app.recyclerapi.Lifecycle;
import app.recyclerhelper.ListenerHelper;
import app.recyclerlistener.ScrollListener;

public abstract class ObservableRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements AdapterObservable, Lifecycle {

    public ListenerHelper helper = new ListenerHelper(this);

    public void onDetach() {
        helper.clear();
    }

    public void addListener(ScrollListener listener) {
        helper.addListener(listener);
    }
}
