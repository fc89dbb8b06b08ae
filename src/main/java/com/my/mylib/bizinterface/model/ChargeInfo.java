/*
 * Holds a product list response whose entries may sit under either data or product, and getProduct
 * joins the two by falling back from product to data. ProductBean stores several values under two
 * spellings, such as productId and productid, and its main getters return the second spelling when
 * the first is null. Both toString methods print the raw fields rather than the fallback getters,
 * so their output can differ from what the getters return.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;
import java.util.List;

public class ChargeInfo implements Serializable {

    private String code;
    /**
     * Second source for the product list; getProduct uses it only while product is null or empty.
     */
    private List<ProductBean> data;
    private String descInfo;
    private String msg;
    private List<ProductBean> product;
    private String status;


    public String getCode() {
        return code;
    }

    public List<ProductBean> getData() {
        return data;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Falls back to data only when product is null or empty and data is non-null. It then stores
     * that same list in product, so the getter changes state. For example, with product null and
     * data [a, b], it returns [a, b], and a later setData(c) no longer changes what is returned.
     * With product empty and data null, the empty list comes back.
     */
    public List<ProductBean> getProduct() {
        if (product == null || product.isEmpty()) {
            if (data != null) {
                product = data;
            }
        }
        return product;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<ProductBean> data) {
        this.data = data;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the product field directly, not through getProduct, so before the first
        // getProduct call a response that arrived only under data shows product=null. Code, msg
        // and data are not printed.
        return "ChargeInfo{" +
                "descInfo='" + descInfo + '\'' +
                ", status='" + status + '\'' +
                ", product=" + product +
                '}';
    }

    /**
     * Every value is kept as a String, prices and quantities included, so no numeric parsing or
     * validation happens in this class.
     */
    public static class ProductBean implements Serializable{
        private String appnote;
        private String appsort;
        private String duration;
        private String firstpromoteprice;
        private String id;
        private String issubscribe;
        private String isview;
        private String note;
        private String orginalprice;
        private String price;
        /**
         * Paired with productid below; getProductId reads this field first and falls back to
         * productid.
         */
        private String productId;
        /**
         * Paired with producttype below; getProductType reads this field first and falls back to
         * producttype.
         */
        private String productType;
        private String productid;
        private String productname;
        private String productpriceid;
        private String producttype;
        private String promotionPrice;
        private String quantity;
        private String realprice;
        private String sellquantity;
        private String sort;
        private String subtitle;
        private String title;

        public String getAppnote() {
            return appnote;
        }

        public String getAppsort() {
            return appsort;
        }

        public String getDuration() {
            return duration;
        }

        public String getFirstpromoteprice() {
            return firstpromoteprice;
        }

        public String getId() {
            return id;
        }

        public String getIssubscribe() {
            return issubscribe;
        }

        public String getIsview() {
            return isview;
        }

        public String getNote() {
            return note;
        }

        public String getOrginalprice() {
            return orginalprice;
        }

        /**
         * price 为空时取 orginalprice
         */
        public String getPrice() {
            // Only null triggers the fallback; an empty string price is returned as it is. For
            // example, price null with orginalprice "12" gives "12".
            return price == null ? orginalprice : price;
        }

        /**
         * productId 为空时取 productid
         */
        public String getProductId() {
            // An empty string in productId is returned rather than replaced; getProductid, below,
            // still returns the lower-case field with no fallback.
            return productId == null ? productid : productId;
        }

        /**
         * productType 为空时取 producttype
         */
        public String getProductType() {
            // Only null falls back; getProducttype returns the lower-case field alone.
            return productType == null ? producttype : productType;
        }

        public String getProductid() {
            return productid;
        }

        public String getProductname() {
            return productname;
        }

        public String getProductpriceid() {
            return productpriceid;
        }

        public String getProducttype() {
            return producttype;
        }

        /**
         * promotionPrice 为空时取 realprice
         */
        public String getPromotionPrice() {
            // Only null falls back; getRealprice still returns its own field unchanged.
            return promotionPrice == null ? realprice : promotionPrice;
        }

        /**
         * quantity 为空时取 duration
         */
        public String getQuantity() {
            // Only null falls back, so quantity "" is returned instead of duration.
            return quantity == null ? duration : quantity;
        }

        public String getRealprice() {
            return realprice;
        }

        public String getSellquantity() {
            return sellquantity;
        }

        public String getSort() {
            return sort;
        }

        public String getSubtitle() {
            return subtitle;
        }

        /**
         * title 为空时取 productname
         */
        public String getTitle() {
            // Only null falls back; an empty title is kept as it is.
            return title == null ? productname : title;
        }

        public void setAppnote(String appnote) {
            this.appnote = appnote;
        }

        public void setAppsort(String appsort) {
            this.appsort = appsort;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFirstpromoteprice(String firstpromoteprice) {
            this.firstpromoteprice = firstpromoteprice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIssubscribe(String issubscribe) {
            this.issubscribe = issubscribe;
        }

        public void setIsview(String isview) {
            this.isview = isview;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOrginalprice(String orginalprice) {
            this.orginalprice = orginalprice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public void setProductpriceid(String productpriceid) {
            this.productpriceid = productpriceid;
        }

        public void setProducttype(String producttype) {
            this.producttype = producttype;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRealprice(String realprice) {
            this.realprice = realprice;
        }

        public void setSellquantity(String sellquantity) {
            this.sellquantity = sellquantity;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Prints only the camel-case and primary fields, without the fallbacks, so a bean
            // filled only through productid, producttype, realprice, duration or productname
            // prints those entries as null.
            return "ProductBean{" +
                    "price='" + price + '\'' +
                    ", productId='" + productId + '\'' +
                    ", productType='" + productType + '\'' +
                    ", promotionPrice='" + promotionPrice + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
