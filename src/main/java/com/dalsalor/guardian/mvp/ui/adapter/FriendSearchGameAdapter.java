/*
 * Binds search results to rows through BaseQuickAdapter's convert, using the image loader from the
 * application's AppComponent. convert sets the game name, then sets either a fixed launcher icon
 * or a Glide load that shows the same icon while loading and on failure.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.FriendSearchGameResult;
import com.jess.arms.base.App;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import java.util.List;

/**
 * One searched game a row: its name and icon.
 */
public class FriendSearchGameAdapter extends BaseQuickAdapter<FriendSearchGameResult.Result.Game, BaseViewHolder> {
    private Context context;
    private ImageLoader imageLoader;

    public FriendSearchGameAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FriendSearchGameResult.Result.Game> data) {
        super(layoutResId, data);
        this.context = context;
        // Casting to App requires the application class to implement App.
        imageLoader = ((App) context.getApplicationContext()).getAppComponent().imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendSearchGameResult.Result.Game item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        ImageView icon = helper.getView(R.id.iv_game_icon);
        // TextUtils.isEmpty treats null and an empty string alike, so neither one starts a network
        // load.
        if (TextUtils.isEmpty(item.getGameicon())) {
            icon.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            imageLoader.loadImage(context, GlideImageConfig.builder().url(item.getGameicon()).placeholder(R.mipmap.ic_launcher_round)
                    .errorPic(R.mipmap.ic_launcher_round).cacheStrategy(3).imageView(icon).build());
        }
    }
}
