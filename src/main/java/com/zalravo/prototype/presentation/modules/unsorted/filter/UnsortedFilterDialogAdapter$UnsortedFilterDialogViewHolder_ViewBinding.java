package com.zalravo.prototype.presentation.modules.unsorted.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

/**
 * Binds the row icon by id img_unsorted_filter_image into the holder; it holds no reference of its own to release.
 */
public final class UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder_ViewBinding implements Unbinder {
	public UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder_ViewBinding(final UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder target, View source) {
		target.imgItemIcon = Utils.findRequiredViewAsType(source, R.id.img_unsorted_filter_image, "field 'imgItemIcon'", AppCompatImageView.class);
	}

	@Override
	public void unbind() {
	}
}
