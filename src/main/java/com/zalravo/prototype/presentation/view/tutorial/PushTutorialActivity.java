package com.zalravo.prototype.presentation.view.tutorial;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import app.chat.icons.ResourceUtils;

import com.obviren.mobile.R;

/**
 * Push tutorial, shown once after the main tutorial while the device has no push token: one page
 * whose button asks for the phone state permission that push registration needs. Finishing it
 * records that it was shown and opens the main screen.
 */
public class PushTutorialActivity extends BaseTutorialActivity {
    private static final int PHONE_STATE_REQUEST_CODE = 4022;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSkipButton();
        addPage(ResourceUtils.getString(R.string.push_tutorial_title),
                ResourceUtils.getString(R.string.push_tutorial_description),
                R.drawable.get_notified_obviren_picture,
                v -> ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_REQUEST_CODE));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        preferencesHelper.setPushTutorialShown();
        navigator.navigateOnMain(this, null, null);
    }
}
