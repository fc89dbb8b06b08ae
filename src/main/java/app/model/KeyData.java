/*
 * Serializable holder for one user's account values: an ad-removal flag, coins, VIP status and end
 * time, and three point balances. It has only constructors and plain accessors, with no validation
 * or derived values.
 */
package app.model;

import java.io.Serializable;

public final class KeyData implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 7469021523456972352L;

    private long id;

    /**
     * These initial values apply only through the no-argument constructor, because the full
     * constructor overwrites every field.
     */
    private long userid = 0L;
    private boolean isDelAd = false;
    private int localCoins = 0;

    /**
     * An empty instance reports a VIP status of -1 rather than 0, and an empty end-time string
     * rather than null.
     */
    private int vipStatus = -1;
    private String vipEndTime = "";
    private int remainingFreePoints = 0;
    private int advertPoints = 0;
    private int remainingVipPoints = 0;

    /**
     * Assigns all nine fields exactly as given, with no range checks, so vipEndTime can be null
     * here.
     */
    public KeyData(long id, long userid, boolean isDelAd, int localCoins, int vipStatus, String vipEndTime,
                   int remainingFreePoints, int advertPoints, int remainingVipPoints) {
        this.id = id;
        this.userid = userid;
        this.isDelAd = isDelAd;
        this.localCoins = localCoins;
        this.vipStatus = vipStatus;
        this.vipEndTime = vipEndTime;
        this.remainingFreePoints = remainingFreePoints;
        this.advertPoints = advertPoints;
        this.remainingVipPoints = remainingVipPoints;
    }

    public KeyData() {
    }

    @Override
    public String toString() {
        // Prints only the first six fields; the free, advert and VIP point balances do not appear
        // in the output.
        return "KeyData{" +
                "id=" + id +
                ", userid=" + userid +
                ", isDelAd=" + isDelAd +
                ", localCoins=" + localCoins +
                ", vipStatus=" + vipStatus +
                ", vipEndTime='" + vipEndTime + '\'' +

                '}';
    }

    public int getAdvertPoints() {
        return this.advertPoints;
    }

    public long getId() {
        return this.id;
    }

    /**
     * getIsDelAd and isDelAd read the same field, so either accessor name style works.
     */
    public boolean getIsDelAd() {
        return this.isDelAd;
    }

    public int getLocalCoins() {
        return localCoins;
    }

    public int getRemainingFreePoints() {
        return this.remainingFreePoints;
    }

    public int getRemainingVipPoints() {
        return this.remainingVipPoints;
    }

    public long getUserid() {
        return userid;
    }

    public String getVipEndTime() {
        return this.vipEndTime;
    }

    public int getVipStatus() {
        return this.vipStatus;
    }

    public boolean isDelAd() {
        return this.isDelAd;
    }

    public void setAdvertPoints(int advertPoints) {
        this.advertPoints = advertPoints;
    }

    /**
     * setDelAd and setIsDelAd both write the same flag.
     */
    public void setDelAd(boolean isDelAd) {
        this.isDelAd = isDelAd;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDelAd(boolean isDelAd) {
        this.isDelAd = isDelAd;
    }

    public void setLocalCoins(int localCoins) {
        this.localCoins = localCoins;
    }

    public void setRemainingFreePoints(int remainingFreePoints) {
        this.remainingFreePoints = remainingFreePoints;
    }

    public void setRemainingVipPoints(int remainingVipPoints) {
        this.remainingVipPoints = remainingVipPoints;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
