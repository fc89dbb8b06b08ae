/*
 * Mutable holder of panel settings; visibleFlag, enabledFlag and checkedFlag start true, animated
 * starts false and both references start null.
 */
package app.state;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

public final class PanelState {
    public boolean animated;
    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 inputHandler;
    public app.audio.AudioData toolbarConfig;
    public boolean visibleFlag = true;
    public boolean enabledFlag = true;
    public boolean checkedFlag = true;
}
