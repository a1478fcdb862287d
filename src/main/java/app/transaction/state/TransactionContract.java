package app.transaction.state;

import app.navigation.Router;

/**
 * The router of the transaction list; the list opens no other screen.
 */
public interface TransactionContract extends Router {
}
