package app.unsorteditems;

/**
 * An item of a list whose rows report clicks and long clicks through ClickListener and
 * LongClickListener: unsorted leads, mails and chats, due tasks, pipeline cards.
 */
public interface UnsortedItem {
}
