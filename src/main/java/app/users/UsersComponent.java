/*
 * Hands the users screens their dependencies by plain field assignment. It shares the one factory
 * and the one preferences object given at construction with every fragment it injects. The add
 * screen receives only the factory, and the list screen gets both.
 */
package app.users;

import app.adduser.UsersViewModelFactory;
import app.preferences.AccountPreferenceUtils;

/**
 * The users screens' injector (from AppComponent.usersComponent()): the view models' factory and the
 * account's preferences.
 */
public class UsersComponent {
    private final UsersViewModelFactory usersViewModelFactory;
    private final AccountPreferenceUtils accountPreferenceUtils;

    public UsersComponent(UsersViewModelFactory usersViewModelFactory, AccountPreferenceUtils accountPreferenceUtils) {
        this.usersViewModelFactory = usersViewModelFactory;
        this.accountPreferenceUtils = accountPreferenceUtils;
    }

    public void inject(UsersListFragment fragment) {
        fragment.usersViewModelFactory = usersViewModelFactory;
        fragment.accountPreferenceUtils = accountPreferenceUtils;
    }

    public void inject(UsersAddFragment fragment) {
        fragment.usersViewModelFactory = usersViewModelFactory;
    }
}
