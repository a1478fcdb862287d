/*
 * Callbacks for the four quickstart action buttons and for expanding an item by its id.
 */
package app.quickstart2

interface QuickstartButtonListener {
    fun onFirstActionClick()
    fun onSecondActionClick()
    fun onThirdActionClick()
    fun onFourthActionClick()
    fun onItemExpand(expandId: Int)
}
