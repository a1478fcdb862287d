package app.customers;

import android.view.View;

import caltarex.ud0.b;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obviren.mobile.R;

/**
 * The loading row at the end of a customers list while its next page loads.
 */
public class CustomerProgressViewHolder extends FlexibleViewHolder {

    public static final int LAYOUT_RES = R.layout.customer_progress_item;

    public CustomerProgressViewHolder(View view, b adapter) {
        super(view, adapter);
    }
}
