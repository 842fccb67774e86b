/*
 * Gson target for one order row: the top-level type picks the kind of row and order holds the
 * details. Fields are filled by name, so a missing number reads as 0 and a missing string reads as
 * null.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * An order row of a charge list: type 0 a home charge row, 1 a recent game row.
 */
public class GamesItem {
    private int type;
    /**
     * Public and read directly by callers. It is null when the JSON has no order object.
     */
    public Order order;

    public int itemType() {
        return type;
    }

    public static class Order {
        /**
         * The tests' paid rows set this to 1; a row without the key reads as 0.
         */
        private int ispay;
        private int show_discount;
        private String frist_discount;
        private String refill_discount;
        /**
         * Separate from the outer int type: this is a string from inside the order object, such as
         * "2" in the tests' home rows.
         */
        private String type;
        private int returnscore;
        private int activity_status;
        private String rebate;
        private String pfgamename;
        private String gameicon;
        private String platformname;
        private String platformicon;
        private String goodstype;

        public int getIspay() {
            return ispay;
        }

        public int getShow_discount() {
            return show_discount;
        }

        public String getFrist_discount() {
            return frist_discount;
        }

        public String getRefill_discount() {
            return refill_discount;
        }

        public String getType() {
            return type;
        }

        public int getReturnscore() {
            return returnscore;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public String getRebate() {
            return rebate;
        }

        public String getPfgamename() {
            return pfgamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getPlatformname() {
            return platformname;
        }

        public String getPlatformicon() {
            return platformicon;
        }

        public String getGoodstype() {
            return goodstype;
        }
    }
}
