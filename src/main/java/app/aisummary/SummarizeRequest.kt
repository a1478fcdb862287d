package app.aisummary

/**
 * Body of the talk summary request; the talk is named in the address, so the body carries nothing
 * more.
 */
class SummarizeRequest
