/*
 * Holds one AudioRecorder, created when the class loads and shared through a static field.
 */
package recorder;

/**
 * 共享的录音实例
 */
public abstract class RecordTasks {
    public static final AudioRecorder instance = new AudioRecorder();
}
