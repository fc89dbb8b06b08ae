package app.callback2;

/**
 * The multi-role callback (see AudioData) by the name some callers use: kind picks the role and
 * target is the object that role works on.
 */
public class AreaHost extends AudioData {

    public AreaHost(int kind, Object target) {
        super(kind, target);
    }
}
