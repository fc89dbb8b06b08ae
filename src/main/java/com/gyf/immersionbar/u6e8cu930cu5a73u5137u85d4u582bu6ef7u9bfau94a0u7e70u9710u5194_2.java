package com.gyf.immersionbar;

import android.view.View;

/** Settings of a screen's status and navigation bars, applied by u7383...init. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 {
    /** View that gets padded below the status bar (null: none). */
    public View 煋扨嘛舓矅;
    /** Whether 煋扨嘛舓矅 is the screen's title bar. */
    public boolean 銭馉怳葼墌扦;
    /** Dark status bar text. */
    public boolean 岽牕给枍酤;
    /** Status bar alpha (0 transparent .. 1 opaque). */
    public float 昔卉;
    /** Dark navigation bar icons. */
    public boolean 揫埨楸氐澷钍;
    /** Navigation bar alpha. */
    public float 祏奀脎剰;
    /** Soft-input mode used when the keyboard is handled. */
    public int 皑唡禙脱羉倔;
    /** Whether the layout moves up for the keyboard. */
    public boolean 蜘隃罡執叐伍礎犙鐼刞辡螋;
}
