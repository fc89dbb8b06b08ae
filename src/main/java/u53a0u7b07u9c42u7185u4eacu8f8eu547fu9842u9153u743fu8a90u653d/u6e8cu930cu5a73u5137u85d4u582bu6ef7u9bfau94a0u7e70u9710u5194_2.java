package u53a0u7b07u9c42u7185u4eacu8f8eu547fu9842u9153u743fu8a90u653d;

import android.animation.TypeEvaluator;

/** Blends two reveal circles: centre and radius move linearly with the fraction. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2
        implements TypeEvaluator<u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2> {
    public static final u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 婡锉窦 =
            new u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2();

    @Override
    public u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 evaluate(float fraction,
            u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 start,
            u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 end) {
        return new u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2(
                start.centerX + (end.centerX - start.centerX) * fraction,
                start.centerY + (end.centerY - start.centerY) * fraction,
                start.溌錌婳儷藔堫滷鯺钠繰霐冔 + (end.溌錌婳儷藔堫滷鯺钠繰霐冔 - start.溌錌婳儷藔堫滷鯺钠繰霐冔) * fraction);
    }
}
