/*
 * Wires a header holder by hand. It looks up the container and caption views, then resolves the
 * text color, background color and caption size from the source view's resources into the holder's
 * fields. unbind clears only the two view fields and can be called only once.
 */
package com.zalravo.prototype.presentation.modules.card.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class HeaderFlexibleItem$HeaderFlexibleViewHolder_ViewBinding implements Unbinder {
  public HeaderFlexibleItem.HeaderFlexibleViewHolder target;

  public HeaderFlexibleItem$HeaderFlexibleViewHolder_ViewBinding(
      HeaderFlexibleItem.HeaderFlexibleViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.header_container, "field 'container'");
    target.title = Utils.findRequiredViewAsType(source, R.id.caption, "field 'title'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.textColor = ContextCompat.getColor(context, R.color.status_bar_color);
    target.backgroundColor = ContextCompat.getColor(context, R.color.custom_field_header_background);
    // getDimensionPixelSize yields pixels, which is why bindHeader applies this value with
    // COMPLEX_UNIT_PX.
    target.textSize = res.getDimensionPixelSize(R.dimen.caption_text_size);
  }

  @Override
  public void unbind() {
    HeaderFlexibleItem.HeaderFlexibleViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
  }
}
