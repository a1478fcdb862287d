package app.delegates;

import app.viewstate.StateController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Runs navigation on the attached view. An action given while no view is attached waits and runs,
 * in order, on the next view that attaches, so a navigation asked for during recreation is not
 * lost. Actions and state changes of one screen are serialised on its state controller.
 *
 * @param <V> the view
 */
public class NavigationResolver<V> {

    private final Object lock;
    private final List<Consumer<V>> pending = new ArrayList<>();
    private V view;

    public NavigationResolver(StateController<?, ?> stateController) {
        this.lock = stateController != null ? stateController : this;
    }

    public void attach(V view) {
        List<Consumer<V>> actions;
        synchronized (lock) {
            this.view = view;
            actions = new ArrayList<>(pending);
            pending.clear();
        }
        for (Consumer<V> action : actions) {
            action.accept(view);
        }
    }

    public void detach() {
        synchronized (lock) {
            view = null;
        }
    }

    public void navigate(Consumer<V> action) {
        V current;
        synchronized (lock) {
            current = view;
            if (current == null) {
                pending.add(action);
                return;
            }
        }
        action.accept(current);
    }

    public <T> void navigateWith(BiConsumer<V, T> action, T argument) {
        navigate(view -> action.accept(view, argument));
    }
}
