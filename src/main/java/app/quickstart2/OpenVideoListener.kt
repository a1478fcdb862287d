/*
 * Callback asked to open a video given its id string.
 */
package app.quickstart2

interface OpenVideoListener {
    fun onVideoRequested(id: String)
}
