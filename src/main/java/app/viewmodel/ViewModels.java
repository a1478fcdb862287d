package app.viewmodel;

/**
 * Holds the view-model Factory that AppComponent2.getViewModelFactory() hands out.
 */
public class ViewModels {

    /**
     * Handed out by AppComponent2.getViewModelFactory(); nothing calls any member of it, so it has
     * none.
     */
    public static class Factory {
    }
}
