/*
 * Click action for span text; invoking it has no effect.
 */
package app.quickstart2

object IntegrationTextClickAction : (String) -> Unit {

    override fun invoke(text: String) {
    }
}
