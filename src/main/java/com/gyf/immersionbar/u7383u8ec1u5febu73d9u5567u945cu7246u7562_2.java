package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;

/** The immersive bars of one fragment's screen: settings are gathered, then init applies them. */
public final class u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 {
    private final Fragment fragment;
    public final u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 煋扨嘛舓矅 =
            new u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2();
    /** How the title bar is fitted (0: not set, 1: padding below the status bar). */
    public int 弼虗漷;
    /** Whether keyboard handling was asked for. */
    public boolean 怈趎弇成迵瘀姗晙;

    public u7383u8ec1u5febu73d9u5567u945cu7246u7562_2(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Applies the settings with ImmersionBar. */
    public void 棞佹掰檅嬚挋戸澀景鑯琿() {
        u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 p = 煋扨嘛舓矅;
        ImmersionBar bar = ImmersionBar.with(fragment);
        if (p.煋扨嘛舓矅 != null) {
            bar.titleBar(p.煋扨嘛舓矅);
        }
        bar.statusBarDarkFont(p.岽牕给枍酤)
                .statusBarAlpha(p.昔卉)
                .navigationBarDarkIcon(p.揫埨楸氐澷钍)
                .navigationBarAlpha(p.祏奀脎剰);
        if (怈趎弇成迵瘀姗晙) {
            bar.keyboardEnable(p.蜘隃罡執叐伍礎犙鐼刞辡螋, p.皑唡禙脱羉倔);
        }
        bar.init();
    }
}
