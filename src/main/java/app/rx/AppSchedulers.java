package app.rx;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's schedulers as the component provides them (AppComponent2.getSchedulers). The Rx
 * chains take theirs from RxTransformers; nothing calls a member of this one yet.
 */
@Singleton
public class AppSchedulers {

    @Inject
    public AppSchedulers() {
    }
}
