/*
 * Empty final class with no members; GroupSize keeps one shared instance as Companion.
 */
package app.group;

public final class GroupCompanion {
}
