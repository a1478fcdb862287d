/*
 * Maps a ListSource to its list presenter and passes the source to that presenter through
 * setNavigation before returning it. Each presenter sits behind a dagger Lazy, so it is created on
 * first selection and the same instance is returned afterwards.
 */
package app.catalog.list

import dagger.Lazy

class ListPresenterSelector(
    private val catalogListPresenterController: Lazy<CatalogListPresenter>,
    private val contactListPresenterController: Lazy<ContactListPresenter>,
    private val mediaListPresenterController: Lazy<MediaCatalogPresenter>,
    private val noopBaseListPresenterController: Lazy<StubMediaCatalogPresenter>
) {

    fun select(state: ListSource): CatalogListController {
        // The when is exhaustive over the sealed class, so a new ListSource subtype needs a branch
        // here; the three contact-like sources share one presenter.
        val presenter: CatalogListController = when (state) {
            is ListSource.Companies,
            is ListSource.Contacts,
            is ListSource.ContactsAndCompanies -> contactListPresenterController.get()
            is ListSource.Empty -> noopBaseListPresenterController.get()
            is ListSource.Media -> mediaListPresenterController.get()
            is ListSource.Catalog -> catalogListPresenterController.get()
        }
        presenter.setNavigation(state)

        return presenter
    }
}
