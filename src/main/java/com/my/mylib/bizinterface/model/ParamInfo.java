/*
 * Holds sign-in profile fields as public mutable strings. fromWechat fills one from a key-value
 * map, and ThirdPartyLoginRequest.fromParamInfo reads it to build a validated login request.
 */
package com.my.mylib.bizinterface.model;

import java.util.Map;

public class ParamInfo {
    public String authname;
    public String authtype;
    public String email;
    public String openid;
    public String telephone;
    public String weixin;
    public String qq;
    public String name;
    public String photo;
    public String sex;

    public String authunionid;
    public String authpassword;

    /**
     * Always sets authtype to "WX". With a null map every other field stays null, and the "name"
     * value is written to both name and authname.
     */
    public static ParamInfo fromWechat(Map<String, String> map) {
        ParamInfo info = new ParamInfo();
        info.authtype = "WX";
        if (map != null) {
            info.authunionid = map.get("unionid");
            info.openid = map.get("openid");
            String nameStr = map.get("name");
            info.name = info.authname = nameStr;
            info.photo = map.get("iconurl");
            info.sex = map.get("gender");
        }
        return info;
    }

}
