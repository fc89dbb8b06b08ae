package app.image.loader;

import androidx.annotation.NonNull;

/** Thrown when no ModelLoaders can be found for a given model. */
public final class MissingModelLoaderException extends LoadException {

  /**
   * The model is turned into text by string concatenation, which gives "null" for a null model.
   */
  public MissingModelLoaderException(@NonNull Object model) {
    super("Failed to find any ModelLoaders for model: " + model);
  }

  /**
   * The message names both the model class and the data class.
   */
  public MissingModelLoaderException(@NonNull Class<?> model, @NonNull Class<?> dataClass) {
    super("Failed to find any ModelLoaders for model: " + model + " and data: " + dataClass);
  }
}
