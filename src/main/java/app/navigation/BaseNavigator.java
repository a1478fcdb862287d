package app.navigation;

/**
 * Base of the navigators that open whole screens (activities) from a given Context.
 */
public abstract class BaseNavigator {
}
