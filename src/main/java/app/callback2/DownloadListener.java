package app.callback2;

/**
 * The multi-role callback (see AudioData) by the name most callers use: kind picks the role and
 * target is the object that role works on.
 */
public class DownloadListener extends AudioData {

    public DownloadListener(int kind, Object target) {
        super(kind, target);
    }
}
