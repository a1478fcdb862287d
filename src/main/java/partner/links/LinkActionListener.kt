/*
 * Callback that receives the navigation target of a tapped link.
 */
package partner.links

interface LinkActionListener {
    fun onLinkClick(target: NavigationTarget)
}
