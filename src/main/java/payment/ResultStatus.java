package payment;

/**
 * Alipay result codes and their messages.
 */
public enum ResultStatus {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常"),
    ACTIVITY_NOT_START_EXIT(6007, "支付未完成"),
    PARAMS_ERROR(4001, "参数错误"),
    DOUBLE_REQUEST(5000, "重复请求"),
    PAY_WAITTING(8000, "支付结果确认中");

    private final int status;
    private final String memo;

    ResultStatus(int status, String memo) {
        this.status = status;
        this.memo = memo;
    }

    public int getStatus() {
        return status;
    }

    public String getMemo() {
        return memo;
    }

    /** The status for a code; an unknown code counts as FAILED. */
    public static ResultStatus fromStatus(int status) {
        for (ResultStatus s : values()) {
            if (s.status == status) {
                return s;
            }
        }
        return FAILED;
    }

    public static ResultStatus fromCode(String code) {
        try {
            return fromStatus(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            return FAILED;
        }
    }
}
