package app.deviceid2;

import android.content.Context;

import deviceid.DeviceIdInterface;

/**
 * DeviceIdHolder 类集中持有 Context、DeviceIdInterface 实例以及服务连接回调。
 */
public final class DeviceIdHolder {
    // ==========================
    // 字段（成员变量）
    // ==========================

    // 持有的上下文。
    public Context context = null;

    // 持有设备 ID 服务的 AIDL 接口实例。
    public DeviceIdInterface deviceIdService;
    // 持有与 DeviceIdService 连接的回调实例。
    public DeviceIdConnection connection;
}
