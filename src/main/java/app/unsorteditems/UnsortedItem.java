package app.unsorteditems;

/**
 * Something a list row hands to its click listeners when tapped: an unsorted entry, a lead, a
 * customer or a due task, told apart by the listener's instanceof checks.
 */
public interface UnsortedItem {
}
