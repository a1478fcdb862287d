package app.filters;

import app.account.AccountEntityRepository;
import app.chat.icons.ResourceUtils;
import app.entity.AccountEntity;
import app.fields.CustomFilter;
import app.filtering.multiselect.DashboardItem;
import app.settings.FilterSettings;

import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The customers list's filters (segments mode); fields: date created, date modified, managers,
 * lists, custom field values. With chats on, the account's bots are among the managers.
 */
public class CustomerFilters extends FiltersContainer {

    public boolean amoChatsEnabled;
    public AccountEntity account;

    public CustomerFilters() {
        super(java.util.Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
    }

    public void setCurrentUser(String userId, boolean amoChatsEnabled) {
        setCurrentUserId(userId);
        this.amoChatsEnabled = amoChatsEnabled;
    }

    public void setupAccountFields(FilterSettings settings, AccountEntity account, boolean amoChatsEnabled) {
        this.account = account;
        this.amoChatsEnabled = amoChatsEnabled;
        List<String> names = ResourceUtils.getFilterFieldNames();
        addField(settings.dateField(names.get(1), "filter[date_create]"));
        addField(settings.dateField(ResourceUtils.getString(R.string.filter_date_modified), "filter[date_modify]"));
        addPeriodField(settings);
        addUsersField(settings.usersField(names.get(2), "filter[main_user]"));
        addField(settings.listField());
        addField(settings.customValuesField());
    }

    /** No period field here; ChatFilters (periodicity mode) has one. */
    public void addPeriodField(FilterSettings settings) {
    }

    /** The account's users, and with chats on its bots too. */
    public void updateFilterData(FilterData data) {
        if (amoChatsEnabled && account != null) {
            for (AccountEntityRepository bot : account.getBots().values()) {
                data.getUsers().add(new DashboardItem(0, bot.getName(), bot.getId()));
            }
        }
        setFilterData(data);
    }
}
