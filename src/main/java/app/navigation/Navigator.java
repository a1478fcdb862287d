package app.navigation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide navigator that the component hands to presenters (BasePresenter.tracker). Screens
 * open through their own routers; nothing calls a member of this one yet.
 */
@Singleton
public class Navigator {

    @Inject
    public Navigator() {
    }
}
