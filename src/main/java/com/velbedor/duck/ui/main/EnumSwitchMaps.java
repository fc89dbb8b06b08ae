/*
 * Builds two lookup tables once, in the static initializer, that turn an enum constant's ordinal
 * into a case number from 1 to 3. The first is sized by PlayAction.values() and covers start,
 * resume and pause; the second is sized by ui.rtt.adapter.ActionClickListener2.values() and covers
 * POST_DELAYED, RUN_NOW and NOTHING.
 */
package com.velbedor.duck.ui.main;

/**
 * Maps enum ordinals to the case numbers used by switch statements on PlayerAction and
 * ui.rtt.adapter.ActionClickListener2.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$velbedor$duck$ui$main$PlayerAction = new int[PlayAction.values().length];
    public static final int[] $SwitchMap$TaskRunner$RunMode;

    static {
        // Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only that slot at its default 0 while the other slots still get filled.
        try {
            $SwitchMap$com$velbedor$duck$ui$main$PlayerAction[PlayAction.start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$velbedor$duck$ui$main$PlayerAction[PlayAction.resume.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$velbedor$duck$ui$main$PlayerAction[PlayAction.pause.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Assigned here rather than at its declaration; any constant not listed below keeps the
        // value 0.
        $SwitchMap$TaskRunner$RunMode = new int[ui.rtt.adapter.ActionClickListener2.values().length];
        try {
            $SwitchMap$TaskRunner$RunMode[ui.rtt.adapter.ActionClickListener2.POST_DELAYED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$TaskRunner$RunMode[ui.rtt.adapter.ActionClickListener2.RUN_NOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$TaskRunner$RunMode[ui.rtt.adapter.ActionClickListener2.NOTHING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
