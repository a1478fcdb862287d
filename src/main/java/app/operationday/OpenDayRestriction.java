package app.operationday;

/**
 * The operation-day state of the account: NONE when the account keeps no working days; otherwise
 * whether the user's day is closed or open, and whether it has been so for more (UP) or less
 * (DOWN) than 24 hours. Only NONE and OPEN_DOWN_24_H leave the app free to use: a closed day has to
 * be opened, and a day open for more than 24 hours has to be closed first.
 */
public enum OpenDayRestriction {
    NONE,
    CLOSED_UP_24_H,
    CLOSED_DOWN_24_H,
    OPEN_UP_24_H,
    OPEN_DOWN_24_H
}
