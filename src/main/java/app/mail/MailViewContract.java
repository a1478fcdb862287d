package app.mail;

import app.mvp.BaseContract;
import app.mailcomponent.MailComponent;
import app.mailui.MailView;
import app.mailitem.MailItem;

/**
 * Interface which describe required behavior of Mail view.
 */
public interface MailViewContract extends BaseContract<MailComponent, MailView> {

    /**
     * Shows one MailItem; progress and the empty state have their own calls.
     */
    void showMailDetails(MailItem mailItem);

    void hideProgress();

    void showEmptyState();
}
