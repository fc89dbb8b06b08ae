package app.login.factory;

/**
 * What a helper factory is given to build a helper.
 */
public class HelperConfig {
}
