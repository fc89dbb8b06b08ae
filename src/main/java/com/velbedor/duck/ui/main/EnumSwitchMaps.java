package com.velbedor.duck.ui.main;

/**
 * Maps enum ordinals to the case numbers used by switch statements on PlayerAction and
 * TaskRunner.RunMode.
 */
public abstract class EnumSwitchMaps {
    /**
     * Entries left at 0 mean the constant has no case and falls to default.
     */
    public static final int[] $SwitchMap$com$velbedor$duck$ui$main$PlayerAction = new int[PlayerAction.values().length];
    public static final int[] $SwitchMap$TaskRunner$RunMode;

    static {
        // A NoSuchFieldError only skips that constant, so the remaining entries are still filled.
        try {
            $SwitchMap$com$velbedor$duck$ui$main$PlayerAction[PlayerAction.start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$velbedor$duck$ui$main$PlayerAction[PlayerAction.resume.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$velbedor$duck$ui$main$PlayerAction[PlayerAction.pause.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$TaskRunner$RunMode = new int[TaskRunner.RunMode.values().length];
        try {
            $SwitchMap$TaskRunner$RunMode[TaskRunner.RunMode.POST_DELAYED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$TaskRunner$RunMode[TaskRunner.RunMode.RUN_NOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$TaskRunner$RunMode[TaskRunner.RunMode.NOTHING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
