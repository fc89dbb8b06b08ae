/*
 * Declares an empty abstract class with no members, usable only through subclasses.
 */
package com.kongzue.dialogx.interfaces;

public abstract class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2  {
}
