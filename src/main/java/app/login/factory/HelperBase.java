package app.login.factory;

/**
 * A login helper built by a HelperFactory.
 */
public interface HelperBase {
}
