package app.activity

/**
 * Passed to AppComponent.fragmentInjector(ActivityParams); nothing calls any member of it, so it
 * has none.
 */
class ActivityParams
