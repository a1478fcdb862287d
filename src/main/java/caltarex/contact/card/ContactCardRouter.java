package caltarex.contact.card;

import app.navigation.BaseRouter;

/**
 * The contact card's router: it works through the card activity it is attached to (see BaseRouter).
 */
public class ContactCardRouter extends BaseRouter {
}
