package okhttp3;

import java.security.cert.Certificate;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Hands out a fixed list of peer certificates. */
public final class u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2 implements Function0<List<Certificate>> {
    private final List<Certificate> certificates;

    public u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    @Override
    public List<Certificate> invoke() {
        return certificates;
    }
}
