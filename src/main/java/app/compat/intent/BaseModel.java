/*
 * Empty abstract base type that gives subclasses no fields or behaviour.
 */
package app.compat.intent;

public abstract class BaseModel {
}
