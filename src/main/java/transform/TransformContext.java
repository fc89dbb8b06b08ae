package transform;

/** What a utilities factory is created for (see utils.FileUtils.createUtils). */
public interface TransformContext {
}
