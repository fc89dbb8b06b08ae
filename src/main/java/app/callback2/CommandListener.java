/*
 * Callback for a command run: a final result code with output text, and progress updates.
 */
package app.callback2;

public interface CommandListener
{
	void cmdResult(int result, String output);
    void cmdProgress(int progress);
}
