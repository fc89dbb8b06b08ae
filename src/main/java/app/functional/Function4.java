/*
 * Adds to BaseFunction an invoke taking four Objects, returning Object.
 */
package app.functional;

import app.base.BaseFunction;

// 四个参数的函数
public interface Function4 extends BaseFunction {
    public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
