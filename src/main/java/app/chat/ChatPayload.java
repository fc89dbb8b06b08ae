package app.chat;

/**
 * One parsed event of the AI generation stream: the text (screenSize), whether the stream ended
 * (sCachedToken), and for a failed event its code (sLogTag) and message (errorMsg).
 */
public class ChatPayload {
    public String screenSize = "";
    public boolean sCachedToken;
    public String sLogTag;
    public String errorMsg;
}
