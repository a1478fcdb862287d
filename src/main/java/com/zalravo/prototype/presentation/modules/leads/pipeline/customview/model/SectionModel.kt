package com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model

/**
 * One column of the pipeline board: its status id, its content and whether it is loading.
 */
open class SectionModel(
    open val id: String,
    open var content: Any? = null,
    open var isLoading: Boolean = false
)
