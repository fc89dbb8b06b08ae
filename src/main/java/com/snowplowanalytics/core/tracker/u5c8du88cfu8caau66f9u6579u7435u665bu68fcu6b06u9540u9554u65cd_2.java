package com.snowplowanalytics.core.tracker;

/** Provides the tracker's services. */
public interface u5c8du88cfu8caau66f9u6579u7435u665bu68fcu6b06u9540u9554u65cd_2 {
}
