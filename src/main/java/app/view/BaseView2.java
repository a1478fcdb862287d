package app.view;

/**
 * Any view a presenter can be attached to.
 */
public interface BaseView2 {
}
