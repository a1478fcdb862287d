package app.unsorted;

import app.navigation.BaseRouter;

/**
 * The unsorted card's router: it works through the card activity it is attached to (see BaseRouter).
 */
public class UnsortedRouter extends BaseRouter {
}
