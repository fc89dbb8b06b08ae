/*
 * Mutable holder of eight public String fields, each null until set, with no methods.
 */
package com.velbedor.duck.baseutils.db;

public class PersonalInfo {
    public String collectNum ;
    public String content ;
    public String key;
    public String look ;
    public String objective ;
    public String scene ;
    public String time ;
    public String timestamp;
}
