// Stand-in for Alipay's device-fingerprint bug-track service interface (no calls are made).
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String message);
}
