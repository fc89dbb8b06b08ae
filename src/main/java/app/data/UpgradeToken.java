/*
 * Empty marker whose instances identify one onUpgrade run through a weak reference.
 */
package app.data;

public final class UpgradeToken
{
}
