/*
 * Error thrown when the Kotlin reflection implementation is absent at runtime. Its four
 * constructors mirror Error's, and the no-argument one supplies a default message that names
 * kotlin-reflect.jar.
 */
package reflection;

import org.jetbrains.annotations.Nullable;

public final class ReflectionUnavailableError extends Error {
   public ReflectionUnavailableError() {
      super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
   }

   /**
    * Message and cause may be null; they are passed unchanged to Error.
    */
   public ReflectionUnavailableError(@Nullable String message) {
      super(message);
   }

   public ReflectionUnavailableError(@Nullable String message, @Nullable Throwable cause) {
      super(message, cause);
   }

   public ReflectionUnavailableError(@Nullable Throwable cause) {
      super(cause);
   }
}
