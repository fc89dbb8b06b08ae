package com.my.mylib.bizinterface.model;

import java.util.List;
import java.util.Objects;

/**
 * A coin spending not yet sent to the server; list holds the queued ones when this is the cache.
 */
public class ConsumeCoinInfo {
    private String consumecoins;
    private String descinfo;
    private String consumetype;
    private List<ConsumeCoinInfo> list;

    public String getConsumecoins() {
        return consumecoins;
    }

    public void setConsumecoins(String consumecoins) {
        this.consumecoins = consumecoins;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getConsumetype() {
        return consumetype;
    }

    public void setConsumetype(String consumetype) {
        this.consumetype = consumetype;
    }

    public List<ConsumeCoinInfo> getList() {
        return list;
    }

    public void setList(List<ConsumeCoinInfo> list) {
        this.list = list;
    }

    /** Whether other is the same spending: same amount, description and type (null-safe). */
    public boolean isSameConsume(ConsumeCoinInfo other) {
        return other != null && Objects.equals(consumecoins, other.consumecoins)
                && Objects.equals(descinfo, other.descinfo) && Objects.equals(consumetype, other.consumetype);
    }
}
