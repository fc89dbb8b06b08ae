/*
 * Immutable holder that pairs a LegalBasis with three string values.
 */
package app.config;

import app.audio.FeatureGate;
import app.core.model.LegalBasis;

/**
 * 处理依据及三个字符串值
 */
public final class AdSourceConfig {        //Data class 数据类
    public final LegalBasis basis;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public AdSourceConfig(LegalBasis basisForProcessing, String firstValue, String secondValue, String thirdValue) {
        // Only the basis goes through FeatureGate.AppUtils.checkParameterNotNull. The three
        // strings are stored as given, with no check.
        FeatureGate.AppUtils.checkParameterNotNull(basisForProcessing, "basisForProcessing");
        basis = basisForProcessing;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
