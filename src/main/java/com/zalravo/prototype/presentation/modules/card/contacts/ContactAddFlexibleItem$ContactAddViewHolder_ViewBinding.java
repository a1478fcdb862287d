/*
 * Binds the add row's title TextView from the add_contact_text view, after the parent binding has
 * handled the fields the holder inherits.
 */
package com.zalravo.prototype.presentation.modules.card.contacts;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.core.adapter.viewholder.AbstractAddViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ContactAddFlexibleItem$ContactAddViewHolder_ViewBinding extends AbstractAddViewHolder_ViewBinding {
  public ContactAddFlexibleItem.ContactAddViewHolder target;

  public ContactAddFlexibleItem$ContactAddViewHolder_ViewBinding(
      ContactAddFlexibleItem.ContactAddViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws, quoting the field name, if the view is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.add_contact_text, "field 'title'", TextView.class);
  }
}
