package app.mapper;

import app.account.AccountEntityRepository;
import app.chat.icons.AccountCurrentHelper;
import app.entity.AccountEntity;
import app.listeners.ClickListener;
import app.rights.RightsChecker;

import com.obviren.mobile.R;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds the settings screen's model: the navigation list of the main screen's sections (each
 * with the bookmark icon that pins it into tab slot 1 or 2) and the user's and account's info.
 */
public class SettingsMapper {

    private static final int[] SECTIONS = {0, 1, 3, 6, 7, 8, 11, 15, 17, 18};
    private static final int[] TITLES = {R.string.dashboard, R.string.leads, R.string.contacts, R.string.tasks,
            R.string.chats, R.string.customers, R.string.super_log, R.string.catalogs, R.string.files,
            R.string.help_center_title};

    @Inject
    public SettingsMapper() {
    }

    /**
     * Fills the model's navigation list (customers only while enabled): a pinned section shows the
     * selected bookmark; while both slots are taken the others show none, else the plain one.
     */
    public SettingsViewModel map(SettingsViewModel model, SharedPreferencesHelper preferences, boolean isCustomersEnabled,
                                 boolean isRestricted, ClickListener<NavigationItemViewModel> navigationClickListener,
                                 ClickListener<NavigationItemViewModel> iconClickListener, AccountCurrentHelper accountStore) {
        int slot1 = preferences.getNavigationItemByIndex(1);
        int slot2 = preferences.getNavigationItemByIndex(2);
        int unpinnedIcon = slot1 != -1 && slot2 != -1 ? android.R.color.transparent : R.drawable.ic_bookmark_tab;
        AccountEntity account = accountStore.getCache();
        AccountEntityRepository user = account == null ? null : account.getCurrentUser();
        boolean isFreeUser = user == null || user.isFreeUser();
        List<NavigationItemViewModel> items = new ArrayList<>();
        for (int i = 0; i < SECTIONS.length; i++) {
            int id = SECTIONS[i];
            if (id == 8 && !isCustomersEnabled) {
                continue;
            }
            boolean pinned = id == slot1 || id == slot2;
            NavigationItemViewModel item = new NavigationItemViewModel(id, TITLES[i],
                    pinned ? R.drawable.ic_bookmark_tab_selected : unpinnedIcon);
            item.setItemOnClickListener(navigationClickListener);
            item.setIconOnClickListener(iconClickListener);
            updateItemState(item, accountStore, isFreeUser, isRestricted, id);
            updateIcon(preferences.getLastNavigation(), item, id);
            items.add(item);
        }
        model.setNavigationItemViewModels(items);
        return model;
    }

    /**
     * A section is open while the account is not restricted, the user is no free user and the
     * user may view what it shows (2 leads, 1 contacts, 4 tasks, 12 customers; lists by their
     * catalogs' rights).
     */
    public void updateItemState(NavigationItemViewModel item, AccountCurrentHelper accountStore, boolean isFreeUser,
                                boolean isRestricted, int id) {
        AccountEntity account = accountStore.getCache();
        boolean allowed;
        if (id == 15) {
            allowed = RightsChecker.hasAccessToItem15(account);
        } else {
            int entityType = id == 1 ? 2 : id == 3 ? 1 : id == 6 ? 4 : id == 8 ? 12 : 0;
            allowed = entityType == 0 || RightsChecker.hasRights(account, 2, entityType, null);
        }
        item.setEnabled(!isRestricted && !isFreeUser && allowed);
    }

    /**
     * Marks the section the main screen shows now.
     */
    public void updateIcon(int lastNavigation, NavigationItemViewModel item, int id) {
        item.setSelected(lastNavigation == id);
    }

    /**
     * The user (name, avatar), the account's name and its client number.
     */
    public SettingsViewModel mapUserInfo(AccountEntity accountEntity, SettingsViewModel model, SharedPreferencesHelper preferences) {
        AccountEntityRepository user = accountEntity.getCurrentUser();
        if (user != null) {
            model.setUserAccountModel(new UserAccountModel(user.getId(), user.getName(), user.getAvatarLink()));
        }
        model.setAccountName(accountEntity.getAccountName());
        model.setClientNumber(accountEntity.getId());
        model.setFeatureVersion(accountEntity.getFeatureVersion());
        return model;
    }
}
