package util.concurrent;

import okhttp3.u5657u8db1u657cu640du54f3_2;
import okhttp3.u5cbdu7255u7ed9u678du9164_2;
import okhttp3.u863au55bcu5f63u4f6du5ca0_2;

public final class AudioData implements u863au55bcu5f63u4f6du5ca0_2 {
    public final u5cbdu7255u7ed9u678du9164_2 listener;

    public AudioData(u5cbdu7255u7ed9u678du9164_2 confirmClickListener) {
        this.listener = confirmClickListener;
    }

    /**
     * The argument is ignored; every call returns the one listener given at construction.
     */
    public final u5cbdu7255u7ed9u678du9164_2 create(u5657u8db1u657cu640du54f3_2 fileUtils) {
        return this.listener;
    }
}
