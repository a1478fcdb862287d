package app.decoration;

import android.content.Context;

/**
 * The lists' plain divider: a one-pixel line under every row, across the list's whole width.
 */
public class ItemDividerDecoration extends DividerDecoration {

    public ItemDividerDecoration(Context context) {
        super(context, android.R.drawable.divider_horizontal_bright, 1);
    }
}
