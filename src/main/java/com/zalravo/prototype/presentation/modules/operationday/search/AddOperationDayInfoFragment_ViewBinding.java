/*
 * Assigns the search screen's four view fields from its layout when the binding is constructed;
 * each is looked up by id and must exist. unbind drops the binding's reference to the fragment.
 */
package com.zalravo.prototype.presentation.modules.operationday.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.view.customviews.EditText;

public final class AddOperationDayInfoFragment_ViewBinding implements Unbinder {
   private AddOperationDayInfoFragment target;

   public AddOperationDayInfoFragment_ViewBinding(AddOperationDayInfoFragment target, View view) {
      this.target = target;
      // Stored as a plain View, so any view type at this id passes.
      target.bottomSheetLayout = Utils.findRequiredView(view, R.id.bottom_sheet_layout, "field 'bottomSheetLayout'");
      // EditText is the app's custom class, and the view at this id must be one, or the lookup
      // throws.
      target.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
      target.searchHint = Utils.findRequiredViewAsType(view, R.id.search_hint, "field 'searchHint'", AppCompatImageView.class);
      target.searchItemsRecycler = Utils.findRequiredViewAsType(view, R.id.search_items_recycler, "field 'searchItemsRecycler'", RecyclerView.class);
   }

   public void unbind() {
      this.target = null;
   }
}
