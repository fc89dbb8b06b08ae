/*
 * The two kinds of action a launch entry can carry.
 */
package launch;

public enum ActionType {
   APK,
   Jump;

    ActionType() {
    }
}
