/*
 * Holds a bag of public string fields plus a deductGold flag that starts as true; the class has no
 * behavior of its own.
 */
package com.velbedor.duck.ui.bean;

public class BaseInfo {
    public boolean deductGold = true;
    public String df;
    public String lg;
    public String version;
    public String ua;
    public String ap;
    public String sid;
    public String deviceid;
    public String sign;
    public String userid;
    public String osid;
    public String timestamp;
    public String token;
    public String appId;
    public String sha1;
    public String apiVersion;

}
