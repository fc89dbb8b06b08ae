package com.snowplowanalytics.core.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a tracker's configuration and parts under a namespace. Analytics keep nothing here: the
 * configuration is stored, the parts are plain holders, and no event is sent.
 */
public final class u7b9fu825eu5153u5ee7u5f76_2 implements u5c8du88cfu8caau66f9u6579u7435u665bu68fcu6b06u9540u9554u65cd_2 {
    /** The namespace ("appTracker"). */
    public final String 鼾觛项塘灅荩钭蘸烞愯堣;
    public final Context context;
    public final Object networkConfig;
    private final List<Object> configs = new ArrayList<>();
    /** The tracker (null until made). */
    public u8c8bu636au5816u869cu9c4fu848a_2 溌錌婳儷藔堫滷鯺钠繰霐冔;
    /** The session (null when there is none). */
    public app.sessions.TrackerSession 棞佹掰檅嬚挋戸澀景鑯琿;
    /** The tracker controller (null until made). */
    public u5d03u7f73u9806u6b64u60ebu707au4ed4u8ba4_2 棺寫嫈钹錛转萨雽劅赁托;
    /** The network configuration update (null until made). */
    public ConfigUpdate 噗趱敼損哳;
    public final ConfigUpdate 玃軁快珙啧鑜牆畢 = new ConfigUpdate();
    public final ConfigUpdate 虀護肥箴悽 = new ConfigUpdate();
    private final ConfigUpdate subjectUpdate = new ConfigUpdate();
    private final ConfigUpdate sessionUpdate = new ConfigUpdate();

    /** A configuration layered over a source configuration. */
    public static final class ConfigUpdate {
        private Object sourceConfig;

        public void setSourceConfig(Object config) {
            sourceConfig = config;
        }

        public void setSourceConfig$snowplow_android_tracker_release(Object config) {
            sourceConfig = config;
        }
    }

    public u7b9fu825eu5153u5ee7u5f76_2(Context context, Object networkConfig, List<?> configs) {
        this.context = context;
        this.networkConfig = networkConfig;
        this.鼾觛项塘灅荩钭蘸烞愯堣 = "appTracker";
        this.configs.addAll(configs);
    }

    /** The network configuration update. */
    public ConfigUpdate 噗趱敼損哳() {
        if (噗趱敼損哳 == null) {
            噗趱敼損哳 = new ConfigUpdate();
        }
        return 噗趱敼損哳;
    }

    /** The subject configuration update. */
    public ConfigUpdate 鼾觛项塘灅荩钭蘸烞愯堣() {
        return subjectUpdate;
    }

    /** The session configuration update. */
    public ConfigUpdate 棞佹掰檅嬚挋戸澀景鑯琿() {
        return sessionUpdate;
    }

    /** Replaces the configurations. */
    public void 棺寫嫈钹錛转萨雽劅赁托(List<?> newConfigs) {
        configs.clear();
        configs.addAll(newConfigs);
    }

    /** The tracker, made on first use. */
    public u8c8bu636au5816u869cu9c4fu848a_2 溌錌婳儷藔堫滷鯺钠繰霐冔() {
        if (溌錌婳儷藔堫滷鯺钠繰霐冔 == null) {
            溌錌婳儷藔堫滷鯺钠繰霐冔 = new u8c8bu636au5816u869cu9c4fu848a_2();
        }
        return 溌錌婳儷藔堫滷鯺钠繰霐冔;
    }
}
