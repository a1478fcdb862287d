package com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model

import app.leads.adapter.ListItem

/**
 * A column's leads and the state of its content (3: the load failed).
 */
open class LeadContentViewModel(
    var leads: List<ListItem> = ArrayList(),
    var contentState: Int = 0
)
