package app.snap

/**
 * Told which page a paging list settled on.
 */
interface PageSnapListener {
    fun onPositionSelected(i1: Int)
}
