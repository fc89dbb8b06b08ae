package app.charge;

/** Told when a timed charge step (such as a coupon countdown) has finished. */
public interface ChargeSubmitCallback {
    void onSuccess();
}
