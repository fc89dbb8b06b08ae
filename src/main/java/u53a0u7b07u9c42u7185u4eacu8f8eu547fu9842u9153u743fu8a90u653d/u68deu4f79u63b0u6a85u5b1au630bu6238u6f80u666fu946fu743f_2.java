package u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d;

import android.util.Property;

/** The reveal circle of a revealable view, as an animatable property. */
public final class u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2
        extends Property<u5b4eu9246u885au650fu85fdu8bb6_2, u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2> {
    public static final u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 鼾觛项塘灅荩钭蘸烞愯堣 =
            new u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2();

    private u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2() {
        super(u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2.class, "circularReveal");
    }

    @Override
    public u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 get(u5b4eu9246u885au650fu85fdu8bb6_2 view) {
        return view.getRevealInfo();
    }

    @Override
    public void set(u5b4eu9246u885au650fu85fdu8bb6_2 view, u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 value) {
        view.setRevealInfo(value);
    }
}
