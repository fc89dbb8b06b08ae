package media;

/**
 * Something the audio player reads sound data from.
 */
public interface MediaSource {
}
