/*
 * Binds game order items to one of two row layouts, chosen per item by its itemType(): 0 uses the
 * charge-game row and 1 the recent-game row. For type 0 rows, bindOrder shows discounts, return
 * score and rebate points according to the order's pay and display flags, then the game name, the
 * game icon and, for some order types, the platform name and icon. Type 1 rows show only the name
 * and the game icon. The constructor keeps the given platform list, and all images go through the
 * application's shared ImageLoader.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.GamesItem;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GameOrderAdapter extends BaseQuickAdapter<GamesItem, BaseViewHolder> {
    private Context context;
    private PlatformManager platformManager;
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private Gson gson;

    //折扣
    DecimalFormat discountFormat = new DecimalFormat("0.0");

    /**
     * Pattern "0" rounds away decimals, so a rebate of "0.050" × 100 prints as "5".
     */
    DecimalFormat integerFormat = new DecimalFormat("0");//显示整数
    /**
     * Starts as an empty list, but the constructor replaces it with platformList or with the
     * loaded platforms.
     */
    private List<Platform> platforms = new ArrayList<>();


    /**
     * platformList must not be null: an empty list is replaced by every platform from
     * PlatformManager, but a null one is kept, and the size log then throws.
     */
    public GameOrderAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GamesItem> datas, List<Platform> platformList) {
        super(layoutResId, datas);
        this.context = context;
        // The application context must be an App to reach the component that supplies the image
        // loader.
        appComponent = ((App) context.getApplicationContext()).getAppComponent();
        imageLoader = appComponent.imageLoader();
        platforms =platformList;
        gson = new Gson();

        //分类的RecyclerView
        setMultiTypeDelegate(new MultiTypeDelegate<GamesItem>() {
            @Override
            protected int getItemType(GamesItem item) {
                // The item itself reports its view type, which must match one of the two types
                // registered below.
                return resolveItemType(item);
            }

            protected int resolveItemType(GamesItem item) {
                return item.itemType();
            }
        });

        // Type 1 maps to the recent-game layout and type 0 to the charge-game layout; bindOrder
        // switches on the same two values.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.rcv_charge_recent_game_item)
                .registerItemType(0, R.layout.rcv_home_charge_game_item);

        if(platformList!=null&&platformList.size()<=0){
            platformManager = new PlatformManager();
            platforms= platformManager.loadAll();
        }

        LogUtils.d("",  "platformList==" + platforms.size() );

    }

    @Override
    protected void convert(BaseViewHolder helper, GamesItem item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, GamesItem item) {

        // The view type comes from the multi-type delegate, so case 0 and case 1 match the two
        // registered layouts; any other value binds nothing.
        switch (helper.getItemViewType()) {

            case 0: {
                RoundImageView riv_platform_icon = helper.getView(R.id.iv_icon_platform);
                ImageView iv_game_icon = helper.getView(R.id.ic_game_icon);
                TextView tv_platform_name = helper.getView(R.id.tv_platform_name);
                LinearLayout layout_game_disount = helper.getView(R.id.layout_game_disount);

                //计算折扣
                try {
                    // All discount and points labels are chosen inside one try block. A parse
                    // failure is logged and the rest of the block is skipped, so those views keep
                    // whatever state the recycled row had.
                    if (1 == item.order.getIspay()) {

                        if (item.order.getShow_discount() == 1) {

                            // A missing discount defaults to "1", meaning full price, which is
                            // shown as "10.0折".
                            String firstDiscountValue = "1";
                            String refillDiscountValue = "1";
                            if (TextUtils.isEmpty(item.order.getFrist_discount())) {
                                firstDiscountValue = "1";
                            } else {
                                firstDiscountValue = item.order.getFrist_discount();
                            }

                            if (TextUtils.isEmpty(item.order.getRefill_discount())) {
                                refillDiscountValue = "1";
                            } else {
                                refillDiscountValue = item.order.getRefill_discount();
                            }

                            double firstDiscount = Double.parseDouble(firstDiscountValue);
                            double refillDiscount = Double.parseDouble(refillDiscountValue);

                            // Fractions become 折 with one decimal: "0.75" × 10 = 7.5 gives "7.5".
                            String firstDiscountText = discountFormat.format(firstDiscount * 10);
                            String refillDiscountText = discountFormat.format(refillDiscount * 10);


                            //充值类型为4且首充折扣显示为0时，不显示折扣
                            if ("0.0".equals(firstDiscountText) && ("4".equals(item.order.getType()))) {
                                // Reached when the first discount formats as "0.0" (for example
                                // "0" or "0.001") and the order type is "4".
                                layout_game_disount.setVisibility(View.GONE);
                            } else {
                                layout_game_disount.setVisibility(View.VISIBLE);
                            }

                            helper.setText(R.id.tv_first, firstDiscountText + "折")
                                    .setText(R.id.tv_secend, refillDiscountText + "折");


                            // A return score such as 30 shows as "30积分" and zero hides that badge;
                            // the rebate badge is always hidden in this branch.
                            if (item.order.getReturnscore() != 0) {
                                helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_platfrom_integral2, item.order.getReturnscore() + "积分");
                            } else {
                                helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);
                            }
                            helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);

                        } else {

                                // Without the discount display, the rebate points badge is shown
                                // only when activity_status is 1 and the rebate is neither empty
                                // nor "0.000"; "0.020" × 100 gives "每充1元送2积分".
                                if(item.order.getActivity_status()==1){

                                    if(TextUtils.isEmpty(item.order.getRebate())||"0.000".equals(item.order.getRebate())){
                                        helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                                    }else {
                                        helper.getView(R.id.rl_platfrom_integral).setVisibility(View.VISIBLE);
                                        helper.setText(R.id.tv_platfrom_integral, "每充1元送"+integerFormat.format(Float.valueOf(item.order.getRebate())*100)+"积分");
                                    }

                                }else {
                                    helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                                }
                            // Both discount views are hidden whenever show_discount is not 1.
                            helper.getView(R.id.layout_game_disount).setVisibility(View.GONE);
                            helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);

                        }

                    } else {
                        // When ispay is not 1, none of the three discount or points views are
                        // shown.
                        helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);
                        helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                        helper.getView(R.id.layout_game_disount).setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Errors are only logged, and the row still gets its name and icons below.
                    e.printStackTrace();
                    LogUtils.d("", "充值折扣设置出错！！！！！");
                }

                helper.setText(R.id.tv_game_name, item.order.getPfgamename());


                // Order types "2", "3" and "4" show the platform name and icon beside the game
                // icon. Every other type hides the platform icon and shows the name only for goods
                // type "3".
                if ("2".equals(item.order.getType()) || "3".equals(item.order.getType()) || "4".equals(item.order.getType())) {
                    riv_platform_icon.setVisibility(View.VISIBLE);
                    tv_platform_name.setVisibility(View.VISIBLE);
                    //游戏icon
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        // The default game icon serves as both placeholder and error image; the
                        // current activity is passed when one exists, otherwise the application.
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(item.order.getGameicon()).placeholder(R.mipmap.icon_game_default).errorPic(R.mipmap.icon_game_default).cacheStrategy(3).imageView(iv_game_icon).build());
                    } else {
                        iv_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }

                    //平台
                    if (!TextUtils.isEmpty(item.order.getPlatformname())) {
                        // An empty platform name hides the name view with GONE, collapsing its
                        // space.
                        tv_platform_name.setText(item.order.getPlatformname());
                    } else {
                        tv_platform_name.setVisibility(View.GONE);
                    }

                    //平台icon
                    if (!TextUtils.isEmpty(item.order.getPlatformicon())) {
                        // A platform icon that fails to load falls back to the launcher icon; with
                        // no URL at all, the icon view is hidden.
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(item.order.getPlatformicon()).placeholder(R.mipmap.ic_launcher_round).errorPic(R.mipmap.ic_launcher_round).cacheStrategy(3).imageView(riv_platform_icon).build());
                    } else {
                        riv_platform_icon.setVisibility(View.GONE);
                    }

                } else {
                    riv_platform_icon.setVisibility(View.GONE);

                    // Outside those order types, the name is kept INVISIBLE, still holding its
                    // space, unless the goods type is "3" and a platform name exists.
                    if ("3".equals(item.order.getGoodstype())) {
                        if (!TextUtils.isEmpty(item.order.getPlatformname())) {
                            tv_platform_name.setVisibility(View.VISIBLE);
                            tv_platform_name.setText(item.order.getPlatformname());
                        } else {
                            tv_platform_name.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        tv_platform_name.setVisibility(View.INVISIBLE);
                    }

                    //游戏icon
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(item.order.getGameicon()).placeholder(R.mipmap.icon_game_default).errorPic(R.mipmap.icon_game_default).cacheStrategy(3).imageView(iv_game_icon).build());

                    } else {


                        // Without a game icon URL, the goods type picks a local drawable: "2" and
                        // "1" each have their own, and every other value gets the default game
                        // icon.
                        if ("2".equals(item.order.getGoodstype())) {
                            iv_game_icon.setImageResource(R.drawable.ic_product_service);
                        } else if ("1".equals(item.order.getGoodstype())) {
                            iv_game_icon.setImageResource(R.drawable.ic_product_name);
                        } else if ("3".equals(item.order.getGoodstype())) {
                            iv_game_icon.setImageResource(R.mipmap.icon_game_default);

                        } else {
                            iv_game_icon.setImageResource(R.mipmap.icon_game_default);
                        }

                    }
                }


                break;
            }


            // Recent-game rows show only the game name and icon, and each order-type branch loads
            // the icon with the same default placeholder and error image.
            case 1: {
                ImageView iv_game_icon = helper.getView(R.id.ic_game_icon);
                //游戏名称
                helper.setText(R.id.tv_game_name, item.order.getPfgamename());
                if ("2".equals(item.order.getType())) {

                    //游戏icon
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(item.order.getGameicon()).placeholder(R.mipmap.icon_game_default).errorPic(R.mipmap.icon_game_default).cacheStrategy(3).imageView(iv_game_icon).build());
                    } else {
                        iv_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }


                } else if ("3".equals(item.order.getType())) {
                    helper.setText(R.id.tv_game_name, item.order.getPfgamename());

                    //游戏icon
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(item.order.getGameicon()).placeholder(R.mipmap.icon_game_default).errorPic(R.mipmap.icon_game_default).cacheStrategy(3).imageView(iv_game_icon).build());

                    } else {
                        iv_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }

                } else {

                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(), GlideImageConfig.builder().url(item.order.getGameicon()).placeholder(R.mipmap.icon_game_default).errorPic(R.mipmap.icon_game_default).cacheStrategy(3).imageView(iv_game_icon).build());

                    } else {
                        iv_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }
                }
                break;
            }




        }

    }



}
