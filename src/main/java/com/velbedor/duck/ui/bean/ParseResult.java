/*
 * Mutable holder of a text with float start and end delays.
 */
package com.velbedor.duck.ui.bean;

public class ParseResult {
    public String text;
    public float startDelay;
    public float endDelay;
}
