package caltarex.inbox;

import app.chat.icons.AccountCurrentHelper;

import javax.inject.Provider;

/**
 * Each get() builds a new mapper, taking the helper from the provider at that moment.
 */
public final class InboxItemMapperFactory implements caltarex.qd0.c<InboxItemMapper> {
    public final Provider<AccountCurrentHelper> settingsProvider;

    public InboxItemMapperFactory(Provider<AccountCurrentHelper> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static caltarex.qd0.c<InboxItemMapper> create(Provider<AccountCurrentHelper> settingsProvider) {
        return new InboxItemMapperFactory(settingsProvider);
    }

    @Override
    public InboxItemMapper get() {
        return new InboxItemMapper(settingsProvider.get());
    }
}
