/*
 * Handles taps and long presses on a phone number, and both first request CALL_PHONE through
 * PermissionHelper. Once it is granted, a tap opens the dialer with the number filled in, while a
 * long press places the call directly. If it is denied, a toast asks for permissions, and the
 * rationale step always continues the request without showing anything. When no app handles the
 * intent, and for taps also on a SecurityException, a toast is shown instead of crashing.
 */
package app.contact.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.chat.icons.PermissionHelper;
import app.chat.icons.ToastUtils;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.obviren.mobile.R;

public class DialPhoneClickListener implements View.OnClickListener, View.OnLongClickListener {
    public Context context;
    public String phone;

    public DialPhoneClickListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper.requestPermission(ZalravoApp.getAppContext(), "android.permission.CALL_PHONE", null, new PermissionListener() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                ToastUtils.showToast(R.string.grant_permissions, ZalravoApp.getAppContext());
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // Example: " 555 123 " is trimmed to "555 123" and Uri.encode turns it into
                // "555%20123", giving tel:555%20123. Encoding also escapes characters such as #
                // that would otherwise end the URI early.
                Uri phoneNumberUri = Uri.parse(String.format("tel:%s", Uri.encode(phone.trim())));
                Intent dialPhoneNumberIntent = new Intent(Intent.ACTION_DIAL, phoneNumberUri);
                // NEW_TASK lets the start succeed even when context is not an Activity, such as
                // the application context.
                dialPhoneNumberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(dialPhoneNumberIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(R.string.dial_not_found, ZalravoApp.getAppContext());
                } catch (SecurityException nfe) {
                    ToastUtils.showToast(R.string.phone_call_error, ZalravoApp.getAppContext());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // The request goes on at once with no explanation shown, so the system dialog
                // appears directly.
                token.continuePermissionRequest();
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        PermissionHelper.requestPermission(ZalravoApp.getAppContext(), "android.permission.CALL_PHONE", null, new PermissionListener() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                ToastUtils.showToast(R.string.grant_permissions, ZalravoApp.getAppContext());
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Uri phoneNumberUri = Uri.parse(String.format("tel:%s", Uri.encode(phone.trim())));
                // ACTION_CALL places the call without user confirmation and needs CALL_PHONE,
                // which is why the permission is requested before building this intent.
                Intent callPhoneNumberIntent = new Intent(Intent.ACTION_CALL, phoneNumberUri);
                callPhoneNumberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String[] phonesArray = phone.split("[\\*\\,\\;]");
                try {
                    context.startActivity(callPhoneNumberIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(R.string.dial_not_found, ZalravoApp.getAppContext());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        });
        // Returning true consumes the long press, so the tap handler does not also run for the
        // same gesture.
        return true;
    }
}
