package app.ai.model;

/**
 * 接收 short[] 数据的回调。
 */
public interface DataCallback {
    /**
     * count gives how many entries of data are meaningful.
     */
    void onData(int count, short[] data);
}
