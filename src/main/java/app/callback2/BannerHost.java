package app.callback2;

/**
 * The multi-role callback (see AudioData) by the name some callers use: kind picks the role and
 * target is the object that role works on.
 */
public class BannerHost extends AudioData {

    public BannerHost(int kind, Object target) {
        super(kind, target);
    }
}
