/*
 * Adds to BaseFunction an invoke taking one Object, returning Object.
 */
package app.functional;

import app.base.BaseFunction;

// 一个参数的函数
public interface Function1 extends BaseFunction {
    public Object invoke(Object arg);
}
