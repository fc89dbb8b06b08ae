/*
 * Holds a status and descinfo with a WxQrCodeBean payload in data, all as public fields with no
 * accessors.
 */
package com.my.mylib.bizinterface.model;

public class Data {

    public String status;
    public String descinfo;
    public WxQrCodeBean data;

}
