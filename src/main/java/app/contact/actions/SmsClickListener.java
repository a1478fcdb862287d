/*
 * Opens a messaging app for one number by viewing an sms: URI, and shows a toast when no app can
 * handle it.
 */
package app.contact.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.chat.icons.ToastUtils;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.obviren.mobile.R;

public class SmsClickListener implements View.OnClickListener {
    public Context context;
    public String phoneNumber;

    public SmsClickListener(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        try {
            // Uri.fromParts encodes the number itself, so the raw phoneNumber is passed without
            // Uri.encode, unlike the dial listener.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
            context.startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.sms_not_found, ZalravoApp.getAppContext());
        }
    }
}
