/*
 * Presents the mail screen: restoreState fills the contact and entity fields from the saved
 * Bundle, getData marks the view model prepared and shows content, and openScreen routes either to
 * composing a new mail or to viewing an existing one. The public fields carry state from restoring
 * to routing, so restoreState must run before openScreen for them to hold values.
 */
package app.mail;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import app.presenter.BaseMvpPresenter;
import app.mailcomponent.MailComponent;
import app.mailui.MailRouter;

import com.zalravo.prototype.presentation.modules.mail.data.MailDTO;
import com.zalravo.prototype.presentation.modules.mail.presentation.models.MailViewModel;

public class MailPresenter extends BaseMvpPresenter<MailComponent, MailViewModel, MailRouter, MailViewModel>
        implements MailPresenterContract {

    public String contactId;
    public String contactName;
    public String contactType;

    public String entityId;
    public String entityType;

    public String contactEmail;

    public String currentLeadId;
    public String currentCustomerId;

    /**
     * The existing mail to open when no contact email is known, read from the "mailData"
     * parcelable.
     */
    public MailDTO mailData;

    public MailPresenter(MailComponent mailComponent) {
        super(mailComponent);
    }


    /*
     * MVP
     */

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public MailViewModel createViewModel(Bundle bundle) {
        return new MailViewModel();
    }


    @Override
    public void getData() {
        viewModel.setPrepared(true);
        view.showContent();
    }


    /*
     * CONTRACT
     */

    @Override
    public void openScreen(FragmentActivity hostActivity, Bundle bundle) {
        // A contact email means a new mail, so the contact, entity and current lead and customer
        // ids go into a fresh MailDTO; otherwise the stored mailData is opened.
        if (contactEmail != null) {
            MailDTO dto = new MailDTO();
            dto.setContactEmail(contactEmail);
            dto.setEntityType(entityType);
            dto.setEntityId(entityId);
            dto.setContactId(contactId);
            dto.setContactName(contactName);
            dto.setContactType(contactType);
            dto.setCurrentLeadId(currentLeadId);
            dto.setCurrentCustomerId(currentCustomerId);


            getRouter().openNewMail(hostActivity, dto);
        } else {
            getRouter().openMail(hostActivity, mailData);
        }
    }

    @Override
    public void restoreState(Bundle savedState, Bundle persistentState) {
        // The base state is restored first; a null savedState leaves every field as it was.
        super.restoreState(savedState, persistentState);
        if(savedState != null){
            // Only the first address is kept; a missing or empty array leaves contactEmail
            // unchanged.
            String[] contacts = savedState.getStringArray(Intent.EXTRA_EMAIL);
            if (contacts != null && contacts.length > 0) {
                contactEmail = contacts[0];
            }
            entityType = savedState.getString("type");
            entityId = savedState.getString("id");
            contactName = savedState.getString("contact_name");
            contactId = savedState.getString("contact_id");
            contactType = savedState.getString("contact_type");
            currentLeadId = savedState.getString("current_lead_id");
            currentCustomerId = savedState.getString("current_customer_id");

            mailData = savedState.getParcelable("mailData");
        }
    }
}
