package com.orhanobut.hawk;

import android.content.Context;

/** Sets up the key-value store: protection, storage and logging, then builds it. */
public final class u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 {
    public final Context context;
    /** Protection of stored values. */
    public u8640u8b77u80a5u7bb4u60bd_2 婡锉窦 = u8640u8b77u80a5u7bb4u60bd_2.MEDIUM;
    /** The storage: a u5871...Storage, or any other value for the default "HAWK" preferences. */
    public Object 棞佹掰檅嬚挋戸澀景鑯琿;
    /** Logging. */
    public u5cbdu7255u7ed9u678du9164_2 溌錌婳儷藔堫滷鯺钠繰霐冔 = u5cbdu7255u7ed9u678du9164_2.NONE;

    public u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Builds the store and makes it the one in use. */
    public u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 婡锉窦() {
        u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.Storage storage = 棞佹掰檅嬚挋戸澀景鑯琿 instanceof u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.Storage
                ? (u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.Storage) 棞佹掰檅嬚挋戸澀景鑯琿
                : new u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.Storage(context, "HAWK");
        u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 hawk = new u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2(
                context, storage, 婡锉窦);
        u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣 = hawk;
        return hawk;
    }
}
