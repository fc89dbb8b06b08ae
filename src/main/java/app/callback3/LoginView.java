package app.callback3;

public interface LoginView {
    void onSuccess();

    void onFailed(String str);
}
