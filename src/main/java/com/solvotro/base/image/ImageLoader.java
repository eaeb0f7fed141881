/*
 * Static facade over Glide that loads network URLs, local file paths and drawable resources into
 * ImageViews or custom targets. Most public methods only choose a placeholder, size, radius or
 * context and forward to one private builder method, and many are aliases of another public
 * method. Each private builder starts from Glide.with(context), disables animation, sets a disk
 * cache strategy and usually attaches the shared drawableListener before into(). File-path loads
 * skip the disk cache, while the private URL builders cache the decoded resource. placeholderResId
 * and the two listeners are static state shared by all calls.
 */
package com.solvotro.base.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.solvotro.base.R;
import com.solvotro.base.image.transform.RoundedCornerTransform;

public class ImageLoader {

    /**
     * Default placeholder and error drawable substituted by the overloads that take no
     * placeholderId; static and non-final, so reassigning it changes every later such call.
     */
    private static int placeholderResId = R.drawable.image_defalut;

    /**
     * One instance serves nearly every Drawable request; it logs failures and returns false, so
     * Glide still sets error and result drawables.
     */
    private static RequestListener<Drawable> drawableListener = new GlideDrawableListener();

    /**
     * Used only by loadResourceHighPriority.
     */
    private static RequestListener<GifDrawable> gifListener = new GifDrawableListener();

    /**
     * 空白图片
     */
    public static void loadDefault(String url, ImageView imageView) {
        // The same default drawable serves as placeholder and error image; no size or transform is
        // requested.
        loadWithErrorPlaceholder(imageView.getContext(), url, placeholderResId, imageView);
    }

    public static void loadUrl(String url, ImageView imageView) {
        // Neither placeholder nor error drawable is set, and no transform is requested.
        loadPlainContext(imageView.getContext(), url, imageView);
    }

    /**
     * 缩略图
     */
    public static void loadWithSize(String url, int radius, int width, int height, ImageView imageView) {
        // Rounds corners by radius on an image decoded for width x height, with the default
        // placeholder and no crop before the rounding.
        loadTransformedSizedRadius(imageView.getContext(), url, placeholderResId, radius,
                width, height, imageView);
    }

    /**
     * 缩略图 圆角+占位图片
     */
    public static void loadWithPlaceholder(String url, int radius, ImageView imageView) {
        // No override size, so Glide sizes the decode from the view before rounding the corners.
        loadRadiusContext(imageView.getContext(), url, placeholderResId, radius, imageView);
    }


    /**
     * @param url  路径
     */
    public static void loadFileDefault(String url, ImageView imageView) {
        loadFileWithPlaceholder(imageView.getContext(), url, placeholderResId, imageView);
    }

    /**
     * 指定占位图片
     */
    public static void loadWithPlaceholderId(String url, int placeholderId, ImageView imageView) {
        // Caller-chosen drawable is shown both while loading and on failure.
        loadWithErrorPlaceholder(imageView.getContext(), url, placeholderId, imageView);
    }


    /**
     * @param url 路径
     */
    public static void loadCroppedWithPlaceholder(String url, int placeholderId, int width,
                                                  int height, ImageView imageView) {
        // Decodes for width x height with placeholderId; no crop or corner transform is applied.
        loadSizedNoCrop(imageView.getContext(), url, placeholderId, width, height, imageView);
    }

    /**
     * 加载及显示中间 占位图片
     */
    public static void loadCentered(String url, ImageView imageView) {
        // Center-crops the URL image, with the default drawable as placeholder and error.
        loadPlaceholderContext(imageView.getContext(), url, placeholderResId, imageView);
    }

    /**
     * 指定占位图片及圆角
     */
    public static void loadRounded(String url, int placeholderId, int radius,
                                   ImageView imageView) {
        // Caller-chosen placeholder variant of loadWithPlaceholder.
        loadRadiusContext(imageView.getContext(), url, placeholderId, radius, imageView);
    }

    /**
     * 正切宽高
     *
     * @param url 路径
     */
    public static void loadWithRadius(String url, int width, int height, ImageView imageView) {
        // Sized decode with the default placeholder; no corner transform or crop is applied.
        loadSizedNoCrop(imageView.getContext(), url, placeholderResId, width, height, imageView);
    }

    /**
     * 指定宽高
     *
     * @param url 路径
     */
    public static void loadCenteredWithSize(String url, int width, int height,
                                            ImageView imageView) {
        // Decodes for width x height, then center-crops, with the default placeholder.
        loadCroppedSized(imageView.getContext(), url, placeholderResId, width, height, imageView);
    }


    /**
     * @param url 路径
     */
    public static void loadFileCropped(String url, int width, int height, ImageView imageView) {
        // Local path decoded for width x height with no crop, no disk cache and the default
        // placeholder.
        loadFileSizedContext(imageView.getContext(), url, placeholderResId, width, height, imageView);
    }

    /**
     * @param url 路径
     */
    public static void loadFile(String url, ImageView imageView) {
        // Local path with the default placeholder, no crop and no disk cache.
        loadFilePlaceholderContext(imageView.getContext(), url, placeholderResId, imageView);
    }

    public static void loadWithActivity(String url, int placeholderId, ImageView imageView, Activity activity) {
        // Binds the request to activity rather than the view's context, so Glide ties it to that
        // activity's lifecycle.
        loadWithErrorPlaceholder(activity, url, placeholderId, imageView);
    }

    public static void loadPlaceholderView(String url, int placeholderId, ImageView imageView) {
        // Center-crops with a caller-chosen placeholder.
        loadPlaceholderContext(imageView.getContext(), url, placeholderId, imageView);
    }

    public static void loadFilePlaceholder(String url, int placeholderId, ImageView imageView) {
        // Local path with a caller-chosen placeholder, no crop and no disk cache.
        loadFilePlaceholderContext(imageView.getContext(), url, placeholderId, imageView);
    }


    /**
     * 根据宽高自动裁剪，并缓存
     */
    public static void loadFileSizedDefault(String url, int radius, int width, int height,
                                            ImageView imageView) {
        loadCroppedRadius(imageView.getContext(), url, placeholderResId, radius,
                width, height, imageView);
    }

    /**
     * 根据指定大小重绘
     *
     * @param placeholderId 占位图
     */
    public static void loadTransformed(String url, int placeholderId, int width, int height,
                                       ImageView imageView) {
        // Applies RoundedCornerTransform built without a radius, at width x height.
        loadTransformSized(imageView.getContext(), url, placeholderId, width, height, imageView);
    }

    public static void loadTransformedSized(String url, int placeholderId, int radius,
                                            int width, int height, ImageView imageView) {
        // Caller-chosen placeholder variant of loadWithSize.
        loadTransformedSizedRadius(imageView.getContext(), url, placeholderId, radius,
                width, height, imageView);
    }

    public static void loadResource(int resource, int radius, int width, int height,
                                    ImageView imageView) {
        // Drawable resource id with rounded corners at width x height; no placeholder and no
        // listener, so failures do not reach LogUtils.
        loadResourceSized(imageView.getContext(), resource, radius, width, height, imageView);
    }

    /**
     * 圆角
     */
    public static void loadRoundedCorners(String url, ImageView imageView, int radius) {
        loadFileRadius(imageView.getContext(), url, placeholderResId, imageView, radius);
    }

    public static void loadDefault(String url, int placeholderId, ImageView imageView) {
        loadWithPlaceholderId(url, placeholderId, imageView);
    }

    /**
     * Decodes at width by height pixels, then center-crops, with the given placeholder.
     */
    public static void loadCenteredWithSize(String url, int placeholderId, int width, int height,
                                            ImageView imageView) {
        loadCroppedSized(imageView.getContext(), url, placeholderId, width, height, imageView);
    }

    public static void loadRounded(String url, int radius, ImageView imageView) {
        loadWithPlaceholder(url, radius, imageView);
    }

    public static void load(String url, ImageView imageView) {
        loadDefault(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadDefault(url, imageView);
    }

    public static void displayImage(String url, int placeholderId, ImageView imageView) {
        loadWithPlaceholderId(url, placeholderId, imageView);
    }

    public static void displayImage(Context context, String url, int placeholderId, ImageView imageView) {
        loadWithErrorPlaceholder(context, url, placeholderId, imageView);
    }

    public static void displayImage(String url, int placeholderId, int width, int height, ImageView imageView) {
        // Resolves to loadSizedNoCrop, so the image is sized but neither cropped nor rounded.
        loadCroppedWithPlaceholder(url, placeholderId, width, height, imageView);
    }

    public static void displayImage(String url, int width, int height, ImageView imageView) {
        // Resolves through loadWithRadius to a sized decode with no crop or corners.
        loadWithRadius(url, width, height, imageView);
    }

    public static void loadImage(String url, int width, int height, ImageView imageView) {
        loadWithRadius(url, width, height, imageView);
    }

    public static void loadImage(String url, int placeholderId, int width, int height, ImageView imageView) {
        // Resolves to loadSizedNoCrop with the caller's placeholder.
        loadCroppedWithPlaceholder(url, placeholderId, width, height, imageView);
    }

    public static void loadIcon(String url, int placeholderId, int width, int height, ImageView imageView) {
        // Sized, uncropped load with the caller's placeholder, via loadCroppedWithPlaceholder.
        loadCroppedWithPlaceholder(url, placeholderId, width, height, imageView);
    }

    public static void loadResized(String url, int width, int height, ImageView imageView) {
        loadWithRadius(url, width, height, imageView);
    }

    public static void loadResized(String url, int placeholderId, int width, int height, ImageView imageView) {
        loadCroppedWithPlaceholder(url, placeholderId, width, height, imageView);
    }

    /**
     * Decodes at width by height pixels, then center-crops, with the given placeholder.
     */
    public static void loadResizedWithPlaceholder(String url, int placeholderId, int width, int height, ImageView imageView) {
        loadCroppedSized(imageView.getContext(), url, placeholderId, width, height, imageView);
    }

    public static void loadFileSized(String url, int radius, int width, int height, ImageView imageView) {
        loadFileSizedDefault(url, radius, width, height, imageView);
    }

    public static void loadFileSized(String url, int placeholderId, int radius, int width, int height, ImageView imageView) {
        loadTransformedSized(url, placeholderId, radius, width, height, imageView);
    }

    public static void loadWithDefault(String url, int placeholderId, ImageView imageView) {
        loadWithPlaceholderId(url, placeholderId, imageView);
    }

    /**
     * Original size, no placeholder.
     */
    public static void loadOriginal(String url, ImageView imageView) {
        loadUrl(url, imageView);
    }

    public static void loadFitImage(String url, ImageView imageView) {
        // Forwards to loadUrl unchanged.
        loadUrl(url, imageView);
    }

    /**
     * 缩略图请求
     *
     * @param url Request Image URL.
     */
    public static RequestBuilder startRequest(RequestManager requestManager, String url) {
        // Only configures the request; nothing loads until the caller calls into() on the returned
        // builder.
        return requestManager
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener);
    }


    /**
     * 带占位图片的缩略图请求
     */
    public static RequestBuilder startRequestWithPlaceholder(RequestManager requestManager, String url, int placeholderId) {
        // Options applied after startRequest add to its settings; the same id is shown while
        // loading and on error.
        return startRequest(requestManager, url)
                .apply(new RequestOptions()
                        .placeholder(placeholderId)
                        .error(placeholderId)
                );
    }

    /**
     * 带占位图片和宽高的缩略图请求
     */
    public static RequestBuilder startRequestSized(RequestManager requestManager, String url, int placeholderId,
                                                   int width, int height) {
        // override asks Glide to decode for a width x height target instead of the view's measured
        // size.
        return startRequest(requestManager, url)
                .apply(new RequestOptions()
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .override(width, height));
    }


    private static void loadPlainContext(Context context,
                                         String url,
                                         ImageView imageView) {
        // Base chain: no crossfade, decoded-resource disk cache, logging listener, lifecycle of
        // context.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadWithErrorPlaceholder(Context context,
                                                 String url,
                                                 int placeholderId,
                                                 ImageView imageView) {
        // Reached from loadDefault, loadWithPlaceholderId, loadWithActivity and
        // displayImage(Context, ...); placeholderId also shows while the load runs.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)//加载图片出错，显示此占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }


    private static void loadPlaceholderContext(Context context,
                                               String url,
                                               int placeholderId,
                                               ImageView imageView) {
        // centerCrop scales the image to fill the view and trims the overflow before the result is
        // cached.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadFilePlaceholderContext(Context context,
                                                   String filePath,
                                                   int placeholderId,
                                                   ImageView imageView) {
        Glide.with(context)
                .load("file:///" + filePath)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadFileWithPlaceholder(Context context,
                                                String filePath,
                                                int placeholderId,
                                                ImageView imageView) {
        // Same as loadFilePlaceholderContext plus centerCrop.
        Glide.with(context)
                .load("file:///" + filePath)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadFileSizedContext(Context context,
                                             String filePath,
                                             int placeholderId,
                                             int width,
                                             int height,
                                             ImageView imageView) {
        // Local path decoded for width x height with no crop; nothing is written to the disk
        // cache.
        Glide.with(context)
                .load("file:///" + filePath)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadCroppedSized(Context context,
                                         String url,
                                         int placeholderId,
                                         int width,
                                         int height,
                                         ImageView imageView) {
        // E.g. a 400x300 source with a 100x100 target is scaled to about 133x100 and its sides
        // trimmed to 100x100.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .override(width, height)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadTransformSized(Context context,
                                           String url,
                                           int placeholderId,
                                           int width,
                                           int height,
                                           ImageView imageView) {
        // transform() replaces the transformation Glide would otherwise choose from the
        // ImageView's scale type.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new RoundedCornerTransform(context))
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadSizedNoCrop(Context context,
                                        String url,
                                        int placeholderId,
                                        int width,
                                        int height,
                                        ImageView imageView) {
        // Only sizes the decode; with no transform set, Glide may still apply one matching the
        // ImageView's scale type.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadCroppedRadius(Context context,
                                          String url,
                                          int placeholderId,
                                          int radius,
                                          int width,
                                          int height,
                                          ImageView imageView) {
        // Transformations run in order: CenterCrop fills width x height first, then corners are
        // rounded on the cropped bitmap, so rounding lands on the visible edges.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new CenterCrop(), new RoundedCornerTransform(context, radius))
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }

    private static void loadRadiusContext(Context context,
                                          String url,
                                          int placeholderId,
                                          int radius,
                                          ImageView imageView) {
        // With no override the decode size comes from the view's measured size.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new RoundedCornerTransform(context, radius))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }


    private static void loadTransformedSizedRadius(Context context,
                                                   String url,
                                                   int placeholderId,
                                                   int radius,
                                                   int width,
                                                   int height,
                                                   ImageView imageView) {
        // Rounds corners on an uncropped image decoded for width x height.
        Glide.with(context)
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new RoundedCornerTransform(context, radius))
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(drawableListener)
                .into(imageView);
    }


    private static void loadResourceSized(Context context,
                                          int resource,
                                          int radius,
                                          int width,
                                          int height,
                                          ImageView imageView) {
        // No placeholder, error drawable or listener; RESOURCE still caches the rounded, sized
        // result on disk.
        Glide.with(context)
                .load(resource)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .transform(new RoundedCornerTransform(context, radius))
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * asGif needs resource to decode as a GIF, with failures reported through gifListener; HIGH
     * priority runs it ahead of normal-priority loads, fitCenter fits it inside the view, and
     * Glide's default disk cache strategy applies.
     */
    public static void loadResourceHighPriority(Context context, int resource, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(resource)
                .apply(new RequestOptions().priority(Priority.HIGH)
                        .fitCenter())
                .listener(gifListener)
                .into(imageView);
    }

    /**
     * @param url          路径
     * @param cornerRadius 圆角半径 px
     */
    private static void loadFileRadius(Context context,
                                       String url,
                                       int placeholderId,
                                       ImageView imageView,
                                       int cornerRadius) {
        // Local path with rounded corners of cornerRadius pixels, not written to the disk cache.
        Glide.with(context)
                .load("file:///" + url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .placeholder(placeholderId)
                .error(placeholderId)
                .transform(new RoundedCornerTransform(context, cornerRadius))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(drawableListener)
                .into(imageView);
    }


    public static void loadIntoCustomTarget(Context context, String url, CustomTarget customTarget) {
        // asBitmap hands the decoded Bitmap to customTarget; with no placeholder, listener or
        // cache setting, the target's own callbacks see each outcome.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .into(customTarget);
    }

    public static void loadIntoImageViewTarget(Context context, String url, ImageView imageView) {
        // ImageViewTarget sets the bitmap directly and, built with no size, receives it at
        // original size; a Target passed to into() gets no scale-type transform.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()    // Glide 自带的 dontAnimate()
                .into(new ImageViewTarget(imageView));
    }

    /**
     * 占位图片
     *
     * @param url          路径
     * @param resourceId   占位图片路径
     */
    public static void loadCircle(Context context,
                                  String url,
                                  int resourceId,
                                  ImageView imageView) {
        // Thumbnail request shows the circle-cropped resourceId drawable until the URL image
        // arrives.
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context)
                        .load(resourceId)
                        .circleCrop();

        // Main image is circle-cropped too; no error drawable or listener is attached.
        Glide.with(context)
                .load(url)
                .thumbnail(requestBuilder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .into(imageView);
    }
}
