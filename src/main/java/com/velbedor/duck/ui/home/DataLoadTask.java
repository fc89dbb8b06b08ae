/*
 * Wraps a call to RecordDao.loadData as a Runnable so it can be handed to a thread or executor.
 * The constructor captures an owner record, six lists, three strings and a time value in final
 * fields. run passes them on in the same order. Each task instance therefore always makes one
 * fixed call.
 */
package com.velbedor.duck.ui.home;

import com.velbedor.duck.baseutils.utils.RecordDao;

import java.util.ArrayList;

public final class DataLoadTask implements Runnable {
    public final ArrayList list1;
    public final ArrayList list2;
    public final ArrayList list3;
    public final ArrayList list4;
    public final ArrayList list5;
    public final ArrayList list6;
    public final String type;
    public final String name;
    public final String key;
    public final long time;
    public final app.model.RecordInfo owner;

    public DataLoadTask(app.model.RecordInfo owner, ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4, ArrayList list5, ArrayList list6,
                        String type, String name, String key, long time) {
        this.owner = owner;
        this.list1 = list1;
        this.list2 = list2;
        this.list3 = list3;
        this.list4 = list4;
        this.list5 = list5;
        this.list6 = list6;
        this.type = type;
        this.name = name;
        this.key = key;
        this.time = time;

    }

    /**
     * Does no work of its own, and the lists are not copied. Whatever loadData does with them
     * happens on the thread that runs this task.
     */
    @Override
    public final void run() {
        RecordDao.loadData(owner,
                list1,
                list2,
                list3,
                list4,
                list5,
                list6,
                type,
                name,
                key,
                time);
    }
}
