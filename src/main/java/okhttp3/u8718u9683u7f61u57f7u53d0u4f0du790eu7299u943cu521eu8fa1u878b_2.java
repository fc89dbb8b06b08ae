package okhttp3;

import java.util.ArrayList;
import java.util.List;

/** A parsed URL and its parts. */
public final class u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 {
    final HttpUrl url;
    /** User name (empty when none). */
    public final String 溌錌婳儷藔堫滷鯺钠繰霐冔;
    /** Password (empty when none). */
    public final String 棞佹掰檅嬚挋戸澀景鑯琿;
    /** Query names and values, alternating (null when there is no query). */
    public final List<String> 耴鱕;
    /** Fragment (null when none). */
    public final String 玃軁快珙啧鑜牆畢;
    /** The whole URL. */
    public final String 塱悀郩勵壈暠桕刴沵丞;

    public u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2(HttpUrl url) {
        this.url = url;
        this.溌錌婳儷藔堫滷鯺钠繰霐冔 = url.encodedUsername();
        this.棞佹掰檅嬚挋戸澀景鑯琿 = url.encodedPassword();
        if (url.encodedQuery() == null) {
            this.耴鱕 = null;
        } else {
            List<String> namesAndValues = new ArrayList<>();
            for (int i = 0; i < url.querySize(); i++) {
                namesAndValues.add(url.queryParameterName(i));
                namesAndValues.add(url.queryParameterValue(i));
            }
            this.耴鱕 = namesAndValues;
        }
        this.玃軁快珙啧鑜牆畢 = url.fragment();
        this.塱悀郩勵壈暠桕刴沵丞 = url.toString();
    }

    /** The encoded path. */
    public String 婡锉窦() {
        return url.encodedPath();
    }

    /** A builder starting from this URL. */
    public u4e2du7ffeu5e7cu8741u6888u8055_2 棺寫嫈钹錛转萨雽劅赁托() {
        return new u4e2du7ffeu5e7cu8741u6888u8055_2(url);
    }

    @Override
    public String toString() {
        return 塱悀郩勵壈暠桕刴沵丞;
    }
}
