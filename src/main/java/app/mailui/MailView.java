package app.mailui;

/**
 * The view of one mail's details (MailViewContract's view); the contract itself tells it what to show.
 */
public interface MailView {
}
