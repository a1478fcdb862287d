package com.zalravo.prototype.data.util;

/**
 * The server host setting. Holds the production values until the login screen's host dialog
 * points them at a dev host (plain http, no TLS); the chosen host is also kept in
 * SharedPreferencesHelper (isHost / hostName) so the login screens can apply it again.
 * Addresses are built as PROTOCOL + DEF_SUB_DOMAIN + "." + BASE_COM_URL (or BASE_RU_URL).
 */
public final class AuthUtils {

    public static String PROTOCOL = "https://";
    // The dev host as typed in the dialog, empty for production.
    public static String HOST = "";
    public static String DEF_SUB_DOMAIN = "www";
    public static String BASE_COM_URL = "crm.example";
    public static String BASE_RU_URL = "crm-ru.example";
    public static String DOMAIN_ZONE = "com";
    public static String DOMAIN_OAUTH_TOKEN = "crm-com.example";
    public static String DOMAIN_OAUTH_TOKEN_RU = "crm-ru.example";
    public static boolean ADD_TLS = true;

    private AuthUtils() {
    }
}
