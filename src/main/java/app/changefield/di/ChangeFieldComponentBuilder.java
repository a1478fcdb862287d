/*
 * Builds the change-fields dialog's dependencies from an AppComponent. Builder collects the
 * AppComponent and an optional ChangeFieldModule, then build fills in a default module and checks
 * the AppComponent. The private constructor asks the module for a single ChangeFieldPresenter, fed
 * by three dependencies read from AppComponent. That same presenter is what getPresenter returns
 * and what inject puts into the fragment.
 */
package app.changefield.di;

import caltarex.customfields.ChangeFieldDialogFragmentInjector;
import caltarex.di.AppComponent;
import dagger.internal.Preconditions;

import app.changefield.ChangeFieldPresenter;
import app.changefield.module.ChangeFieldModule;

import com.zalravo.prototype.presentation.modules.multiedit.change_field.ChangeFieldDialogFragment;

/**
 * Wires ChangeFieldModule to the dependencies taken from AppComponent; one presenter per
 * component, so the dialog and its host see the same one.
 */
public final class ChangeFieldComponentBuilder implements ChangeFieldComponent {
    private final AppComponent component;
    private final ChangeFieldPresenter presenter;

    private ChangeFieldComponentBuilder(Builder builder) {
        this.component = builder.component;
        // The presenter is made here, once, so getPresenter and every inject share it; a null from
        // any of the three AppComponent methods throws NullPointerException with this message
        // before any presenter exists.
        this.presenter = builder.module.providePresenter(
                Preconditions.checkNotNull(component.customFieldsRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.accountRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.networkDataSource(), "Cannot return null from a non-@Nullable component method"));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ChangeFieldPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void inject(ChangeFieldDialogFragment fragment) {
        ChangeFieldDialogFragmentInjector.injectPresenter(fragment, presenter);
        // Unlike the presenter, the toggle state is asked of AppComponent anew on each inject
        // call.
        ChangeFieldDialogFragmentInjector.injectToggleState(fragment, Preconditions.checkNotNull(component.toggleState(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private AppComponent component;
        private ChangeFieldModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent component) {
            // A null AppComponent is rejected here at once, not later in build.
            this.component = Preconditions.checkNotNull(component, "component");
            return this;
        }

        public Builder module(ChangeFieldModule module) {
            this.module = Preconditions.checkNotNull(module, "module");
            return this;
        }

        public ChangeFieldComponentBuilder build() {
            // Leaving the module unset is allowed and gives a default ChangeFieldModule, but an
            // unset AppComponent throws NullPointerException naming AppComponent's class.
            if (module == null) {
                module = new ChangeFieldModule();
            }
            Preconditions.checkNotNull(component, AppComponent.class.getCanonicalName() + " must be set");
            return new ChangeFieldComponentBuilder(this);
        }
    }
}
