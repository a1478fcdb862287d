package com.zalravo.prototype.presentation.di.inject

import app.ui.base.BaseActivity2

/**
 * The activity that hands its component to the fragments and views it hosts, and takes their
 * back-press handlers: the app's base activity under the name those callers use.
 */
typealias InjectableActivity = BaseActivity2
