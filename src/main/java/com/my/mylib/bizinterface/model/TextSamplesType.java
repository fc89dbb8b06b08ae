package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Categories of sample texts, in the order given by each item's order field.
 */
public class TextSamplesType {
    private String status;
    private String descinfo;
    private List<ItemsBean> items;

    public String getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String id;
        private String name;
        private String type;
        private String order;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getOrder() {
            return order;
        }
    }
}
