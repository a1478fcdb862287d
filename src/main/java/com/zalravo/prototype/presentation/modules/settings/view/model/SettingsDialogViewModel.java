/*
 * Each Builder creates one model up front, and every setter writes straight into that instance.
 * build() hands back the same object, so the getters return whatever the setters last stored, and
 * any title, text, button text or action that was never set stays null. The action fields use the
 * library's SingleButtonCallback type.
 */
package com.zalravo.prototype.presentation.modules.settings.view.model;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog of the settings screens: its title, text and up to three buttons with their actions.
 * The actions call back into the presenter that built it, so it is not kept with the screen's
 * saved state.
 */
public class SettingsDialogViewModel {
    private String title;
    private String text;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    /**
     * The callbacks are null until the matching Builder action setter is called; setting a
     * button's text does not set its action, and setting its action does not set its text.
     */
    private transient MaterialDialog.SingleButtonCallback positiveClickListener;
    private transient MaterialDialog.SingleButtonCallback negativeClickListener;
    private transient MaterialDialog.SingleButtonCallback neutralClickListener;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getNeutralText() {
        return neutralText;
    }

    public MaterialDialog.SingleButtonCallback getPositiveClickListener() {
        return positiveClickListener;
    }

    public MaterialDialog.SingleButtonCallback getNegativeClickListener() {
        return negativeClickListener;
    }

    public MaterialDialog.SingleButtonCallback getNeutralClickListener() {
        return neutralClickListener;
    }

    public static class Builder {
        /**
         * The model is created once, together with the builder. build() therefore returns this
         * same object on every call, and calling a setter after build() still changes a model that
         * has already been handed out.
         */
        private final SettingsDialogViewModel model = new SettingsDialogViewModel();

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        /**
         * The description is stored in the text field, so it is read back through getText() and
         * not through a description getter.
         */
        public Builder setDescription(String text) {
            model.text = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            model.positiveText = text;
            return this;
        }

        public Builder setPositiveAction(MaterialDialog.SingleButtonCallback action) {
            model.positiveClickListener = action;
            return this;
        }

        public Builder setNegativeText(String text) {
            model.negativeText = text;
            return this;
        }

        public Builder setNegativeAction(MaterialDialog.SingleButtonCallback action) {
            model.negativeClickListener = action;
            return this;
        }

        public Builder setNeutralText(String text) {
            model.neutralText = text;
            return this;
        }

        public Builder setNeutralAction(MaterialDialog.SingleButtonCallback action) {
            model.neutralClickListener = action;
            return this;
        }

        /**
         * Nothing is checked here: a model with no title, text or buttons is returned as it
         * stands.
         */
        public SettingsDialogViewModel build() {
            return model;
        }
    }
}
