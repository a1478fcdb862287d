package app.leaddata;

/**
 * Named by LeadEditPresenter, which holds it but calls none of its members (the lead's card loads
 * through CardInteractor), so it has none.
 */
public class CardRepository {
}
