package app.activity

/**
 * The module an activity's component is built with (AppComponent.Builder.activityModule); the
 * activity component hands out the same objects as the root one, so it has no members.
 */
class ActivityModule
