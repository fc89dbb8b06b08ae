package app.target;

/** Told the size a target wants, once the target knows it (width, height in pixels). */
public interface SizeCallback {

    void target(int width, int height);
}
