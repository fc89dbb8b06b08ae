/*
 * Declares an empty interface with no methods or constants.
 */
package com.kongzue.dialogx.interfaces;

public interface u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 {
}
