package app.screens;

/**
 * Handed out by AppComponent.teamChatsInteractor(); nothing calls any member of it, so it has none.
 */
public class TeamChatsInteractor {
}
