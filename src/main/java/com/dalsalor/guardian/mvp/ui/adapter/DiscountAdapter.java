/*
 * Binds each discount entry of a RecyclerView list to a row. Each row shows the first-charge and
 * refill discounts as 折 values, the game name, one shared game icon, and the platform name and
 * icon looked up by the entry's platform id. convert hands every row to bindDiscount, which first
 * sets the recharge marker from rechargeType and then lets the item's show_discount and
 * activity_status flags choose which reward, points and activity labels are visible. The platform
 * map, icon URL and recharge type are fixed at construction and shared by all rows.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountResult.Discount, BaseViewHolder> {

    /**
     * Pattern "0" prints no decimals, so a rebate-derived value such as 5.0 is shown as "5".
     */
    DecimalFormat integerFormat = new DecimalFormat("0");//显示整数
    private ImageLoader imageLoader;
    private AppComponent appComponent;


    /**
     * Keyed by platform id and read for every row, so it must not be null.
     */
    private HashMap<String, Platform> platformMap;
    /**
     * One icon URL for every row; when it is empty each row shows the default game icon instead.
     */
    private String iconUrl;
    private String gameId;
    private String rechargeType;//为"2"时隐藏充值标识

    public DiscountAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DiscountResult.Discount> data, HashMap<String, Platform> platformMap, String iconUrl, String gameId, String rechargeType) {
        super(layoutResId, data);
        // The application context must be an App, since the image loader comes from its component.
        appComponent = ((App) context.getApplicationContext()).getAppComponent();
        imageLoader = appComponent.imageLoader();
        this.platformMap = platformMap;
        this.iconUrl = iconUrl;
        this.gameId = gameId;
        this.rechargeType = rechargeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountResult.Discount item) {
        bindDiscount(helper, item);
    }

    /**
     * 绑定折扣信息
     *
     * @param helper
     */
    protected void bindDiscount(BaseViewHolder helper, DiscountResult.Discount item) {
        // Set here for every row and then set again in the show_discount branch, while the other
        // branch overrides it to INVISIBLE, so the final state depends on both checks.
        if(!"2".equals(rechargeType)){
            helper.getView(R.id.layout_recharge_pop).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.layout_recharge_pop).setVisibility(View.INVISIBLE);
        }


        ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);


        // Discounts are fractions of full price: "0.85" × 10 gives about 8.5, which
        // ConvertUtils.FloatToString turns into the text before "折". Float.valueOf throws on an
        // empty or non-numeric value, and nothing here catches it.
        helper.setText(R.id.tv_first, ConvertUtils.FloatToString(Float.valueOf(item.getFrist_discount()) * 10) + "折")
                .setText(R.id.tv_second, ConvertUtils.FloatToString(Float.valueOf(item.getRefill_discount()) * 10) + "折")
                .setText(R.id.tv_game_name, item.getGamename());

        // The placeholder shows while the shared icon loads; the current activity is passed when
        // one exists, otherwise the application.
        if (!TextUtils.isEmpty(iconUrl)) {
            imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(iconUrl).placeholder(R.mipmap.icon_game_default).cacheStrategy(3).imageView(iv_game_icon).build());

        } else {
            iv_game_icon.setImageResource(R.mipmap.icon_game_default);
        }

        //绑定点击事件
        helper.addOnClickListener(R.id.btn_charge);


        // A platform id missing from the map leaves the platform name and icon on this row
        // untouched.
        if (platformMap.get(item.getPlatformid()) != null) {
            //平台名称
            helper.setText(R.id.tv_platform, platformMap.get(item.getPlatformid()).getName());

            //平台icon
            if (!TextUtils.isEmpty(platformMap.get(item.getPlatformid()).getIcon())) {
                imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(platformMap.get(item.getPlatformid()).getIcon()).cacheStrategy(3).imageView(helper.getView(R.id.riv_platform)).build());
            }

        }

        //显示标签控制
        if (item.getShow_discount() == 1) {//显示折扣
            // A non-zero return score, for example 20, is shown as "20积分"; zero hides that badge.
            if (item.getReturnscore() != 0) {
                helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_platfrom_integral2, item.getReturnscore() + "积分");
            } else {
                helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);
            }
            // Repeats the rechargeType rule, so this branch ends with the marker shown unless
            // rechargeType is "2".
            helper.getView(R.id.layout_recharge_pop).setVisibility("2".equals(rechargeType) ? View.INVISIBLE : View.VISIBLE);
            helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_reward_values, false);
            helper.setVisible(R.id.layout_charge_activity, false);

        } else {//不显示折扣

            helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);
            // Without the discount display, the recharge marker is hidden whatever rechargeType
            // is.
            helper.getView(R.id.layout_recharge_pop).setVisibility(View.INVISIBLE);

            // Any non-zero reward shows the reward layout.
            if (item.getReward() == 0) {
                helper.setVisible(R.id.layout_charge_rewrad, false);
            } else {
                helper.setVisible(R.id.layout_charge_rewrad, true);
            }


            if (item.getActivity_status() == 0) { //不显示活动
                helper.setVisible(R.id.tv_reward_values, false);
                helper.setVisible(R.id.layout_charge_activity, false);
                helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
            } else if (item.getActivity_status() == 1) {//显示积分
                helper.setVisible(R.id.tv_reward_values, false);
                helper.setVisible(R.id.layout_charge_activity, false);

                // Only an empty rebate or the exact string "0.000" counts as none. "0.050" × 100
                // gives 5, shown as "每充1元送5积分".
                if (TextUtils.isEmpty(item.getRebate()) || "0.000".equals(item.getRebate())) {
                    helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                } else {
                    helper.setVisible(R.id.rl_platfrom_integral, true);
                    helper.setText(R.id.tv_platfrom_integral, "每充1元送" + integerFormat.format(Float.valueOf(item.getRebate()) * 100) + "积分");
                }

            } else {
                // Any activity_status other than 0 and 1 lands here: the points badge is hidden,
                // and the rebate is shown as a percentage together with the activity time and
                // remark.
                helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                //显示活动
                if (TextUtils.isEmpty(item.getRebate()) || "0.000".equals(item.getRebate())) {
                    helper.setVisible(R.id.layout_charge_activity, false);
                    helper.setVisible(R.id.tv_reward_values, false);
                } else {
                    helper.setVisible(R.id.tv_reward_values, true);
                    helper.setVisible(R.id.layout_charge_activity, true);
                    helper.setText(R.id.tv_charge_time, "活动时间:" + item.getActivity_time());
                    helper.setText(R.id.tv_charge_remark, item.getActivity_remark());
                    // Uses the same ×100 conversion as the points text, so "0.050" becomes "5%".
                    helper.setText(R.id.tv_reward_values, integerFormat.format(Float.valueOf(item.getRebate()) * 100) + "%");
                }

            }
        }


    }
}
