/*
 * Describes the home page sample categories: a status, a description and a list of items, each
 * with a category, a name and an order value. Both classes build their own toString, and the outer
 * one prints each item through the list's toString, which calls ItemsBean.toString.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * 首页示例分类信息
 */
public class HomeSampleCategory {

    private String status; // 状态
    private String descinfo; // 描述信息
    /**
     * Null when the response has no items, so callers must check before iterating.
     */
    private List<ItemsBean> items;

    public String getDescinfo() {
        return descinfo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HomeSampleCategory{");
        sb.append("status='").append(status).append('\'');
        sb.append(", descinfo='").append(descinfo).append('\'');
        // List.toString calls ItemsBean.toString for each element, so every item's fields appear
        // in the log line.
        sb.append(", items=").append(items);
        sb.append('}');
        return sb.toString();
    }

    public static class ItemsBean {

        private String category;
        private String name;
        /**
         * Kept as text, so any numeric ordering needs parsing first, because text order puts "10"
         * before "9".
         */
        private String order;

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ItemsBean{");
            sb.append("category='").append(category).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", order='").append(order).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
