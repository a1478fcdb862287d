/*
 * Lets the parent bindings find the views first, then fills GeoNoteAddFragment's two text colors
 * and three location icons from the resource ids its annotations name, resolved against the source
 * view's context.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.content.Context;
import android.view.View;

import app.compat.ColorCompat;

import com.obviren.mobile.R;

public class GeoNoteAddFragment_ViewBinding extends GeoNoteFragment_ViewBinding {

    public GeoNoteAddFragment_ViewBinding(GeoNoteAddFragment target, View source) {
        super(target, source);
        final Context context = source.getContext();


        target.colorTextDisabled = ColorCompat.getColorStateList(context, R.color.textColorSecondaryDisabled);
        target.colorTextEnabled = ColorCompat.getColorStateList(context, R.color.textNoteContactColor);

        // These fields are assigned here, but the inherited unbind resets only the fields that
        // NoteFragment_ViewBinding sets.
        target.geoLocationMarkerDrawable = ColorCompat.getDrawable(context, R.drawable.ic_geo_light);
        target.getGeoLocationDeleteDrawable = ColorCompat.getDrawable(context, R.drawable.ic_geo_delete);
        target.geoLocationErrorDrawable = ColorCompat.getDrawable(context, R.drawable.ic_geo_error);
    }
}
