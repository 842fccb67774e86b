// Stand-in for the app framework's (MVPArms) image loader: hands each request on to Glide.
package com.jess.arms.widget.imageloader;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

public class ImageLoader {
    public void loadImage(Context context, GlideImageConfig config) {
        // A cacheStrategy outside 0 to 3 throws here, where the framework's Glide strategy falls
        // back to ALL.
        DrawableRequestBuilder<String> request = Glide.with(context).load(config.url)
                .diskCacheStrategy(DiskCacheStrategy.values()[config.cacheStrategy]);
        if (config.placeholder != 0) request.placeholder(config.placeholder);
        if (config.errorPic != 0) request.error(config.errorPic);
        request.into(config.imageView);
    }
}
