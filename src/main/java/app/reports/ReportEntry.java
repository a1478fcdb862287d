package app.reports;

/**
 * The sections of the message template picker: the sales bots and the message templates. The reply
 * box remembers which one the picker opens first, and the picker gets it by name in its bundle.
 */
public enum ReportEntry {
    SALES_BOT,
    MESSAGE_TEMPLATE;

    /**
     * The section with this name; a null or unknown name gives SALES_BOT, the picker's first tab.
     */
    public static ReportEntry fromName(String name) {
        for (ReportEntry entry : values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }
        return SALES_BOT;
    }
}
