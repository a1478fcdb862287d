package com.zalravo.prototype.presentation.modules.dashboard.adapter.topchart.conversion;

/**
 * Passed to AppComponent2.injectPipelineChangeViewHolder(); nothing else names it, so it has no
 * members.
 */
public class PipelineChangeViewHolder {
}
