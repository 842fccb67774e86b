/*
 * Gson target for VIP data, nested as data.result.platform. Each platform has a name, an icon and
 * a discount kept as text, such as "0.85".
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

public class VipResult {
    private DataBeanX data;

    public static class DataBeanX {
        private Result result;

        public static class Result {
            /**
             * Null when the answer has no platform list.
             */
            private List<Platform> platform;

            public static class Platform {
                private String name;
                private String discount;
                private String icon;

                public String getName() {
                    return name;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
