package app.pipeline

/**
 * Handed out by AppComponent.pipelineStore(); nothing calls any member of it, so it has none.
 */
class PipelineStore
