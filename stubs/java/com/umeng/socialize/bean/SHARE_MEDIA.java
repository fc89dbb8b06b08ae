// Stand-in for Umeng share's SHARE_MEDIA: the platforms a share or sign-in can go to, each
// with its short name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession"), WEIXIN_CIRCLE("wxtimeline"), WEIXIN_FAVORITE("wxfavorite"), QQ("qq"), QZONE("qzone"),
    SINA("sina"), DINGTALK("dingtalk"), MORE("more");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
