package com.zalravo.prototype.presentation.modules.dashboard.adapter.header;

/**
 * Named by AppComponent2; the classes that call its members are not in the build yet, so it has none.
 */
public class DashboardHeaderViewHolder {
}
