package app.image.loader;

/** Indicates that we were unable to find an {@link ImageHeaderParser} to parse the image header. */
public final class NoImageHeaderParserException extends LoadException {
  /**
   * The message is fixed, and no cause is attached.
   */
  public NoImageHeaderParserException() {
    super("Failed to find image header parser.");
  }
}
