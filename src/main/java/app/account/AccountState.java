package app.account;

/**
 * Set once the account has been removed in this process.
 */
public final class AccountState {
    public static boolean loggedOut;
}
