// Stand-in for the app framework's (MVPArms) Glide request settings.
package com.jess.arms.widget.imageloader.glide;

import android.widget.ImageView;

public class GlideImageConfig {
    public String url;
    public int placeholder, errorPic, cacheStrategy;
    public ImageView imageView;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final GlideImageConfig config = new GlideImageConfig();

        public Builder url(String url) { config.url = url; return this; }
        public Builder placeholder(int placeholder) { config.placeholder = placeholder; return this; }
        public Builder errorPic(int errorPic) { config.errorPic = errorPic; return this; }
        /** 0 all, 1 none, 2 source, 3 result, as Glide 3's DiskCacheStrategy. */
        public Builder cacheStrategy(int cacheStrategy) { config.cacheStrategy = cacheStrategy; return this; }
        public Builder imageView(ImageView imageView) { config.imageView = imageView; return this; }
        public GlideImageConfig build() { return config; }
    }
}
