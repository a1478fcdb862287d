/*
 * Extends the plain item binding so that it also fills the colour row's imageView from the view
 * with id multi_select_color_mark. The super constructor binds itemName and checkButton first.
 * unbind clears imageView and its own target, then lets the super binding clear the inherited
 * fields; a second call throws because target is already null.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.obviren.mobile.R;

public class MultiSelectGroupFilterAdapterWithColor$MultiSelectFilterViewHolderItemWithColor_ViewBinding
    extends MultiSelectGroupFilterAdapter$MultiSelectGroupFilterItemViewHolder_ViewBinding {
  public MultiSelectGroupFilterAdapterWithColor.MultiSelectFilterViewHolderItemWithColor target;

  public MultiSelectGroupFilterAdapterWithColor$MultiSelectFilterViewHolderItemWithColor_ViewBinding(
      MultiSelectGroupFilterAdapterWithColor.MultiSelectFilterViewHolderItemWithColor target,
      View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.multi_select_color_mark, "field 'imageView'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    MultiSelectGroupFilterAdapterWithColor.MultiSelectFilterViewHolderItemWithColor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    super.unbind();
  }
}
