package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * The user's rights records (what was bought and used), newest first as the server sends them.
 */
public class UserRecordResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }
    }
}
