/*
 * Holds one page of usage history records: the page number, page size, total count and the list of
 * records for that page. It is a serializable bean with plain accessors and no derived values.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;
import java.util.List;

public class DataUseHistorys implements Serializable {

    /**
     * The int fields default to 0 when unset.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Nothing checks total or pageSize against the size of this list, so each value is stored
     * exactly as given and the list may be null.
     */
    private List<Record> records;
    private int total;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Record> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
