/*
 * Enum of three group sizes, each with a fixed code read through getCode: Single 1, SmallGroup 10,
 * LargeGroup 25.
 */
package app.group;

import org.jetbrains.annotations.NotNull;

public enum GroupSize {
    Single(1),
    SmallGroup(10),
    LargeGroup(25);
    
    @NotNull
    public static final GroupCompanion Companion = new GroupCompanion();
    private final int code;

    private GroupSize(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
