/*
 * Declares no methods, so implementing it places no obligations on a class.
 */
package com.velbedor.duck.ui.home;

public interface HostCallback {}
