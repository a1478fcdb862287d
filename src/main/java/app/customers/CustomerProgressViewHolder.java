package app.customers;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obviren.mobile.R;

/**
 * The loading row at the end of a customers list while its next page loads.
 */
public class CustomerProgressViewHolder extends FlexibleViewHolder {

    public static final int LAYOUT_RES = R.layout.customer_progress_item;

    public CustomerProgressViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
