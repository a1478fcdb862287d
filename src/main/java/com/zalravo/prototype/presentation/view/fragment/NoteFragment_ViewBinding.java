/*
 * Finds NoteFragment's text field, two buttons and title in the inflated view, and nulls those
 * fields again in unbind; the geo note bindings extend this class and reuse its unbind.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class NoteFragment_ViewBinding implements Unbinder {
    public NoteFragment target;

    public NoteFragment_ViewBinding(NoteFragment target, View source) {
        this.target = target;

        target.value = ViewFinder.findViewAsType(source, R.id.value, "field 'value'", EditText.class);
        target.confirmBtn = ViewFinder.findViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
        target.cancelBtn = ViewFinder.findViewAsType(source, R.id.btn_cancel, "field 'cancelBtn'", Button.class);
        target.tvTitle = ViewFinder.findViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteFragment target = this.target;
        // Calling unbind twice throws, because target is set to null before the fields are
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the views be collected while the retained fragment lives on.
        target.value = null;
        target.confirmBtn = null;
        target.cancelBtn = null;
        target.tvTitle = null;
    }
}
