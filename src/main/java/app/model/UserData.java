/*
 * Serializable holder for a user's profile: name and ids, contact handles, third-party login
 * fields, location, coin count, purchased-music string, and guest session values. String fields
 * default to empty strings rather than null, sex defaults to 2 and the server index string to "0",
 * so a no-arg instance returns non-null strings. isValid decides whether the object carries a
 * usable identity, either a user id or a complete guest pair of sid and guestid. toString prints
 * only the auth type and whether a user id is present.
 */
package app.model;

import app.util2.StringUtils;

import java.io.Serializable;

public final class UserData implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable; changing it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = 7469021523456972350L;

    /**
     * The empty-string default keeps getName non-null unless a setter or the full constructor
     * passes null.
     */
    private String name = "";
    //用户名
    private long id;
    /**
     * A non-empty value here makes isValid true on its own and makes toString report
     * loggedIn=true.
     */
    private String userid = "";
    //用户ID
    private int sex = 2;
    //用户性别
    private String qq = "";
    //用户QQ
    private String telephone = "";
    //用户电话
    private String weixin = "";
    //用户微信
    private String email = "";
    //用户邮箱
    private String photo = "";
    //用户头像
    private int netCoins = 0;
    //用户净币
    private String authType = "";
    //如果是第三者登陆的话，第三者的类型
    private String authName = "";
    //如果是第三者登陆的话，第三方的用户名
    private String authPassword = "";
    //如果是第三者登陆的话，第三方的密码
    private String authUnionid = "";
    //如果是第三者登陆的话，第三方的unionid
    private String province = "";
    //用户所在的省
    private String city = "";
    //用户所在的市
    private String area = "";
    //用户所在的区
    private String serverupdateindexinclient = "0";
    /**
     * This value counts in isValid only together with a non-empty guestid; either one alone is not
     * enough.
     */
    private String sid = "";
    //游客sid
    private String musicPurchase = "";
    //用户已购买的音乐列表
    private String guestid = "";
    //游客ID

    public UserData() {
    }

    public String getArea() {
        return area;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthUnionid() {
        return authUnionid;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getGuestid() {
        return guestid;
    }

    /**
     * The numeric id is a primitive long defaulting to 0, separate from the string userid that
     * isValid checks.
     */
    public long getId() {
        return id;
    }

    public String getMusicPurchase() {
        return musicPurchase;
    }

    public String getName() {
        return name;
    }

    public int getNetCoins() {
        return netCoins;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProvince() {
        return province;
    }

    public String getQq() {
        return qq;
    }

    public String getServerupdateindexinclient() {
        return serverupdateindexinclient;
    }

    public int getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserid() {
        return userid;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * Checks the user id first, then falls back to the guest pair, with each field judged by
     * StringUtils.isNotEmpty. For example, userid "" with sid "s1" and guestid "" gives false, and
     * the same values with guestid "g1" give true.
     */
    public boolean isValid(){
        if(StringUtils.isNotEmpty(userid)){
            return  true;
        }else if(StringUtils.isNotEmpty(sid)&&StringUtils.isNotEmpty(guestid)){
            return  true;
        }else {
            return false;
        }

    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setAuthUnionid(String authUnionid) {
        this.authUnionid = authUnionid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMusicPurchase(String musicPurchase) {
        this.musicPurchase = musicPurchase;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetCoins(int netCoins) {
        this.netCoins = netCoins;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Stored as a string with a default of "0"; the setter accepts any value and does not parse
     * it.
     */
    public void setServerupdateindexinclient(String serverupdateindexinclient) {
        this.serverupdateindexinclient = serverupdateindexinclient;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Only authType and a boolean derived from userid are printed. Contact fields, ids and
     * authPassword never appear in the result.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "authType='" + authType + '\'' +
                ", loggedIn=" + StringUtils.isNotEmpty(userid) +
                '}';
    }

    /**
     * Copies every argument verbatim with no null-to-empty substitution, so a null argument
     * replaces the empty-string default, and getters can then return null.
     */
    public UserData(String name, long id, String userid, int sex, String qq, String telephone, String weixin, String email,
                    String photo, int netCoins, String authType, String authName, String authPassword, String authUnionid,
                    String province, String city, String area, String serverupdateindexinclient, String sid, String musicPurchase,
                    String guestid) {
        this.name = name;
        this.id = id;
        this.userid = userid;
        this.sex = sex;
        this.qq = qq;
        this.telephone = telephone;
        this.weixin = weixin;
        this.email = email;
        this.photo = photo;
        this.netCoins = netCoins;
        this.authType = authType;
        this.authName = authName;
        this.authPassword = authPassword;
        this.authUnionid = authUnionid;
        this.province = province;
        this.city = city;
        this.area = area;
        this.serverupdateindexinclient = serverupdateindexinclient;
        this.sid = sid;
        this.musicPurchase = musicPurchase;
        this.guestid = guestid;
    }
}
