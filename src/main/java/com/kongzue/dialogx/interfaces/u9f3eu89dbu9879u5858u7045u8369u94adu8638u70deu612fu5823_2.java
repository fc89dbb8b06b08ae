/*
 * Declares an empty abstract class with no members, usable only through subclasses.
 */
package com.kongzue.dialogx.interfaces;

public abstract class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {
}
