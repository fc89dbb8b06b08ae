package u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d;

/** Where a circular reveal is centred and how far it reaches. */
public final class u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 {
    public float centerX;
    public float centerY;
    /** The radius. */
    public float 溌錌婳儷藔堫滷鯺钠繰霐冔;

    public u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.溌錌婳儷藔堫滷鯺钠繰霐冔 = radius;
    }
}
