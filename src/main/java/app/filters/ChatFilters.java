package app.filters;

import app.settings.FilterSettings;

/**
 * The customers list's filters in periodicity mode: those of segments mode with the period of the
 * next purchase after the two dates.
 */
public class ChatFilters extends CustomerFilters {

    @Override
    public void addPeriodField(FilterSettings settings) {
        addField(settings.periodField());
    }
}
