/*
 * Holds package names and fully qualified activity class names for the points-mall, payment and
 * game search plugins as string constants.
 */
package com.dalsalor.common.plugin;

public class PluginConfig {
    // 积分商城
    public static final String INTEGRATION_PKG = "com.dalsalor.integration";
    public static final String INTEGRATION_INTEGRAL_SHOP_ACT = "com.dalsalor.integration.mvp.ui.activity.IntegralShopActivity";
    public static final String INTEGRATION_GRADE_TASK_ACT = "com.dalsalor.integration.mvp.ui.activity.GradeTaskActivity";
    public static final String INTEGRATION_EXCHANGE_RECORD_ACT = "com.dalsalor.integration.mvp.ui.activity.ExchangeRecordActivity";
    public static final String INTEGRATION_MY_GRADE_RECORD_ACT = "com.dalsalor.integration.mvp.ui.activity.MyGradeRecordActivity";

    // 支付
    public static final String PAY_PKG = "com.dalsalor.pay";
    public static final String PAY_MAIN = "com.dalsalor.pay.PayActivity";

    // 搜索
    public static final String GAME_SEARCH = "com.dalsalor.game";
    public static final String GAME_SEARCH_ACT = "com.dalsalor.game.SearchActivity";
    public static final String GAME_SEARCH_HOT_ACT = "com.dalsalor.game.SearchHotCommentActivity";

}
