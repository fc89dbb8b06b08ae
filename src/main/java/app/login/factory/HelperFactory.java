package app.login.factory;

/**
 * Builds the login helper for a config.
 */
public interface HelperFactory {
    HelperBase createHelper(HelperConfig config);
}
