package utils;

import app.util2.StringUtils;
import transform.TransformContext;

/** Makes the string utilities used for a transform context. */
public interface FileUtils {

    StringUtils createUtils(TransformContext context);
}
