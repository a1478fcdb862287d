package app.companies;

/**
 * Handed out by AppComponent.companyStore(); nothing calls any member of it, so it has none.
 */
public class CompanyStore {
}
