package app.schedulers;

import io.reactivex.internal.schedulers.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2;

import app.audio.AudioData;

import app.file.AppContext.ConvertUtils;

import io.reactivex.Scheduler;

public abstract class StyleRegistry {
                                                    /**
                                                     * These fields initialize in declaration order on
                                                     * first use of this class. If invokeBlocking throws,
                                                     * initialization fails and later access to
                                                     * StyleRegistry fails as well.
                                                     */
                                                    public static final Scheduler styleRef01 = ConvertUtils.invokeBlocking(new AudioData(5));
                                public static final Scheduler styleRef02 = ConvertUtils.invokeBlocking(new AudioData(2));
                                public static final Scheduler styleRef03 = ConvertUtils.invokeBlocking(new AudioData(3));
                                                /**
                                                 * Reads an existing static field instead of building
                                                 * a new value.
                                                 */
                                                public static final u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 styleRef04 = u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2.鼾觛项塘灅荩钭蘸烞愯堣;
                                                                    public static final Scheduler styleRef05 = ConvertUtils.invokeBlocking(new AudioData(4));
    
}
