/*
 * Pay page data tree: a paid flag, one Product with its VIP plans, and two Orders. Every class
 * here is Serializable, so the whole tree can go into a Bundle or Intent extra; a field of a
 * non-serializable type added to any of them would make that fail. Fields have getters only, so
 * values stay as parsed, and any value the answer leaves out is null or false.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.io.Serializable;
import java.util.List;

/**
 * The pay page's data (pay/goPay): whether the user has paid, the VIP plans on sale, and the
 * current or pending order.
 */
public class GoPayData implements Serializable {
    private boolean pay;
    private Product product;
    private Order order;
    private Order preOrder;

    public boolean isPay() {
        return pay;
    }

    public Product getProduct() {
        return product;
    }

    public Order getOrder() {
        return order;
    }

    public Order getPreOrder() {
        return preOrder;
    }

    public static class Product implements Serializable {
        /**
         * Null when the answer has no plan list, so callers check before iterating.
         */
        private List<VipTypeInfo> vipTypeInfo;
        private String name;
        /**
         * Prices are strings kept as the server wrote them; parse them before any arithmetic.
         */
        private String aliPrice;
        private String wxPrice;
        private String buyInfo;

        public String getName() {
            return name;
        }

        public String getAliPrice() {
            return aliPrice;
        }

        public String getWxPrice() {
            return wxPrice;
        }

        public String getBuyInfo() {
            return buyInfo;
        }

        public List<VipTypeInfo> getVipTypeInfo() {
            return vipTypeInfo;
        }
    }

    public static class VipTypeInfo implements Serializable {
        private String vipTypeNum;
        private String title;
        private String description;
        /**
         * Also a string, as with the product prices, and shown as given.
         */
        private String price;
        private String promote;
        private boolean deleteLine;

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getPromote() {
            return promote;
        }

        public boolean isDeleteLine() {
            return deleteLine;
        }
    }

    public static class Order implements Serializable {
        private String orderNum;
        /**
         * A string, unlike VipInfoEntity's long expireTime; compare times only after parsing.
         */
        private String expireTime;

        public String getOrderNum() {
            return orderNum;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
