/*
 * Immutable record that pairs a package name, a label and an icon path with the action type to
 * perform for that entry.
 */
package launch;

public final class LaunchConfig {
   public final String packageName;
   public final String label;
   public final String iconPath;
   public final ActionType type;

   public LaunchConfig(String packageName, String label, String iconPath, ActionType type) {
      this.packageName = packageName;
      this.label = label;
      this.iconPath = iconPath;
      this.type = type;
   }
}
