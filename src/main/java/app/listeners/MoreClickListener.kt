package app.listeners

/**
 * Told when one of the help resources' "more" buttons is tapped, with its address.
 */
interface MoreClickListener {
    fun openLink(url: String)
    fun openYouTube(url: String)
}
