/*
 * Opens detail screens for contacts, companies, leads, tasks, customers and catalog elements,
 * opens map locations, and downloads files. The entity navigation methods build an intent carrying
 * the id under the key id, put a model into the shared ModelTransferRepository, and only then
 * start the activity, so the target screen can pick the model up. Empty ids stop navigation
 * silently. downloadFile checks storage access and requests the write permission first when
 * needed. When restored from a Parcel, only the base navigator comes from the parcel, and the
 * other services come from the app component.
 */
package com.zalravo.prototype.presentation.navigator;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.icons.PermissionHelper;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.fileupload.DownloadFileRestRepository;
import app.fileupload.ErrorCallback;

import app.config.StorageVersion;

import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.invoices.ui.InvoicesCardActivity;
import com.zalravo.prototype.presentation.modules.catalogs.card.view.CatalogListElementEditActivity;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.obviren.mobile.R;

import java.io.Serializable;
import java.util.Locale;

import javax.inject.Inject;

public class MainNavigator implements Parcelable, Serializable {
    /**
     * The only field written to a Parcel; it is final, so both constructors must set it.
     */
    private final BaseActivityNavigator navigator;
    private ModelTransferRepository modelTransferRepository;
    private SharedPreferencesHelper preferencesHelper;

    @Inject
    public MainNavigator(BaseActivityNavigator navigator, DownloadFileRestRepository fileRestApi, ModelTransferRepository modelTransferRepository, SharedPreferencesHelper preferencesHelper) {
        this.navigator = navigator;
        this.fileDownloader = fileRestApi;
        this.modelTransferRepository = modelTransferRepository;
        this.preferencesHelper = preferencesHelper;
    }


    /**
     * Set by both constructors, even though it is declared after the injected one.
     */
    private DownloadFileRestRepository fileDownloader;


    private void startDownloadFile(final String url, final String name, final String format, final ErrorCallback errorCallback) {
        // The last download argument is always passed as null here.
        fileDownloader.download(url, name, format, errorCallback, null);
    }

    public void downloadFile(@NonNull final String url, @NonNull final String name, final @NonNull String format, final @Nullable ErrorCallback errorCallback) {
        // With storage accessible the download starts at once; otherwise it waits for
        // WRITE_EXTERNAL_STORAGE, requested with the application instance as context.
        if (StorageVersion.isStorageAccessible()) {
            startDownloadFile(url, name, format, errorCallback);
        } else {
            PermissionHelper.requestPermission(ZalravoApp.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new PermissionListener() {
                @Override
                public void onPermissionGranted(final PermissionGrantedResponse response) {
                    startDownloadFile(url, name, format, errorCallback);
                }

                @Override
                public void onPermissionDenied(final PermissionDeniedResponse response) {
                    // On denial no download starts and errorCallback is not invoked; only a toast
                    // asks for the permission.
                    ToastUtils.showToast(ResourceUtils.getString(R.string.grant_permissions), ZalravoApp.getInstance());
                }

                @Override
                public void onPermissionRationaleShouldBeShown(final PermissionRequest permission, final PermissionToken token) {
                    // No rationale is shown to the user; the request simply continues.
                    token.continuePermissionRequest();
                }


            });
        }
    }

    public void navigateToContact(Context context, @NonNull ContactModel contact) {
        // TextUtils.isEmpty is true for null and for empty ids, so a contact without an id opens
        // nothing.
        if (TextUtils.isEmpty(contact.getId())) {
            return;
        }

        // ContactModel is a CompanyModel, so the contact is passed as is, with no default type and
        // -1 for no tab.
        navigateToContact(context, (CompanyModel) contact, null, -1);
    }

    public void navigateToContact(Context context, CompanyModel company, String typeDefault, int tab) {
        Intent intent = new Intent(context, ContactCardActivity.class);

        CompanyModel companyTransfer = company;
        // A null company is replaced by a new ContactModel carrying typeDefault, and the id check
        // below then runs on that replacement.
        if (company == null) {
            companyTransfer = new ContactModel();
            companyTransfer.setType(typeDefault);
        }
        if (TextUtils.isEmpty(companyTransfer.getId())) {
            return;
        }
        intent.putExtra("id", companyTransfer.getId());
        // -1 means no tab; any other value is passed under the tab key from CustomersActivity.
        if (tab != -1) {
            intent.putExtra(CustomersActivity.Companion.getTabKey(), tab);
        }

        // The model is stored before startActivity, so it is already in the repository when the
        // card screen starts.
        modelTransferRepository.putModel(companyTransfer);
        context.startActivity(intent);
    }

    public void navigateToEntity(Context context, final int type, @NonNull final String id, final String name) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Stays null for any type not listed below, so an unknown type starts nothing.
        Intent intent = null;
        // 1 and 3 are contacts and companies, 2 leads, 4 tasks, 12 customers
        switch (type) {
            case 1:
            case 3:
                intent = new Intent(context, ContactCardActivity.class);
                ContactModel contact = new ContactModel();
                contact.setId(id);
                // Type 3 marks the model as company and type 1 as contact; it is wrapped in a
                // FullContactModel for the transfer.
                contact.setType(type == 3 ? "company" : "contact");
                contact.setName(name);
                intent.putExtra("id", contact.getId());
                modelTransferRepository.putModel(new FullContactModel(contact));
                break;
            case 2:
                BaseLeadModel leadModel = new BaseLeadModel();
                leadModel.setId(id);
                leadModel.setName(name);
                intent = new Intent(context, LeadActivityRefactored.class);
                intent.putExtra("id", leadModel.getId());
                // The lead card also receives the stored card main screen setting from
                // preferences.
                intent.putExtra("card_main_screen_key", preferencesHelper.getCardMainScreen());
                modelTransferRepository.putModel(leadModel);
                break;
            case 4:
                NoteModel taskModel = new NoteModel();
                taskModel.setId(id);
                // Task models opened this way are marked as detachable.
                taskModel.setCanDetach(true);
                intent = new Intent(context, TaskActivity.class);
                intent.putExtra("id", taskModel.getId());
                modelTransferRepository.putModel(taskModel);
                break;
            case 12:
                CustomerFullModel customerModel = new CustomerFullModel();
                customerModel.setId(id);
                customerModel.setName(name);
                intent = new Intent(context, CustomersActivity.class);
                intent.putExtra("id", customerModel.getId());
                modelTransferRepository.putModel(customerModel);
                break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public void navigateToLead(Context context, @NonNull BaseLeadModel lead) {
        if (TextUtils.isEmpty(lead.getId())) {
            return;
        }
        Intent intent = new Intent(context, LeadActivityRefactored.class);
        // Copies only the id and name into a new model, so the caller's lead object itself is not
        // put into the repository.
        BaseLeadModel leadModel = new BaseLeadModel();
        leadModel.setId(lead.getId());
        leadModel.setName(lead.getName());
        intent.putExtra("id", leadModel.getId());
        intent.putExtra("card_main_screen_key", preferencesHelper.getCardMainScreen());
        modelTransferRepository.putModel(leadModel);
        context.startActivity(intent);
    }

    public void navigateToMaps(Context context, String text, double latitude, double longitude) throws ActivityNotFoundException {
        // Builds a geo URI that holds the point twice, as position and as query with its label.
        // For example, 55.75, 37.62 and Office give
        // geo:55.750000,37.620000?q=55.750000,37.620000(Office). Locale.ENGLISH keeps the decimal
        // separator a dot.
        String mask = "geo:%1$f,%2$f?q=%1$f,%2$f(%3$s)";
        String dataString = String.format(Locale.ENGLISH, mask, latitude, longitude, text);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(dataString));
        // ActivityNotFoundException, raised when no app handles the URI, goes back to the caller;
        // any other exception is dropped.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    public void navigateToCatalog(Context context, int type, String catalog_id, String id, String name) {
        // Both the element id and its catalog id are required.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(catalog_id)) {
            return;
        }

        Intent intent = null;
        CatalogListElementModel model = new CatalogListElementModel();
        model.setId(id);
        model.setCatalogId(catalog_id);
        model.setName(name);
        // Type 999 opens the catalog element editor and 996 the invoice card, both with the same
        // model; any other type leaves intent null.
        switch (type) {
            case 999:
                intent = new Intent(context, CatalogListElementEditActivity.class);
                modelTransferRepository.putModel(model);
                break;
            case 996:
                intent = new Intent(context, InvoicesCardActivity.class);
                modelTransferRepository.putModel(model);
                break;
        }
        if (intent != null) {
            // Both screens receive is_from_linked set to true and the element id.
            intent.putExtra("is_from_linked", true);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the navigator is written; the Parcel constructor must read it back in this same
     * position, and takes the other services from the app.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.navigator, flags);
    }

    public MainNavigator(Parcel in) {
        // The navigator is read back with its own class loader; the other three services come from
        // the app component, which must therefore be built before unparceling.
        this.navigator = in.readParcelable(BaseActivityNavigator.class.getClassLoader());
        this.fileDownloader = ZalravoApp.getAppComponent().downloadFileRestRepository();
        this.modelTransferRepository = ZalravoApp.getAppComponent().modelTransferRepository();
        this.preferencesHelper = ZalravoApp.getAppComponent().sharedPreferencesHelper();
    }

    public static final Creator<MainNavigator> CREATOR = new Creator<MainNavigator>() {
        @Override
        public MainNavigator createFromParcel(Parcel source) {
            return new MainNavigator(source);
        }

        @Override
        public MainNavigator[] newArray(int size) {
            return new MainNavigator[size];
        }
    };
}
