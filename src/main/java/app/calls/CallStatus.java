package app.calls;

/**
 * The call result codes a call event's note carries (the server's call_status values 1 to 7).
 */
public final class CallStatus {

    private CallStatus() {
    }

    public static String leaveMessage() {
        return "1";
    }

    public static String successRecall() {
        return "2";
    }

    public static String notInStock() {
        return "3";
    }

    public static String successConversation() {
        return "4";
    }

    public static String wrongNumber() {
        return "5";
    }

    public static String notPhoned() {
        return "6";
    }

    public static String failBusy() {
        return "7";
    }
}
