package account;

import app.model.UserData;
import app.session.SessionManager;

/**
 * The signed-in user and membership, as the home screens ask for them (SessionManager's answers).
 */
public final class AccountManager {
    private AccountManager() {
    }

    public static UserData getCurrentUser() {
        return SessionManager.getCurrentUser();
    }

    public static SessionManager getInstance() {
        return SessionManager.getInstance();
    }

    public static boolean isVip() {
        return SessionManager.isVip();
    }
}
