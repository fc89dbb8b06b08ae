/*
 * Turns a PageState into three flags, of which exactly one is true: isContent for CONTENT, isGuide
 * for GUIDE, and isDefault for any other state, null included. text is kept as given.
 */
package com.velbedor.duck.ui.home;

public final class ModeFlags {
    public final boolean isContent;
    public final boolean isDefault;
    public final boolean isGuide;
    public final String text;

    public ModeFlags(final PageState pageState, final String text) {

        this.text = text;
        final boolean equals = pageState == PageState.CONTENT;
        this.isContent = equals;
        final boolean equals2 = pageState == PageState.GUIDE;
        this.isGuide = equals2;
        this.isDefault = (!equals && !equals2);

    }
}
