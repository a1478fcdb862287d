// Stand-in for the CRM backend (for tests and the start command): the stand-in server's in-memory
// store of users, accounts, api keys and confirmation codes.
package crmserver;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Users are found by login (an email, compared without case) and keep a salted PBKDF2 hash of their
 * password, never the password. An account has a unique subdomain, a plan ("free" until a test sets
 * another) and its members (user id to admin flag). An api key is issued to a user at each sign-in
 * and is valid for all the user's accounts until logout. A session is opened with a key on one
 * account; its id (a cookie) names the account the private API answers for, until its key ends. A challenge is a pending sign-in waiting for its code.
 * Every method is synchronized on the store, and the router runs each handler holding it too.
 */
final class Store {
    static final String FREE = "free";
    static final String PAID = "paid";
    static final long CODE_TTL_MILLIS = 10 * 60 * 1000L;

    static final class User {
        final String id;
        final String login;
        String name;
        byte[] salt;
        byte[] hash;
        boolean requireCode;
        boolean active = true;
        String lastAccountId;

        User(String id, String login, String name) {
            this.id = id;
            this.login = login;
            this.name = name;
        }
    }

    static final class Account {
        final String id;
        final String subdomain;
        String name;
        String domainZone = "com";
        String plan = FREE;
        long deletionRequestTime;
        final Map<String, Boolean> members = new LinkedHashMap<>();
        /** Each member's rights: entity type, then action, to a level ("A", "G", "M", "D"). */
        final Map<String, com.google.gson.JsonObject> rights = new LinkedHashMap<>();

        Account(String id, String subdomain, String name) {
            this.id = id;
            this.subdomain = subdomain;
            this.name = name;
        }
    }

    static final class Key {
        final String value;
        final String userId;
        String accountId;

        Key(String value, String userId) {
            this.value = value;
            this.userId = userId;
        }
    }

    static final class Session {
        final String id;
        final Key key;
        final String accountId;

        Session(String id, Key key, String accountId) {
            this.id = id;
            this.key = key;
            this.accountId = accountId;
        }
    }

    static final class Challenge {
        final String value;
        final String userId;
        final String code;
        long expiresAt;

        Challenge(String value, String userId, String code, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByLogin = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Account> accountsById = new LinkedHashMap<>();
    private final Map<String, Account> accountsBySubdomain = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> sentPasswords = new HashMap<>();
    private long nextUserId = 5000001;
    private long nextAccountId = 1000001;

    // Users

    synchronized User addUser(String login, String password, String name) {
        String key = normalize(login);
        if (key == null) {
            throw new IllegalArgumentException("A user needs a login");
        }
        if (usersByLogin.containsKey(key)) {
            throw new IllegalArgumentException("Login already used: " + login);
        }
        User user = new User(String.valueOf(nextUserId++), login.trim(), name != null ? name : key);
        if (password != null) {
            setPassword(user, password);
        }
        usersByLogin.put(key, user);
        usersById.put(user.id, user);
        return user;
    }

    synchronized User user(String login) {
        String key = normalize(login);
        return key == null ? null : usersByLogin.get(key);
    }

    synchronized User userById(String id) {
        return usersById.get(id);
    }

    synchronized void setPassword(User user, String password) {
        user.salt = new byte[16];
        random.nextBytes(user.salt);
        user.hash = hash(password, user.salt);
    }

    /** False for a user without a password (made by a social sign-in) and for a wrong one. */
    synchronized boolean checkPassword(User user, String password) {
        return user.hash != null && password != null && MessageDigest.isEqual(user.hash, hash(password, user.salt));
    }

    /** Keeps what the server would have mailed to a user who registered without a password. */
    synchronized void sendPassword(User user, String password) {
        sentPasswords.put(normalize(user.login), password);
    }

    synchronized String sentPassword(String login) {
        return sentPasswords.get(normalize(login));
    }

    // Accounts

    synchronized Account addAccount(String ownerLogin, String subdomain, String name) {
        User owner = user(ownerLogin);
        if (owner == null) {
            throw new IllegalArgumentException("No user " + ownerLogin);
        }
        String key = subdomain == null ? null : subdomain.trim().toLowerCase(Locale.ROOT);
        if (key == null || !key.matches("[a-z0-9][a-z0-9-]*")) {
            throw new IllegalArgumentException("Bad subdomain: " + subdomain);
        }
        if (accountsBySubdomain.containsKey(key)) {
            throw new IllegalArgumentException("Subdomain already used: " + subdomain);
        }
        Account account = new Account(String.valueOf(nextAccountId++), key, name != null ? name : key);
        account.members.put(owner.id, true);
        accountsById.put(account.id, account);
        accountsBySubdomain.put(key, account);
        return account;
    }

    /** A free subdomain made from the text (e.g. the login's local part). */
    synchronized String freeSubdomain(String text) {
        String base = text.toLowerCase(Locale.ROOT).replaceAll("@.*$", "").replaceAll("[^a-z0-9]+", "-")
                .replaceAll("^-+|-+$", "");
        if (base.isEmpty()) {
            base = "account";
        }
        String subdomain = base;
        for (int i = 2; accountsBySubdomain.containsKey(subdomain); i++) {
            subdomain = base + i;
        }
        return subdomain;
    }

    synchronized Account account(String id) {
        return id == null ? null : accountsById.get(id);
    }

    synchronized Account accountBySubdomain(String subdomain) {
        return subdomain == null ? null : accountsBySubdomain.get(subdomain.trim().toLowerCase(Locale.ROOT));
    }

    synchronized List<Account> accountsOf(User user) {
        List<Account> result = new ArrayList<>();
        for (Account account : accountsById.values()) {
            if (account.members.containsKey(user.id)) {
                result.add(account);
            }
        }
        return result;
    }

    synchronized List<User> membersOf(Account account) {
        List<User> result = new ArrayList<>();
        for (String id : account.members.keySet()) {
            result.add(usersById.get(id));
        }
        return result;
    }

    // Api keys

    synchronized Key issueKey(User user) {
        Key key = new Key(token(20), user.id);
        keys.put(key.value, key);
        return key;
    }

    /** The key when it is valid and was issued to this login; null otherwise. */
    synchronized Key key(String login, String apiKey) {
        User user = user(login);
        Key key = apiKey == null ? null : keys.get(apiKey);
        return user != null && key != null && key.userId.equals(user.id) ? key : null;
    }

    synchronized Session openSession(Key key, Account account) {
        key.accountId = account.id;
        usersById.get(key.userId).lastAccountId = account.id;
        Session session = new Session(token(20), key, account.id);
        sessions.put(session.id, session);
        return session;
    }

    /** The session with this id while its key is valid; null otherwise. */
    synchronized Session session(String id) {
        Session session = id == null ? null : sessions.get(id);
        return session != null && keys.get(session.key.value) == session.key ? session : null;
    }

    /** Ends the key and every session opened with it. */
    synchronized void revoke(Key key) {
        keys.remove(key.value);
        sessions.values().removeIf(session -> session.key == key);
    }

    // Confirmation codes

    synchronized Challenge newChallenge(User user) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        Challenge challenge = new Challenge(token(16), user.id, code, System.currentTimeMillis() + CODE_TTL_MILLIS);
        challenges.put(challenge.value, challenge);
        lastCodes.put(normalize(user.login), code);
        return challenge;
    }

    synchronized Challenge challenge(String value) {
        return value == null ? null : challenges.get(value);
    }

    synchronized void dropChallenge(Challenge challenge) {
        challenges.remove(challenge.value);
    }

    synchronized String lastCode(String login) {
        return lastCodes.get(normalize(login));
    }

    synchronized void expireCodes(String login) {
        User user = user(login);
        for (Challenge challenge : challenges.values()) {
            if (user != null && challenge.userId.equals(user.id)) {
                challenge.expiresAt = 0;
            }
        }
    }

    // Helpers

    synchronized String token(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder text = new StringBuilder();
        for (byte b : value) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        return text.toString();
    }

    private static String normalize(String login) {
        return login == null || login.trim().isEmpty() ? null : login.trim().toLowerCase(Locale.ROOT);
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
