/*
 * Declares a single success callback that receives a string result.
 */
package account;

/**
 * 成功时回调结果
 */
public interface ErrorListener {

    void onSuccess(String spareNum);
}
