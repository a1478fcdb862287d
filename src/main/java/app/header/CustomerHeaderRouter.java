package app.header;

import app.navigation.BaseRouter;

/**
 * The router of the customer card's header section: it works through the card activity it is
 * attached to (see BaseRouter).
 */
public class CustomerHeaderRouter extends BaseRouter {
}
