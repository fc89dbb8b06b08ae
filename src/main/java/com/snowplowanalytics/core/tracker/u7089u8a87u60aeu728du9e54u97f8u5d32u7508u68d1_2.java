package com.snowplowanalytics.core.tracker;

/** Observes tracker notifications. */
public interface u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 {
}
