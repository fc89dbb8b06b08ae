package app.deviceid2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import deviceid.DeviceIdStub;
import deviceid.DeviceIdInterface;
import deviceid.DeviceIdProxy;

/**
 * DeviceIdConnection 类实现了 ServiceConnection 接口，
 * 用于管理与 DeviceIdService 的低级连接生命周期。
 */
public final class DeviceIdConnection implements ServiceConnection {
    // ==========================
    // 字段（成员变量）
    // ==========================

    // 反向引用：持有 DeviceIdHolder 的实例，用于写入服务接口。
    public final DeviceIdHolder holder;

    // ==========================
    // 构造方法
    // ==========================

    /**
     * 构造函数，接收 DeviceIdHolder 实例，并调用父类 Object 的初始化。
     * @param holder DeviceIdHolder 实例。
     */
    public DeviceIdConnection(DeviceIdHolder holder) {
        super(); // 显式调用 Object 构造函数

        // The holder is shared with the caller, and both callbacks write its deviceIdService
        // field, so the most recent callback decides what the holder exposes.
        this.holder = holder;
    }

    // ==========================
    // ServiceConnection 回调方法
    // ==========================

    /**
     * 当服务成功连接时被系统调用。
     *
     * 该方法负责把 IBinder 转换为 AIDL 接口并存储。
     *
     * @param name 连接的组件名。
     * @param service 服务返回的 IBinder 对象。
     */
    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder service) {
        int initFlag = DeviceIdStub.defaultCode;

        DeviceIdInterface deviceIdService;
        // A null binder leaves the holder with a null interface, as a disconnect does, so readers
        // must handle null after either callback.
        if (service == null) {
            deviceIdService = null;
        } else {
            // 同进程时直接使用本地接口，否则创建跨进程代理。
            IInterface localInterface = service.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // A local interface of the expected type is used directly; any other result, null or a
            // different type, falls back to a proxy that makes binder calls.
            deviceIdService = localInterface instanceof DeviceIdInterface
                    ? (DeviceIdInterface) localInterface
                    : new DeviceIdProxy(service);
        }

        // 将转换结果赋值给 holder 的 deviceIdService 引用。
        holder.deviceIdService = deviceIdService;
    }

    /**
     * 当服务意外断开连接时被系统调用。
     *
     * 该方法负责清理服务引用。
     *
     * @param name 断开连接的组件名。
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // 清空对服务接口的引用。
        holder.deviceIdService = null;
    }
}
