/*
 * Shows one row per level string, each with the discount and icon of the platform whose name
 * equals that level. Row widths are set when a row attaches to a staggered grid, splitting the
 * usable screen width into one, two or three equal parts according to how many platforms were
 * passed in. The platform list is fixed at construction and read by every bind.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.VipResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import java.text.DecimalFormat;
import java.util.List;

public class PlatformLevelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private ImageLoader imageLoader;
    private AppComponent appComponent;
    /**
     * Matched by name against each bound level string.
     */
    private List<VipResult.DataBeanX.Result.Platform> platforms;//平台
    /**
     * Set from the platform count; a count of 3 or more, and also 0, divides the width by 3.
     */
    private int columnCount=1;
    DecimalFormat discountFormat = new DecimalFormat("0.0");

    /**
     * platformList must not be null, since its size becomes columnCount. context must be an
     * Activity for setItemWidth, and its application must be an App.
     */
    public PlatformLevelAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data, List<VipResult.DataBeanX.Result.Platform> platformList) {
        super(layoutResId, data);
        this.context = context;
        // platforms is still null while the constructor runs, so platformList is always stored
        // here.
        if (platforms == null) {
            platforms = platformList;
        }
        appComponent = ((App) context.getApplicationContext()).getAppComponent();
        imageLoader = appComponent.imageLoader();
        columnCount=platformList.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPlatformDiscount(helper, item);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Width is only adjusted for StaggeredGridLayoutManager layout params, which setItemWidth
        // casts to.
        if (isStaggeredItem(holder))
            setItemWidth(holder, holder.getLayoutPosition());
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams)
            return true;
        return false;
    }

    /**
     * Usable width is the window width minus 48 px and minus 96dp converted by ScreenTools.dip2px,
     * then divided by the column count. If the window is 1080 px and 96dp converts to 288 px, one
     * column gets 744 px, two get 372 each and three get 248 each.
     */
    protected void setItemWidth(RecyclerView.ViewHolder holder, int position) {

        if (columnCount==1) {

            Log.e("xxx","1");
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            int itemWidth = ScreenTools.getWindowsWidth(((Activity) context)) - 48 -ScreenTools.dip2px(context,96);
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);

        } else if (columnCount==2){
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            int itemWidth = (ScreenTools.getWindowsWidth(((Activity) context)) - 48 -ScreenTools.dip2px(context,96))/2;
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            int itemWidth = (ScreenTools.getWindowsWidth(((Activity) context)) - 48 -ScreenTools.dip2px(context,96))/3;
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }



    }

    /**
     * 绑定平台折扣数据
     *
     * @param helper
     */
    protected void bindPlatformDiscount(BaseViewHolder helper, String level) {

        helper.setText(R.id.tv_level, level);
        // The first platform whose name equals level wins and the loop stops. Every non-matching
        // platform before it hides both views, so with no match both stay hidden, and with an
        // empty list neither view is touched.
        for (int i = 0; i < platforms.size(); i++) {

            if (!platforms.get(i).getName().equals(level)) {
                helper.getView(R.id.tv_platfrom_discount).setVisibility(View.GONE);
                helper.getView(R.id.iv_icon_platform).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.tv_platfrom_discount).setVisibility(View.VISIBLE);
                // A discount fraction of "0.85" × 10 is shown as "8.5折"; a non-numeric value
                // throws here.
                double discount = Double.parseDouble(platforms.get(i).getDiscount()) * 10;
                helper.setText(R.id.tv_platfrom_discount, discountFormat.format(discount) + "折");

                helper.getView(R.id.iv_icon_platform).setVisibility(View.VISIBLE);
                imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                        GlideImageConfig
                                .builder()
                                .url(platforms.get(i).getIcon())
                                .cacheStrategy(3)
                                .imageView(helper.getView(R.id.iv_icon_platform))
                                .build());
                break;

            }

        }

    }

}
