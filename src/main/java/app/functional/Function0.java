/*
 * Adds to BaseFunction a single invoke method returning an untyped Object.
 */
package app.functional;

import app.base.BaseFunction;

// 零个参数的函数
public interface Function0 extends BaseFunction {
    public Object invoke();
}
