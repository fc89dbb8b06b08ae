package app.base;

/**
 * Common super-type of the function interfaces in app.functional (a marker, like kotlin.Function).
 */
public interface BaseFunction {
}
