package app.lifecycle;

/**
 * Callback set for lifecycle events that a LifecycleDispatcher forwards to its listeners.
 */
public interface LifecycleListener {
	/** 销毁事件 */
	void onDestroy();
	/** 启动事件 */
	void onStart();
	/** 停止事件 */
	void onStop();
}
