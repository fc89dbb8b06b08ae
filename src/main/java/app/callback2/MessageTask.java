package app.callback2;

import android.os.Handler;
import android.os.Looper;

import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;

import java.util.ArrayList;
import java.util.List;

import app.media2.TaskResultHandler;

public final class MessageTask extends BaseTask {
    public final String tag;
    public final List messages;
    public final String title;

    public MessageTask(String tag, ArrayList messages, String title, TaskResultHandler taskResultHandler) {
        Handler handler = new u92adu9989u6033u847cu588cu6266_2(this, Looper.getMainLooper(), 5);
        this.messages = messages;
        this.title = title;
        callback = taskResultHandler;
        this.tag = tag;
        new ArrayList();
        handler.sendEmptyMessage(2);
    }

}
