/*
 * Holds the server endpoint URLs as compile-time String constants, grouped by feature: payment,
 * game lookup, user account, points mall, rebates and posts. Most entries append a path to
 * APP_DOMAIN, whose trailing slash means the paths start without one; INDEX and GET_PLATFORM carry
 * no host, and RequestSuccess is not a path. Interface fields are implicitly public static final,
 * and these are built only from literals. Their values are therefore inlined into the classes that
 * use them, so changing one means recompiling those classes.
 */
package com.dalsalor.common.okhttp;

public interface Api {

    /**
     * Ends in a slash, so every path appended below begins directly with its first segment;
     * changing the scheme or host here changes every absolute endpoint at once.
     */
    String APP_DOMAIN = "https://app.gamecenter.example/";

    /**
     * The payment entries sit under index/recharge, while the points-mall entries further down
     * share index/integralmall.
     */
    String PTB_PAY = APP_DOMAIN + "index/recharge/rechargeshouyou"; //手柄/用户币充值
    String WECHAT_PAY = APP_DOMAIN + "index/recharge/wechat"; //微信充值
    String ALIPAY = APP_DOMAIN + "index/recharge/rechargeali"; //支付宝充值

    /**
     * A relative prefix with no host; it ends in a slash, so GET_PLATFORM becomes
     * "Index/index/getplatform".
     */
    String INDEX = "Index/index/";
    /**
     * Same path as APP_GAME_PLATFORMS but without APP_DOMAIN, so it has to be resolved against a
     * base URL before it can be requested.
     */
    String GET_PLATFORM = INDEX + "getplatform";
    String GET_SEARCH_RESULT = APP_DOMAIN + "index/index/gamenameDropListtwo";//游戏搜索
    String GET_DOWNLOAD_URL = APP_DOMAIN + "index/index/getGameDownload"; // 下载链接

    String GET_USER_SERVICE = APP_DOMAIN + "index/index/getAppInfo"; //用户服务协议
    String GET_RECENT_GAMES = APP_DOMAIN + "index/index/latelyPayGame"; // 最近服务的游戏
    /**
     * Path casing differs between entries (Index/Index here, index/index elsewhere) and is kept
     * exactly as each string is written.
     */
    String CHECK_GAME_IS_LOGIN = APP_DOMAIN + "Index/Index/checkGoodsIslogin";
    String GET_PLAY_ACCOUNT = APP_DOMAIN + "index/user/getPayGameaccount"; //游戏账号账户列表


    /**
     * Separate from GET_SEARCH_RESULT; the two search entries point at different paths.
     */
    String GET_GAME_SEARCH = APP_DOMAIN + "index/index/checkgamename23"; // 游戏搜索
    String GET_GAME_SEARCH_HOT_COMMENT = APP_DOMAIN + "index/index/checkhotcomment23"; // 获取热评
    String GET_GAME_CAN_PAY = APP_DOMAIN + "index/index/checkGamePayType"; // 获取游戏支持的支付方式
    String GET_GAME_ACCOUNT = APP_DOMAIN + "index/user/getGameAccount"; // 获取游戏账号
    String GET_GAME_DOWNLOAD_INFO = APP_DOMAIN + "index/index/getgamedownloadinfox"; // 获取游戏详情
    String GET_GAME_DISCOUNTX = APP_DOMAIN + "index/index/checkgamediscountx"; // 游戏折扣
    String GET_HOME_GAME_SEARCH_RECORD_LIST = APP_DOMAIN + "index/Game/homeGameSearchRecordList"; // 获取首页游戏搜索记录
    String GET_GAME_SEARCH_RECORD_LIST = APP_DOMAIN + "index/Game/gameSearchRecordList"; // 获取游戏搜索记录列表接口



    String SET_PAY_PWD = APP_DOMAIN + "index/user/setUserPaypwd";//背包设置支付密码
    String APP_GAME_PLATFORMS = APP_DOMAIN + "Index/index/getplatform";//获取平台分类
    String GET_USER_ACCOUNT = APP_DOMAIN + "index/recharge/checkUser"; //验证账号是否一致
    String GET_DISCOUNT = APP_DOMAIN + "index/recharge/playAccountdiscount"; //获取账号折扣

    String LOGIN = APP_DOMAIN + "index/user/userLogin";//登录
    String CHECK_TOKEN = APP_DOMAIN + "index/user/getNowToken";//token验证

    String GET_CLASSFY_GAME_ID = APP_DOMAIN + "index/index/getClassGameid";//获取游戏列表
    String TO_SUBPACKAGE = APP_DOMAIN+"index/index/subpackage";//分包下载
    String TRACK_ENVENT = APP_DOMAIN+"index/Location/appuserActionAdd";//上报
    /**
     * Not an endpoint: the plain string "0" with no domain prefix, kept among the URLs.
     */
    String RequestSuccess = "0";
    String GAME_IS_CHECK = APP_DOMAIN + "index/recharge/pffobidCheck";//充值游戏是否支持秒冲
    String GAME_IS_DENOMINATION = APP_DOMAIN + "Index/Index/getGameDenomination";//充值面额

    //积分
    String GET_BANLANCE = APP_DOMAIN + "index/user/getAppBalance";//游戏点卷和脚币余额
    String GET_MY_SCORE_LIST = APP_DOMAIN + "index/integralmall/myScoreList";//脚币记录
    String GET_EXCHANGE_RECORD = APP_DOMAIN + "index/integralmall/chargeList";//兑换记录
    String GET_VOUCHER = APP_DOMAIN + "index/integralmall/chargeMyVoucherList";//兑换游啦币
    String GET_PAY_INTERGRATION = APP_DOMAIN + "index/integralmall/getGameRechargeScore";//充值可获得脚币
    String USER_SIGN_IN = APP_DOMAIN + "index/integralmall/signIn";//获取签到状态用户签到兑换
    String GET_USER_ADDRESS = APP_DOMAIN + "index/integralmall/appuserAddress";//收货地址
    String GET_USER_SCORE = APP_DOMAIN + "index/integralmall/getAppuserScore";//用户脚币
    String GET_GOODS_INFO = APP_DOMAIN + "index/integralmall/goodsInfo";//商品详情
    String GET_ALL_GOOS = APP_DOMAIN + "index/integralmall/recommendGoods";//所有商品信息商品分类及所有商品
    String GET_GRADE_TASK_LIST = APP_DOMAIN + "index/integralmall/planList";//会员任务列表
    String GOODS_CHARGE_ADD = APP_DOMAIN + "index/integralmall/goodsChargeAdd";//商品兑换
    String GET_RECOMMEND_GOODS = APP_DOMAIN + "index/integralmall/goodsList";//商品首页

    //返利
    String GET_CHARGE_MONEY = APP_DOMAIN + "Index/user/getGameActivityMoney";
    String COMMIT_REBATE = APP_DOMAIN + "Index/user/gameActivityAdd23";
    String DELETE_REBATE = APP_DOMAIN + "Index/user/gameActivityApplyDel";
    String GET_REBATE_MSG = APP_DOMAIN + "Index/user/gameActivityInfo";
    String GET_MINILADING = APP_DOMAIN + "index/index/getMinimumLading";
    String GET_CHECK_ACCOUNT = APP_DOMAIN + "index/user/checkGetAcccount";
    String GET_YXF_ACCOUNT = APP_DOMAIN + "Index/user/getYxfAccount";

    //动态
    String GET_FRIEND_DEFAULT_GAME = APP_DOMAIN + "index/friends/getDefaultGame";//发布默认游戏
    String UPLOAD_FRIENDS = APP_DOMAIN + "index/friends/uploadFriends";//发布动态
}
