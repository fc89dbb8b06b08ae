package com.velbedor.duck.ui.home;

import com.velbedor.duck.baseutils.utils.RecordDao;

import java.util.ArrayList;

import app.model.RecordInfo;

/** Saves a record's segments and AI texts off the main thread. */
public final class SegmentSaveRunnable implements Runnable {
    public final RecordInfo record;
    public final ArrayList times, contents, speakers, titles, checklists, attachments;
    public final String meeting, todo, polish;
    public final long updatedAt;

    public SegmentSaveRunnable(RecordInfo record, ArrayList times, ArrayList contents, ArrayList speakers, ArrayList titles,
                               ArrayList checklists, ArrayList attachments, String meeting, String todo, String polish, long updatedAt) {
        this.record = record;
        this.times = times;
        this.contents = contents;
        this.speakers = speakers;
        this.titles = titles;
        this.checklists = checklists;
        this.attachments = attachments;
        this.meeting = meeting;
        this.todo = todo;
        this.polish = polish;
        this.updatedAt = updatedAt;
    }

    @Override
    public void run() {
        RecordDao.loadData(record, times, contents, speakers, titles, checklists, attachments, meeting, todo, polish, updatedAt);
    }
}
