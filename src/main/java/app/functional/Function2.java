/*
 * Adds to BaseFunction an invoke taking two Objects, returning Object.
 */
package app.functional;

import app.base.BaseFunction;

// 二个参数的函数
public interface Function2 extends BaseFunction {
    public Object invoke(Object arg1, Object arg2);
}
