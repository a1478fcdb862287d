/*
 * Main intro tutorial. It always shows two informational slides. It adds a permission slide when
 * phone-state or contacts access is missing, and an overlay slide when the app cannot draw over
 * other apps, so there are two to four pages. Finishing or skipping stores the current tutorial
 * version. When opened from settings it only sets RESULT_OK; otherwise it routes to the push
 * tutorial or to the main screen, based on stored device and token state.
 */
package com.zalravo.prototype.presentation.view.tutorial;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import common.compat.CompatUtils;
import app.chat.icons.PermissionHelper;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.features.FeatureVersion;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseTutorialActivity {
    /**
     * Set from the "from_settings" intent extra in onCreate; onFinish uses it to choose between
     * returning a result and navigating onward.
     */
    public boolean fromSettings = false;

    @Override
    public void onFinish() {
        super.onFinish();

        preferencesHelper.setCurrentTutorialVersion(FeatureVersion.TUTORIAL);
        if (fromSettings) {
            setResult(RESULT_OK);
        } else {
            boolean isDeviceIdEmpty = preferencesHelper.getDeviceId().isEmpty();
            boolean isTokenSent = preferencesHelper.isTokenSent();
            boolean isReadPhoneStateGranted = CompatUtils.checkSelfPermission(TutorialActivity.this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean isShown = preferencesHelper.isPushTutorialShown();

            // The push tutorial is chosen only when all four hold: no stored device id, token not
            // sent, phone-state permission denied and push tutorial not yet shown. For example, an
            // empty device id with the token already sent goes to the main screen.
            if (isDeviceIdEmpty && !isTokenSent && !isReadPhoneStateGranted && !isShown) {
                navigator.navigateToPushTutorial(this, null);
            } else {
                navigator.navigateOnMain(this, null, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            fromSettings = intent.getBooleanExtra("from_settings", false);
        }

        ImageButton buttonSkip = (ImageButton) findViewById(R.id.button_skip);
        buttonSkip.setBackground(backBackground);
        buttonSkip.setImageResource(R.drawable.skip_cross);
        // Skip calls onFinish directly, so skipping stores the version and navigates exactly like
        // completing the last page.
        buttonSkip.setOnClickListener(v -> onFinish());

        showSkipButton();

        String emptyStatePageTitle = ResourceUtils.getString(R.string.tutorial_page_1_title);
        String emptyStatePageDesc = ResourceUtils.getString(R.string.tutorial_page_1_description);
        super.addPage(emptyStatePageTitle, emptyStatePageDesc, R.drawable.tutorial_image_1, null);

        String contactsPageTitle = ResourceUtils.getString(R.string.tutorial_page_2_title);
        String contactSpannableString = ResourceUtils.getString(R.string.tutorial_page_2_description);
        super.addPage(contactsPageTitle, contactSpannableString, R.drawable.tutorial_image_2, null);

        // The permission page is added if either of the two permissions is missing; its click
        // requests both together.
        if (CompatUtils.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || CompatUtils.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            String phoneStatePageTitle = ResourceUtils.getString(R.string.tutorial_page_3_title);
            String phoneStateSpannableString = ResourceUtils.getString(R.string.tutorial_page_3_description);
            super.addPage(phoneStatePageTitle, phoneStateSpannableString, R.drawable.tutorial_image_3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> permissions = new ArrayList<>();

                    permissions.add(Manifest.permission.READ_CONTACTS);
                    permissions.add(Manifest.permission.READ_PHONE_STATE);

                    // The request is made with the application instance. When a rationale is
                    // needed, it is shown on this activity with the token, which lets the request
                    // be continued or cancelled.
                    PermissionHelper.INSTANCE.requestPermissions(ZalravoApp.getInstance(), permissions, null, new CompositeMultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Results only go to the composite listener's default handling;
                            // nothing here reacts to granted or denied permissions, and the slide
                            // stays as it is.
                            super.onPermissionsChecked(report);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            super.onPermissionRationaleShouldBeShown(permissions, token);
                            PermissionHelper.showRationale(TutorialActivity.this, token);
                        }
                    });
                }
            });
        }

        if (!Settings.canDrawOverlays(this)) {
            String changelogTitle = ResourceUtils.getString(R.string.tutorial_page_4_title);
            String changelogDescription = ResourceUtils.getString(R.string.tutorial_page_4_description);
            // The click opens the system overlay-permission screen for this package; if no
            // activity handles that intent, a toast shows the tutorial_success string instead.
            super.addPage(changelogTitle, changelogDescription, R.drawable.tutorial_image_4, view -> {
                Intent intentObs;
                try {
                    intentObs = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intentObs);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.tutorial_success), this);
                }
            });
        }
    }

    /**
     * Only delegates to super; all setup happens in onCreate.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }
}
