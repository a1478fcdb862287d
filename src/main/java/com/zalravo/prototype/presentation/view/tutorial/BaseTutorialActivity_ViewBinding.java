/*
 * Fills the target activity's two background drawables from resources through a context; the View
 * constructor only forwards to the context one using the view's context. unbind leaves the
 * target's fields as they are.
 */
package com.zalravo.prototype.presentation.view.tutorial;

import android.content.Context;
import android.view.View;

import common.compat.CompatUtils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class BaseTutorialActivity_ViewBinding implements Unbinder {

    @Deprecated
    public BaseTutorialActivity_ViewBinding(BaseTutorialActivity target, View source) {
        this(target, source.getContext());
    }

    public BaseTutorialActivity_ViewBinding(BaseTutorialActivity target, Context context) {
        target.nextBackground = CompatUtils.getDrawable(context, R.drawable.mi_button_background);
        target.backBackground = CompatUtils.getDrawable(context, R.drawable.mi_back_button_background);
    }

    @Override
    public void unbind() {

    }
}
