/*
 * Supplies the due dialog's presenter from the app component. build() requires that
 * activityComponent was first given a non-null AppComponent, and getPresenter asks that
 * component's due router on every call.
 */
package caltarex.up;

import caltarex.di.AppComponent;
import caltarex.due.DueDialogPresenter;
import dagger.internal.Preconditions;

/**
 * Hands the due dialog the presenter that the app's due router prepared with the task to complete.
 */
public final class DaggerDueDialogComponent implements DueDialogComponent {
    private final AppComponent component;

    private DaggerDueDialogComponent(Builder builder) {
        this.component = builder.component;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DueDialogPresenter getPresenter() {
        // A null presenter from the router throws a NullPointerException here instead of reaching
        // the dialog.
        return Preconditions.checkNotNull(component.dueRouter().getPresenter(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public DueDialogComponent build() {
            // Building without activityComponent fails at once rather than on the first
            // getPresenter.
            if (this.component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDueDialogComponent(this);
        }

        public Builder activityComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component, "component");
            return this;
        }
    }
}
