/*
 * Row for a contact channel value (IM, email or phone) with two action buttons. The constructor
 * binds the views, keeps the call button's layout icon and requests dependency injection. bind
 * shows the value and label and, keyed on the model's code, reconfigures the buttons and their
 * click handlers. bindWithListener stores an email listener and then runs bind, and that stored
 * listener stays in effect for later binds of this holder.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.customfields.ToggleState;

import app.chat.icons.DimensionUtils2;
import app.contact.actions.DialPhoneClickListener;
import app.contact.actions.EmailClickListener;
import app.contact.actions.ImCallClickListener;
import app.contact.actions.ImMessageClickListener;
import app.contact.actions.SmsClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import javax.inject.Inject;

public class ContactActionViewHolder extends RecyclerView.ViewHolder {
    
    @BindView(R.id.value)
    public TextView value;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.ib_phone_call)
    public ImageButton phoneCall;

    @BindView(R.id.ib_message)
    public ImageButton message;
    
    /**
     * Filled by injectContactActionViewHolder in the constructor, after ButterKnife has bound the
     * views.
     */
    @Inject
    public ToggleState actionHandler;
    
    public EmailClickListener emailListener;

    /** The call button's icon from the layout, put back after an email row has replaced it. */
    private final Drawable callIcon;

    public ContactActionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        callIcon = phoneCall.getDrawable();
        ZalravoApp.getAppComponent().injectContactActionViewHolder(this);
    }

    public void bind(final BaseCustomFieldValueModel model) {
        value.setText(model.getValue());

        // Builds the label for EMAIL rows by lowercasing the name and then restoring its first
        // character. A name of "WORK" becomes "Work" and the label "Work email". The name must be
        // non-empty, since charAt(0) throws otherwise.
        StringBuilder builder = new StringBuilder(model.getName().toLowerCase());
        builder.setCharAt(0, model.getName().charAt(0));
        Context context = itemView.getContext();
        name.setText(model.getNameFromResources());
        // Codes other than these three leave both buttons, their icons and their listeners as an
        // earlier bind set them. A null code throws NullPointerException.
        switch (model.getCode()) {
            case "IM":
                // A recycled holder may have shown an email row, so the call icon saved in the
                // constructor is restored here and in PHONE.
                phoneCall.setImageDrawable(callIcon);
                phoneCall.setVisibility(View.VISIBLE);
                message.setVisibility(View.VISIBLE);

                phoneCall.setOnClickListener(new ImCallClickListener(context, value.getText().toString()));
                phoneCall.setOnLongClickListener(null);
                message.setOnClickListener(new ImMessageClickListener(context, value.getText().toString(), null));
                break;
            case "EMAIL":
                // INVISIBLE rather than GONE keeps the message button's space in the layout.
                message.setVisibility(View.INVISIBLE);
                phoneCall.setImageResource(R.drawable.ic_email);
                phoneCall.setVisibility(View.VISIBLE);
                // A listener passed to bindWithListener is used as is, so this row's value text is
                // not passed to it. Otherwise a new listener is built from the displayed value.
                EmailClickListener emailClickListener = emailListener == null ? new EmailClickListener(context, value.getText().toString()) : emailListener;
                phoneCall.setOnClickListener(emailClickListener);
                phoneCall.setOnLongClickListener(null);
                name.setText(builder+" email");
                break;
            case "PHONE":
                phoneCall.setImageDrawable(callIcon);
                phoneCall.setVisibility(View.VISIBLE);
                message.setVisibility(View.VISIBLE);
                DialPhoneClickListener dialPhoneClickListener = new DialPhoneClickListener(context, value.getText().toString());
                SmsClickListener smsClickListener = new SmsClickListener(context, value.getText().toString());
                message.setOnClickListener(smsClickListener);
                phoneCall.setOnClickListener(dialPhoneClickListener);
                phoneCall.setOnLongClickListener(dialPhoneClickListener);
                break;
        }

        // The long press copies the model's raw value rather than reading the TextView.
        itemView.setOnLongClickListener(view -> {
            DimensionUtils2.copyToClipboard(context, model.getValue());
            return true;
        });

    }
    
    public void bindWithListener(final BaseCustomFieldValueModel model, EmailClickListener emailClickListener){
        emailListener = emailClickListener;
        bind(model);
    }
}
