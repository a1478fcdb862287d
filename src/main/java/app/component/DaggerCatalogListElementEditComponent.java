package app.component;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

import app.card.presenter.FileInfoHandler;
import app.catalog.card.CatalogListElementCardContract;
import app.catalog.card.CatalogListElementCardPresenter;
import app.catalog.edit.CatalogListElementEditView;
import app.fileupload.UploadFileToCustomFieldsHelper;
import app.router.CatalogListElementRouter;
import caltarex.di.AppComponent;

import javax.inject.Provider;

/**
 * Wires the catalog element edit screen's presenter to the dependencies taken from AppComponent.
 */
public final class DaggerCatalogListElementEditComponent implements CatalogListElementEditComponent {
    private Provider<CatalogListElementCardPresenter> presenterProvider;

    private DaggerCatalogListElementEditComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter is made once, on first get(), and kept for the component's life. Its router,
     * upload helper and file info handler are the screen's own; the rest is read from AppComponent,
     * which throws if it returns null.
     */
    private void initialize(final Builder builder) {
        final AppComponent component = builder.component;
        this.presenterProvider = dagger.internal.DoubleCheck.provider(() -> new CatalogListElementCardPresenter(
                new CatalogListElementRouter(),
                Preconditions.checkNotNull(component.catalogsInteractor(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.accountCurrentHelper(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.modelTransferRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.catalogRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.listItemsUpdateInteractor(), "Cannot return null from a non-@Nullable component method"),
                new UploadFileToCustomFieldsHelper(Preconditions.checkNotNull(component.retrofitApiFactory(), "Cannot return null from a non-@Nullable component method")),
                Preconditions.checkNotNull(component.pickedFilesSource(), "Cannot return null from a non-@Nullable component method"),
                new FileInfoHandler(component.pickedFilesSource())));
    }

    @Override
    public CatalogListElementCardContract getPresenter() {
        return presenterProvider.get();
    }

    /**
     * The view has no injected members; a fragment view hands its arguments to the presenter, which
     * builds its view model from them.
     */
    @Override
    public void inject(CatalogListElementEditView view) {
        if (view instanceof Fragment) {
            presenterProvider.get().onCreate(null, ((Fragment) view).getArguments());
        }
    }

    public static final class Builder {
        private AppComponent component;

        /**
         * Instances are created only through builder().
         */
        private Builder() {
        }

        public CatalogListElementEditComponent build() {
            if (this.component == null) {
                // AppComponent is required; without it build throws IllegalStateException.
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCatalogListElementEditComponent(this);
        }

        public Builder activityComponent(AppComponent component) {
            // A null component is rejected here rather than later in build.
            this.component = Preconditions.checkNotNull(component, "component");
            return this;
        }
    }
}
