/*
 * Opens the app's own mail screen addressed to one recipient. When a company is known, it also
 * passes the company's identity and its lead and customer ids. After a successful start the
 * optional dialog is dismissed. If no activity handles the intent, a toast is shown instead.
 */
package app.contact.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.chat.icons.ToastUtils;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.modules.mail.presentation.activities.MailActivity;
import com.obviren.mobile.R;

public class EmailClickListener implements View.OnClickListener {

    public Context context;
    public CompanyModel company;
    public String email;
    public androidx.fragment.app.DialogFragment dialog;

    public EmailClickListener(Context context, String email, CompanyModel company, androidx.fragment.app.DialogFragment dialog) {
        this.context = context;
        this.email = email;
        this.company = company;
        this.dialog = dialog;
    }

    /**
     * This form leaves company and dialog null, so onClick sends only the address and dismisses
     * nothing.
     */
    public EmailClickListener(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        try {

            Intent intent = new Intent(context, MailActivity.class);
            // Wrapped in a one-element array because EXTRA_EMAIL holds a String array of
            // recipients.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});

            if (company != null) {
                // The company's type and id go in under two key pairs (type/id and
                // contact_type/contact_id), so a reader of either name gets the same values.
                intent.putExtra("type", company.getType());
                intent.putExtra("id", company.getId());
                intent.putExtra("contact_name", company.getName());
                intent.putExtra("contact_id", company.getId());
                intent.putExtra("contact_type", company.getType());
                intent.putExtra("current_lead_id", company.getCurrentLeadId());
                intent.putExtra("current_customer_id", company.getCurrentCustomerId());
            }

            context.startActivity(intent);

            // Dismissal runs only after startActivity returns; if ActivityNotFoundException is
            // thrown, it is skipped and the dialog stays open under the toast.
            if (dialog != null) {
                dialog.dismiss();
            }

        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.email_not_found, ZalravoApp.getAppContext());
        }
    }
}
