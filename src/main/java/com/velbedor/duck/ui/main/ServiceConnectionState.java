/*
 * Three states of a service binding: not bound, binding in progress, and connected.
 */
package com.velbedor.duck.ui.main;

public enum ServiceConnectionState {
    UNBOUND,
    BINDING,
    CONNECTED
}
