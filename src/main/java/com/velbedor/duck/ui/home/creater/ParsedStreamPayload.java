/*
 * A mutable holder for content, an end flag and an error message.
 */
package com.velbedor.duck.ui.home.creater;

public class ParsedStreamPayload {

    public String content;
    public boolean end;
    public String errorMessage;

    public ParsedStreamPayload() {
    }
}
