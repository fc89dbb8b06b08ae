/*
 * Names three API kinds as plain constants, with no fields or behavior.
 */
package com.my.mylib.bizinterface.http;

public enum ApiType {
    LEGACY,
    BUSINESS,
    MEDIA
}
