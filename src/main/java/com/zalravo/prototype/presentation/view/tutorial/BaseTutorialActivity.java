/*
 * Base for the app's intro screens. In onCreate it locks the screen to portrait, injects the
 * preferences helper and navigator, and loads the next and back button backgrounds, so subclasses
 * can use all of them right after calling super.onCreate. On each resume it logs an "ACTIVITY"
 * event with the concrete class name, puts the loaded background on the next button and recolors
 * the indicator's selected dot with the accent color. Subclasses add slides through addPage.
 */
package com.zalravo.prototype.presentation.view.tutorial;

import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import common.intro.IntroActivity;
import common.tutorial.TutorialPageFragment;
import app.analytics.Analytics;
import app.chat.icons.ColorUtils;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.zalravo.intro.materialintroscreen.widgets.InkPageIndicator;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.navigator.BaseActivityNavigator;
import com.obviren.mobile.R;

import java.lang.reflect.Field;

import javax.inject.Inject;

public abstract class BaseTutorialActivity extends IntroActivity {

    @Inject
    public SharedPreferencesHelper preferencesHelper;
    @Inject
    public BaseActivityNavigator navigator;

    @BindDrawable(R.drawable.mi_button_background)
    public Drawable nextBackground;
    @BindDrawable(R.drawable.mi_back_button_background)
    public Drawable backBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Injection runs after super.onCreate and before any subclass code, so preferencesHelper
        // and navigator are set by the time a subclass's own onCreate body or onFinish uses them.
        ZalravoApp.getAppComponent().injectBaseTutorialActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent("ACTIVITY", getClass().getSimpleName());

        ImageButton buttonNext = (ImageButton) findViewById(R.id.button_next);
        buttonNext.setBackground(nextBackground);

        InkPageIndicator indicator = (InkPageIndicator) findViewById(R.id.indicator);
        // The indicator does not expose its selected dot paint, so it is recolored via reflection.
        try {
            Field paintField = indicator.getClass().getDeclaredField("selectedPaint");
            paintField.setAccessible(true);
            Paint selectedPaint = (Paint) paintField.get(indicator);
            selectedPaint.setColor(ColorUtils.getColor(R.color.colorAccent));
        } catch (Exception e) {
            // A missing field, a failed access or an absent indicator all end up here; the dot
            // keeps its default color and the screen carries on.
            e.printStackTrace();
        }
    }

    /**
     * Wraps a page fragment around the given title, text, image and optional click action; callers
     * pass null when the page has no action.
     */
    public void addPage(String title, CharSequence description, int drawableRes, View.OnClickListener clickListener) {
        addSlide(TutorialPageFragment.newInstance(title, description, drawableRes, clickListener));
    }
}
