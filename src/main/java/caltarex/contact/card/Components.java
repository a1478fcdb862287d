/*
 * The builder demands an AppComponent, and the constructor wraps the presenter's creation in a
 * provider, so the presenter and its CardDependencies are built on the first getPresenter call and
 * not before.
 */
package caltarex.contact.card;

import app.card.presenter2.CardDependencies;
import app.events.CardEventBus;
import app.links.LinksRepository;
import app.operationday.OperationDayApi;
import app.render.RenderStore;
import app.timer.TimerPresenter;
import caltarex.di.AppComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the contact card's sections: their presenter, made once with the dependencies the card's
 * sections share, taken from AppComponent.
 */
public final class Components implements ContactCardComponent {
    /**
     * DoubleCheck caches the first result, so every getPresenter call on one component returns the
     * same presenter.
     */
    private final Provider<ContactCardPresenterContract> presenterProvider;

    private Components(Builder builder) {
        AppComponent component = builder.component;
        // RenderStore, LinksRepository, CardEventBus and TimerPresenter are created here for this
        // component's presenter alone, while the other dependencies come from AppComponent; the
        // timer's OperationDayApi comes from the same Retrofit factory.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(() -> new ContactCardPresenter(component.contactCardRouter(),
                new CardDependencies(component.sectionHeaderFactory(), component.taskStatusFormatter(),
                        component.modelTransferRepository(), new RenderStore(), new LinksRepository(component.retrofitApiFactory()),
                        new CardEventBus(), component.accountCurrentHelper(), component.sharedPreferencesHelper(),
                        component.accountPreferenceUtils(), component.accountRestrictions(),
                        new TimerPresenter(component.retrofitApiFactory().build(OperationDayApi.class))),
                component.tagsInteractor()));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ContactCardPresenterContract getPresenter() {
        return presenterProvider.get();
    }

    /**
     * The fragment has no injected members: it takes its presenter from this component.
     */
    @Override
    public void inject(ContactCardFragment fragment) {
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public Builder component(AppComponent component) {
            // checkNotNull rejects a null component at once, so build sees null only when
            // component was never called.
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public ContactCardComponent build() {
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new Components(this);
        }
    }
}
