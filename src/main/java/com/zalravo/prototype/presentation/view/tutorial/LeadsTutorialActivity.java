/*
 * Lead pipeline tutorial. On creation it wires a back button to the system back action and adds
 * three or four slides whose text embeds the entity name in different forms, chosen by whether the
 * app version setting equals "ruVersion". Finishing records in preferences that this tutorial has
 * been started, after the base finish logic has run.
 */
package com.zalravo.prototype.presentation.view.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageButton;

import app.config.AppSettings;
import common.util.EntityNameProvider;
import common.util.ListTagHandler;
import app.chat.icons.ResourceUtils;
import common.util.SpannedFormatter;

import com.obviren.mobile.R;

public class LeadsTutorialActivity extends BaseTutorialActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LeadsTutorialActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back button reuses the base class's back background, so super.onCreate must run
        // first for that drawable to be loaded.
        ImageButton buttonBack = (ImageButton) findViewById(R.id.button_back);
        buttonBack.setBackground(backBackground);
        buttonBack.setImageResource(R.drawable.ic_arrow_back);
        buttonBack.setOnClickListener(v -> onBackPressed());

        handleAddPages();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        preferencesHelper.setLeadsActivityStartStatus();
    }

    private void handleAddPages() {
        String title;
        CharSequence description;
        showBackButton();
        // Page 1: with "ruVersion" the description is a plain formatted string with two name
        // forms; otherwise it takes three forms and is parsed as HTML, with list tags handled by
        // ListTagHandler, then passed through SpannedFormatter.
        if (AppSettings.getVersion().equals("ruVersion")) {
            title = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_1_title);
            description = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_1_description,
                EntityNameProvider.INSTANCE.getName("instrumental", true, false),
                EntityNameProvider.INSTANCE.getName("default", true, false));
        } else {
            title = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_1_title);
            String des = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_1_description,
                EntityNameProvider.INSTANCE.getName("genitive", true, false),
                EntityNameProvider.INSTANCE.getName("instrumental", true, false),
                EntityNameProvider.INSTANCE.getName("default", true, false));
            // API 24 and later use the Html.fromHtml overload that takes flags; older releases use
            // the overload without flags. Both get the same tag handler.
            Spanned desSpan = (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(des, Html.FROM_HTML_MODE_LEGACY, null, new ListTagHandler("lis"))
                    : Html.fromHtml(des, null, new ListTagHandler("lis"));
            description = SpannedFormatter.INSTANCE.format(desSpan);
        }
        addPage(title, description, R.drawable.leads_pipeline_tutorial_image_page_1, null);

        // Page 2 uses the genitive form in the title and in both description slots for
        // "ruVersion", and the possessive and accusative forms otherwise.
        if (AppSettings.getVersion().equals("ruVersion")) {
            title = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_2_title,
                    EntityNameProvider.INSTANCE.getName("genitive", false, false));
            description = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_2_description,
                    EntityNameProvider.INSTANCE.getName("genitive", false, false),
                    EntityNameProvider.INSTANCE.getName("genitive", false, false));
        } else {
            title = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_2_title,
                    EntityNameProvider.INSTANCE.getName("possessive", false, false));
            description = ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_2_description,
                    EntityNameProvider.INSTANCE.getName("accusative", false, false));
        }
        addPage(title, description, R.drawable.leads_pipeline_tutorial_image_page_2, null);

        // Page 3 exists only for "ruVersion", so that build shows four pages and every other build
        // shows three: pages 1, 2 and 4.
        if (AppSettings.getVersion().equals("ruVersion")) {
            addPage(ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_3_title),
                    ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_3_description,
                            EntityNameProvider.INSTANCE.getName("instrumental", true, false),
                            EntityNameProvider.INSTANCE.getName("default", false, false)),
                    R.drawable.leads_pipeline_tutorial_image_page_3, null);
        }

        // Page 4 has fixed text with no name forms and is always the last page.
        addPage(ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_4_title),
                ResourceUtils.getString(R.string.lead_pipeline_tutorial_page_4_description),
                R.drawable.leads_pipeline_tutorial_image_page_4, null);
    }
}
