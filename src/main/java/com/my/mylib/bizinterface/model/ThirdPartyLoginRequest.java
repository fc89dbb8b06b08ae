/*
 * Builds an immutable, validated login request from raw values or from a ParamInfo, and turns it
 * into an ordered parameter map. Every path runs through the constructor. It normalizes the auth
 * type, trims and checks the identity, lowercases the identity for email, turns blank optional
 * text into null and maps sex to a code. toParameters then emits only the non-empty values.
 */
package com.my.mylib.bizinterface.model;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Login request:
 * - SMS: unionid is the phone number.
 * - WX: unionid is the WeChat unionid; openid is sent when available.
 * - EMAIL: unionid is lowercased.
 */
public final class ThirdPartyLoginRequest {
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_SMS = "SMS";
    public static final String TYPE_WX = "WX";

    private final String authtype;
    private final String unionid;
    private final String openid;
    private final String name;
    private final String photo;
    private final String sex;

    /**
     * The type is checked first, so a null or unsupported type throws before the identity is
     * looked at. The identity must be 1 to 128 characters after trimming: " abc " becomes "abc",
     * and 129 characters throws.
     */
    public ThirdPartyLoginRequest(String authtype, String unionid, String openid, String name, String photo, String sex) {
        String normalizedAuthType = normalizeAuthType(authtype);
        String cleanUnionid = unionid == null ? "" : unionid.trim();
        if (cleanUnionid.length() == 0) {
            throw new IllegalArgumentException("登录身份不能为空");
        }
        if (cleanUnionid.length() > 128) {
            throw new IllegalArgumentException("登录身份长度非法");
        }

        this.authtype = normalizedAuthType;
        // Locale.US keeps the lowercasing independent of the default locale.
        this.unionid = TYPE_EMAIL.equals(this.authtype)
                ? cleanUnionid.toLowerCase(Locale.US)
                : cleanUnionid;
        this.openid = emptyToNull(openid);
        this.name = emptyToNull(name);
        this.photo = emptyToNull(photo);
        this.sex = normalizeSex(sex);
    }

    public static ThirdPartyLoginRequest create(String authtype, String unionid, String openid, String name, String photo, String sex) {
        return new ThirdPartyLoginRequest(authtype, unionid, openid, name, photo, sex);
    }

    private static String emptyToNull(String value) {
        if (value == null) {
            return null;
        }

        String result = value.trim();
        return result.length() == 0 ? null : result;
    }

    /**
     * Returns the first argument that is non-blank, untrimmed, or else an empty string. The
     * constructor's emptyToNull then turns that empty string into a null name.
     */
    private static String firstNonEmpty(String first, String second) {
        if (first != null && first.trim().length() > 0) {
            return first;
        }
        if (second != null && second.trim().length() > 0) {
            return second;
        }
        return "";
    }

    /**
     * The type is normalized here only to choose the identity source: SMS takes telephone, and
     * every other type takes authunionid. For example, a ParamInfo from fromWechat has type "WX",
     * so it uses authunionid. The name falls back to authname when name is blank.
     */
    public static ThirdPartyLoginRequest fromParamInfo(ParamInfo paramInfo) {
        if (paramInfo == null) {
            throw new IllegalArgumentException("登录参数为空");
        }

        String authtype = normalizeAuthType(paramInfo.authtype);
        String unionid = TYPE_SMS.equals(authtype) ? paramInfo.telephone : paramInfo.authunionid;
        String displayName = firstNonEmpty(paramInfo.name, paramInfo.authname);

        return create(authtype, unionid, paramInfo.openid, displayName, paramInfo.photo, paramInfo.sex);
    }

    /**
     * Trims and uppercases the type, so " weixin " becomes "WX". QQ gets its own rejection
     * message, and only the nine listed types pass.
     */
    public static String normalizeAuthType(String authtype) {
        if (authtype == null) {
            throw new IllegalArgumentException("登录类型不能为空");
        }

        String normalized = authtype.trim().toUpperCase(Locale.US);
        if ("WEIXIN".equals(normalized)) {
            normalized = TYPE_WX;
        }

        if ("QQ".equals(normalized)) {
            throw new IllegalArgumentException("当前未启用QQ登录");
        }

        if (TYPE_SMS.equals(normalized)
                || TYPE_EMAIL.equals(normalized)
                || TYPE_WX.equals(normalized)
                || "APPLE".equals(normalized)
                || "HAR".equals(normalized)
                || "GOL".equals(normalized)
                || "FACEBOOK".equals(normalized)
                || "DY".equals(normalized)
                || "XM".equals(normalized)) {
            return normalized;
        }

        throw new IllegalArgumentException("不支持的登录类型");
    }

    /**
     * Keeps "0", "1" and "2", maps the listed male forms to "0" and the female forms to "1". Null
     * and any other value also become "0", so the result is never null.
     */
    private static String normalizeSex(String sex) {
        if (sex == null) {
            return "0";
        }

        String value = sex.trim();
        if ("0".equals(value) || "1".equals(value) || "2".equals(value)) {
            return value;
        }

        if ("男".equals(value) || "m".equalsIgnoreCase(value) || "man".equalsIgnoreCase(value)) {
            return "0";
        }

        if ("女".equals(value) || "f".equalsIgnoreCase(value) || "woman".equalsIgnoreCase(value)) {
            return "1";
        }

        return "0";
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
    }

    public static ThirdPartyLoginRequest sms(String telephone) {
        return create(TYPE_SMS, telephone, null, null, null, "0");
    }

    public String getAuthtype() {
        return authtype;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * LinkedHashMap keeps insertion order. authtype and unionid are always present, and so is sex,
     * because normalizeSex never returns null or empty.
     */
    public Map<String, String> toParameters() {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("authtype", authtype);
        parameters.put("unionid", unionid);
        putIfNotEmpty(parameters, "openid", openid);
        putIfNotEmpty(parameters, "name", name);
        putIfNotEmpty(parameters, "photo", photo);
        putIfNotEmpty(parameters, "sex", sex);
        return parameters;
    }
}
