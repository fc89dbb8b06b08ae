package app.callback2;

public abstract class BaseTask {
    public ClickListener2 callback;
    public boolean defaultOutput = false;
    public String command = "";
}
