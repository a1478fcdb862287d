/*
 * Dagger factory that builds a new InboxItemMapper on every get call. It resolves the account
 * helper from its provider at that moment rather than when the factory is created. create is a
 * static shortcut for the constructor.
 */
package caltarex.inbox;

import app.chat.icons.AccountCurrentHelper;

import javax.inject.Provider;

public final class InboxItemMapperFactory implements dagger.internal.Factory<InboxItemMapper> {
    public final Provider<AccountCurrentHelper> settingsProvider;

    public InboxItemMapperFactory(Provider<AccountCurrentHelper> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static dagger.internal.Factory<InboxItemMapper> create(Provider<AccountCurrentHelper> settingsProvider) {
        return new InboxItemMapperFactory(settingsProvider);
    }

    @Override
    public InboxItemMapper get() {
        return new InboxItemMapper(settingsProvider.get());
    }
}
