/*
 * Callbacks for opening the messenger dialog or starting an Instagram or Facebook connection.
 */
package app.quickstart

interface IntegrationsListener {

    fun showMessengersDialog()

    fun connectInstagram()

    fun connectFacebook()
}
