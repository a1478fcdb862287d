package app.chat.icons;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An app-wide object that needs nothing to be built; the component hands out one instance.
 */
@Singleton
public class NoArgSingleton {

    @Inject
    public NoArgSingleton() {
    }
}
