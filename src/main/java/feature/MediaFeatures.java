package feature;

import app.toolbar.MediaType;
import app.toolbar.ToolFeature;

import java.util.EnumSet;

/**
 * Which item tools apply to a kind of media: audio gets every tool, video the ones that work on
 * its sound track, text and missing files only the file actions.
 */
public final class MediaFeatures {

    public static EnumSet<ToolFeature> featuresFor(MediaType type) {
        if (type == null) {
            type = MediaType.INVALID;
        }
        switch (type) {
            case AUDIO:
                return EnumSet.allOf(ToolFeature.class);
            case VIDEO:
                return EnumSet.of(ToolFeature.AUDIO_FORMAT, ToolFeature.VOCAL_SPLIT,
                        ToolFeature.RENAME, ToolFeature.EXPORT, ToolFeature.DELETE);
            case TEXT_ONLY:
                return EnumSet.of(ToolFeature.RENAME, ToolFeature.EXPORT, ToolFeature.DELETE);
            default:
                return EnumSet.of(ToolFeature.DELETE);
        }
    }
}
