package app.task;

/**
 * The toaster under the name the application's setup uses; its static fields are the toaster's.
 */
public abstract class AudioListAdapter3 extends MessageToaster {
}
