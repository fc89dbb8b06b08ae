// Stand-in for Alipay's RPC factory (obfuscated com.alipay.android.phone.mrpc.core.h). No Alipay
// gateway is reachable here: the services it makes accept every call and keep nothing (they
// answer null, false or 0).
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

public class h {
    public h(Context context) {
    }

    /** A service of the given interface for the configured gateway. */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service, ab config) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "toString":
                        return service.getSimpleName() + "@" + config.a();
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return args != null && args.length == 1 && proxy == args[0];
                }
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            if (r == void.class || !r.isPrimitive()) {
                return null;
            }
            if (r == char.class) {
                return (char) 0;
            }
            if (r == long.class) {
                return 0L;
            }
            if (r == float.class) {
                return 0f;
            }
            if (r == double.class) {
                return 0d;
            }
            if (r == byte.class) {
                return (byte) 0;
            }
            if (r == short.class) {
                return (short) 0;
            }
            return 0;
        });
    }
}
