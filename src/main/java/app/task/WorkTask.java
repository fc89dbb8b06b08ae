package app.task;

/**
 * A finished piece of background work, as handed to the listeners that wait for it.
 */
public class WorkTask {
}
