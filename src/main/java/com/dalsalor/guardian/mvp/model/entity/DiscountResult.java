/*
 * Gson target for a discount list, where result holds one Discount per game. Gson fills fields by
 * their exact names, so renaming a field breaks parsing. A missing number stays 0 and a missing
 * string stays null, as in the tests' rows without reward.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

public class DiscountResult {
    private List<Discount> result;

    public static class Discount {
        private String frist_discount;
        private String refill_discount;
        private String gamename;
        private String platformid;
        private int show_discount;
        private int returnscore;
        private int reward;
        private int activity_status;
        /**
         * A fraction held as text. The tests expect 0.05 to show as 5 points per unit charged and
         * 0.1 to show as 10%.
         */
        private String rebate;
        private String activity_time;
        private String activity_remark;

        public String getFrist_discount() {
            return frist_discount;
        }

        public String getRefill_discount() {
            return refill_discount;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPlatformid() {
            return platformid;
        }

        public int getShow_discount() {
            return show_discount;
        }

        public int getReturnscore() {
            return returnscore;
        }

        public int getReward() {
            return reward;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public String getRebate() {
            return rebate;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public String getActivity_remark() {
            return activity_remark;
        }
    }
}
