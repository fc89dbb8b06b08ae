package app.callback2;

public abstract class BaseTask {
    public CommandListener callback;
    public boolean defaultOutput = false;
    public String command = "";
}
