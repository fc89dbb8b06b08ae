/*
 * Unchecked base exception for load failures that carries only a message.
 */
package app.image.loader;

import androidx.annotation.NonNull;

public class LoadException extends RuntimeException {
  public LoadException(@NonNull String message) {
    super(message);
  }
}
