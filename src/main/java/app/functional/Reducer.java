/*
 * Marker interface that only extends BaseFunction, adding no members.
 */
package app.functional;

import app.base.BaseFunction;

public interface Reducer extends BaseFunction {
}
