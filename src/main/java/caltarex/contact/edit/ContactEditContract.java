/*
 * The presenter's side of the contact form: the view turns its arguments into an editable model,
 * loads and saves it, and sends search queries whose results come back as Rx streams; errors come
 * in through four separate methods.
 */
package caltarex.contact.edit;

import android.os.Bundle;

import app.errors.ApiException;
import app.legalentity.LegalEntitySuggestion;
import app.legalentity.NetworkRequest;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModelEditable;

import java.util.List;

import rx.Observable;

/**
 * What the contact and company form asks of its presenter (ContactEditPresenter): read, load, save
 * or drop the edited entity, search contacts and companies to link, scan a business card.
 */
public interface ContactEditContract {

    FullContactModelEditable readArguments(Bundle extras);

    void loadEditableModel(FullContactModelEditable editableModel);

    void saveContact(FullContactModelEditable editableModel);

    void cancelEdit();

    void cacheModel(FullContactModel fullContactModel);

    Observable<Boolean> checkHeartBeat(FullContactModel fullContactModel);

    /**
     * Text and phone searches are separate calls that each emit the matching contacts, while the
     * legal entity lookup answers once as a Single.
     */
    Observable<List<ContactModel>> searchContacts(String query);

    Observable<List<ContactModel>> searchContactsByPhone(String query);

    Observable<List<CompanyModel>> searchCompanies(String query);

    rx.Single<List<LegalEntitySuggestion>> loadEntityList(NetworkRequest request);

    /**
     * scanCard starts the scan; onPictureTaken then receives the path of the picture taken.
     */
    void scanCard();

    void onPictureTaken(String picturePath);

    void onError(Throwable throwable);

    void showError2(ApiException exception);

    void onNetworkError(Throwable t);

    void onUnexpectedError(Throwable t);
}
