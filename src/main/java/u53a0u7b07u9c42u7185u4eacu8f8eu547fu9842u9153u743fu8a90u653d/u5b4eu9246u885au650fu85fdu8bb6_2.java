package u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d;

/** A view that can be revealed in a growing or shrinking circle. */
public interface u5b4eu9246u885au650fu85fdu8bb6_2 {
    u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 getRevealInfo();

    void setRevealInfo(u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 info);
}
