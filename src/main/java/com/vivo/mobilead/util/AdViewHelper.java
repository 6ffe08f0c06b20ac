/*
 * Decorates ad views (a TextView caption, an ActionButtonView icon and a background View) from the
 * ParsedItem entries in an AdInfo's page map. Each public entry point first looks up an item by
 * map key. If the item has a name, it asks ImageLoader to download that image; otherwise, or when
 * the download fails, it falls back to bitmaps from DrawableLoader. Backgrounds are rendered by
 * drawing a BackgroundFactory drawable into a bitmap the size of the view and then painting an
 * icon bitmap near its top-right corner. Bitmaps are recycled as soon as a scaled or composed copy
 * replaces them, so callers must not reuse a bitmap they pass in.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ParsedItem;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.unified.base.view.MarginImageSpan;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;
import com.vivo.mobilead.util.imageload.ImageLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 广告控件通用操作工具
 */
public class AdViewHelper {


    /**
     * Returns the input unchanged when it already has the requested size; otherwise it returns a
     * new filtered copy scaled on each axis separately. For example, 100x50 scaled to 285x127 uses
     * factors 2.85 and 2.54.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The int dimensions are compared with the float targets, so a fractional target always
        // forces a scaled copy.
        if (width != newWidth || height != newHeight) {
            float scaleWidth = newWidth / width;
            float scaleHeight = newHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * 构建图片SpannableString文本
     * @param context context
     * @param text 按钮文案
     * @param bitmap 图标bitmap
     * @param width 图标宽
     * @param height 图标高
     * @param marginLeft 左右margin
     * @param marginTop 上下
     * @return 带图标的文本，参数无效时返回null
     */
    private static SpannableStringBuilder buildImageSpanText(Context context, String text, Bitmap bitmap, float width, float height, float marginLeft, float marginTop) {
        if (context != null && !TextUtils.isEmpty(text) && bitmap != null && !bitmap.isRecycled()) {
            // Non-positive sizes yield null even when the other inputs are valid.
            if (width <= 0.0F || height <= 0.0F) {
                return null;
            }

            // The image span replaces the first character of this builder, which comes from the
            // decoded prefix string, so the caption text follows the icon.
            SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoderB.decode(new byte[]{}, 30) + text);
            Bitmap b = scaleBitmap(bitmap, (float) DensityUtils.dp2px(context, width), (float) DensityUtils.dp2px(context, height));
            // The caller's bitmap is recycled once a scaled copy exists, so it must not be used
            // after this call.
            recycleBitmapIfDifferent(b, bitmap);
            MarginImageSpan imageSpan = new MarginImageSpan(context, b, DensityUtils.dp2px(context, marginLeft), DensityUtils.dp2px(context, marginTop));
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // icon does not join the span.
            builder.setSpan(imageSpan, 0, 1, 33);
            return builder;
        } else {
            return null;
        }
    }

    /**
     * The downloaded bitmap is not the background itself: it is scaled to a fixed icon size and
     * drawn over a BackgroundFactory drawable, and the result becomes the view background.
     */
    private static void applyBitmapWithOverlay(Context context, ParsedItem ad, View view, Bitmap bitmap, float cornerDp, BackgroundFactory.AdCorner corner, int pageSize) {
        if (context != null && view != null && bitmap != null && !bitmap.isRecycled()) {
            // A negative radius aborts before anything is scaled or recycled.
            if (cornerDp < 0) {
                return;
            }
            
            // The size depends on the item code and the page; unmatched combinations give {0, 0}.
            int[] adIconSize = getIconSize(ad, pageSize);
            
            // 将图标图片缩放到指定尺寸
            Bitmap iconBitmap = scaleBitmap(bitmap, adIconSize[0], adIconSize[1]);
            // Frees the original once the scaled copy exists; the scaled icon itself is recycled
            // inside renderAdBitmapWithIcon after it is drawn.
            recycleBitmapIfDifferent(iconBitmap, bitmap);

            ensureAdSizes(ad);
            BackgroundFactory.AdCorner cr = BackgroundFactory.AdCorner.ALL;
            // Only ALL passes the radius into the drawable; every other corner value is drawn
            // square and then clipped below.
            Bitmap target = renderAdBitmapWithIcon(context, view, corner == cr ? cornerDp : 0.0F, ad, iconBitmap, pageSize);
            if (target != null) {
                if (corner == cr || corner == BackgroundFactory.AdCorner.NONE) {
                    view.setBackground(new BitmapDrawable(target));
                    return;
                }

                // Partial corners are clipped with a fixed 16dp radius, not cornerDp. The
                // unclipped bitmap is then recycled because the clipped copy replaces it.
                Bitmap b = BackgroundFactory.clipCorners(target, DensityUtils.dip2px(context, 16.0F), corner);
                recycleBitmap(target);
                view.setBackground(new BitmapDrawable(b));
            }
        }
    }

    /**
     * 设置图片背景
     * @param context context
     * @param ad ad对象
     * @param view 目标View
     * @param bitmap 背景图片bitmap
     * @param cornerDp 圆角大小
     * @param corner 圆角位置
     * @param pageSize 当前页码
     */
    public static void applyBitmapBackground(Context context, ParsedItem ad, View view, Bitmap bitmap, float cornerDp, BackgroundFactory.AdCorner corner, int pageSize) {
        applyBitmapWithOverlay(context, ad, view, bitmap, cornerDp, corner, pageSize);
    }

    /**
     * Joins the type of every non-null page item with a separator and keeps the code of the first
     * non-null item in map iteration order. It returns null when no item contributed a type, for
     * example on a null or empty map.
     */
    private static String[] collectAdInfo(AdInfo info) {
        StringBuilder typeSb = new StringBuilder();
        StringBuilder codeSb = new StringBuilder();
        if(info != null && info.getPlayConfig() != null && info.getPlayConfig().getPageMap() != null){
            Collection<ParsedItem> parsedItems = info.getPlayConfig().getPageMap().values();
            for (ParsedItem item: parsedItems) {
                if (item == null){
                    continue;
                }

                typeSb.append(item.getType()).append(StringDecoderB.decode(new byte[]{}, 95));
                if(codeSb.length() == 0) {
                    codeSb.append(item.getCode());
                }
            }

            if(typeSb.length() != 0) {
                // Drops the final character, which is the separator appended after the last type.
                typeSb.deleteCharAt(typeSb.length() - 1);
            }
        }
        return typeSb.length() != 0 ? new String[] { typeSb.toString(), codeSb.toString() } : null;
    }

    /**
     * Renders the generated background without a downloaded image. The icon comes from a
     * DrawableLoader asset chosen by code and page.
     */
    private static void applyAdBackground(Context context, ParsedItem ad, View view, BackgroundFactory.AdCorner corner, int pageSize) {
        if (context != null && ad != null && view != null) {
            ensureAdSizes(ad);
            BackgroundFactory.AdCorner cr = BackgroundFactory.AdCorner.ALL;
            // A 16-unit radius is drawn only for ALL; other corners are clipped afterwards with
            // 16dp.
            Bitmap target = renderAdBitmap(context, view, corner == cr ? 16.0F : 0.0F, ad, pageSize);
            if (target == null) {
                return;
            }
            if (corner == cr || corner == BackgroundFactory.AdCorner.NONE) {
                // ALL 的圆角已在绘制背景时处理，NONE 不需要圆角，直接使用
                view.setBackground(new BitmapDrawable(target));
                return;
            }

            Bitmap b = BackgroundFactory.clipCorners(target, DensityUtils.dip2px(context, 16.0F), corner);
            recycleBitmap(target);
            view.setBackground(new BitmapDrawable(b));
        }
    }

    /**
     * 设置广告背景
     * @param context context
     * @param ad ad对象
     * @param view 目标View
     * @param corner 圆角位置
     * @param pageSize 当前页码
     */
    public static void setAdBackground(Context context, ParsedItem ad, View view, BackgroundFactory.AdCorner corner, int pageSize) {
        applyAdBackground(context, ad, view, corner, pageSize);
    }

    /**
     * Picks the asset name for the overlay icon from item code 1 or 2 and page 0, 1 or 2. Any
     * other combination returns an empty name.
     */
    private static String getIconAssetName(ParsedItem ad, int pageSize) {
        if(ad.getCode() == 2) {
            if (2 == pageSize) {
                return StringDecryptor.decrypt2(new byte[]{}, 135);
            } else if (1 == pageSize || pageSize == 0) {
                return StringDecoderB.decode(new byte[]{}, 219);
            }

        } else if(ad.getCode() == 1) {
            if (2 == pageSize) {
                return StringDecoderB.decode(new byte[]{}, 99);
            } else if (1 == pageSize || pageSize == 0) {
                return StringDecryptor.decrypt2(new byte[]{}, 246);
            }

        }
        return "";
    }

    /**
     * Pixel sizes, with no density conversion, that a downloaded overlay is scaled to. Page 2 uses
     * 285x127 for both codes; pages 0 and 1 use 206x90 for code 2 and 207x90 for code 1.
     */
    private static int[] getIconSize(ParsedItem ad, int pageSize) {
        int[] iconSize = new int[2];
        if(ad.getCode() == 2) {
            if (2 == pageSize) {
                iconSize[0] = 285;
                iconSize[1] = 127;
            } else if (1 == pageSize || pageSize == 0) {
                iconSize[0] = 206;
                iconSize[1] = 90;
            }
        } else if(ad.getCode() == 1) {
            if (2 == pageSize) {
                iconSize[0] = 285;
                iconSize[1] = 127;
            } else if (1 == pageSize || pageSize == 0) {
                iconSize[0] = 207;
                iconSize[1] = 90;
            }
        }
        return iconSize;
    }

    /**
     * Offsets converted from dp via DensityUtils: index 0 is the gap from the right edge and index
     * 1 is the gap from the top. Unmatched code and page combinations give {0, 0}.
     */
    private static int[] getIconOffset(Context context, ParsedItem ad, int pageSize) {
        int[] iconOffset = new int[2];
        if(ad.getCode() == 2) {
            if (2 == pageSize) {
                iconOffset[0] = DensityUtils.dip2px(context, 30);
                iconOffset[1] = DensityUtils.dip2px(context, 23);
            } else if (1 == pageSize || pageSize == 0) {
                iconOffset[0] = DensityUtils.dip2px(context, 20.79F);
                iconOffset[1] = DensityUtils.dip2px(context, 11.04F);
            }
        } else if(ad.getCode() == 1) {
            if (2 == pageSize) {
                iconOffset[0] = DensityUtils.dip2px(context, 25);
                iconOffset[1] = DensityUtils.dip2px(context, 24);
            } else if (1 == pageSize || pageSize == 0) {
                iconOffset[0] = DensityUtils.dip2px(context, 20.77F);
                iconOffset[1] = DensityUtils.dip2px(context, 11);
            }
        }
        return iconOffset;
    }

    /**
     * Only codes 1 and 2 have a local icon asset; other codes leave the button untouched.
     */
    private static void applyIconInternal(Context context, ParsedItem ad, ActionButtonView view) {
        if (ad != null && view != null && (ad.getCode() == 1 || ad.getCode() == 2)) {
            view.setIcon(ad.getCode(), DrawableLoader.loadBitmap(context, ad.getCode() == 1 ? StringDecoderB.decode(new byte[]{}, 11) : StringDecryptor.decrypt2(new byte[]{}, 162)));
            // Forces a redraw because setIcon alone is not relied on to repaint.
            view.invalidate();
        }
    }

    /**
     * 设置图标
     * @param context context
     * @param ad ad对象
     * @param view 目标View
     */
    public static void applyAdIconToView(Context context, ParsedItem ad, ActionButtonView view) {
        applyIconInternal(context, ad, view);
    }

    /**
     * 构建文本+图标SpannableString文本
     * @param context context
     * @param text 按钮文案
     * @param bitmap 图标bitmap
     * @param width 图标宽
     * @param height 图标高
     * @param marginLeft 左右margin
     * @param marginTop 上下
     * @return 带图标的文本，参数无效时返回null
     */
    public static SpannableStringBuilder buildSpanText(Context context, String text, Bitmap bitmap, float width, float height, float marginLeft, float marginTop) {
        return buildImageSpanText(context, text, bitmap, width, height, marginLeft, marginTop);
    }

    private static void applyTextIcon(Context context, ParsedItem ad, TextView view, String text, float density) {
        if (ad != null && (ad.getCode() == 1 || ad.getCode() == 2)) {
            Bitmap bitmap = DrawableLoader.loadBitmap(context, ad.getCode() == 1 ? StringDecoderB.decode(new byte[]{}, 38) : StringDecryptor.decrypt2(new byte[]{}, 189));
            // Icon width is 31 for code 2 and 27.34 otherwise, times density, with height 15 times
            // density. These values are then converted from dp inside buildImageSpanText; with
            // density 1, code 2 gives a 31x15dp icon with a 4dp top margin.
            SpannableStringBuilder builder = buildSpanText(context, text, bitmap, ad.getCode() == 2 ? 31.0F * density : 27.34F * density, 15.0F * density, 0.0F, 4.0F);
            // A null builder, for example when the asset failed to load, is ignored, so any
            // previously set plain text stays visible.
            setTextIfNotEmpty(view, builder);
        }
    }

    /**
     * 设置文本内容
     * @param view TextView
     * @param text text
     */
    public static void setTextIfNotEmpty(TextView view, CharSequence text) {
        setTextSafely(view, text);
    }

    /**
     * 设置文本附带图标
     * @param context context
     * @param ad ad对象
     * @param view TextView
     * @param text 按钮文案
     * @param density scale
     */
    public static void setAdTextWithIcon(Context context, ParsedItem ad, TextView view, String text, float density) {
        applyTextIcon(context, ad, view, text, density);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Recycles the second bitmap only when it differs from the first, so a scaled copy can replace
     * its source without recycling the result itself.
     */
    public static void recycleBitmapIfDifferent(Bitmap bitmap1, Bitmap bitmap2) {
        if(bitmap1 != bitmap2 && bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
    }

    /**
     * Replaces null or empty ids with an empty array so BackgroundFactory.createDrawable never
     * receives null.
     */
    private static void ensureAdSizes(ParsedItem ad) {
        int[] ids = ad.getIds();
        if (ids == null || ids.length == 0) {
            ad.setIds(new int[0]);
        }
    }

    private static void setTextSafely(TextView target, CharSequence text) {
        // Empty text is skipped rather than clearing the view.
        if (target == null || TextUtils.isEmpty(text)) {
            return;
        }
        target.setText(text);
    }

    /**
     * Uses rounding on all corners and page 1 for the icon size and position.
     */
    public static void setDefaultBackground(Context context, ParsedItem ad, View target) {
        loadAndSetBackground(context, ad, target, BackgroundFactory.AdCorner.ALL, 1);
    }

    private static Bitmap renderAdBitmap(Context context, View target, float cornerRadius, ParsedItem ad, int index) {
        return renderAdBitmapWithIcon(context, target, cornerRadius, ad, null, index);
    }

    /**
     * Returns a bitmap the size of the target view with the drawable painted across it and the
     * icon drawn on top. It returns null when the view is not laid out yet (zero width or height),
     * when arguments are null, or when memory runs out.
     */
    private static Bitmap renderAdBitmapWithIcon(Context context, View target, float cornerRadius, ParsedItem ad, Bitmap providedIcon, int index) {
        if (context == null || ad == null || target == null) {
            return null;
        }
        Bitmap bitmap = null;
        Drawable drawable = null;
        Canvas canvas = null;
        Bitmap iconBitmap = providedIcon;
        try {
            int width = target.getWidth();
            int height = target.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            drawable = BackgroundFactory.createDrawable(context, cornerRadius, ad.getIds(), width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            if (iconBitmap == null) {
                // Without a provided icon, the local asset for this code and page is loaded; an
                // empty asset name from getIconAssetName can leave this null.
                iconBitmap = DrawableLoader.loadBitmap(context, getIconAssetName(ad, index));
            }
            if (iconBitmap == null || iconBitmap.isRecycled()) {
                // A missing icon still returns the plain background.
                return bitmap;
            }
            int[] offsets = getIconOffset(context, ad, index);
            // Example: a 600px-wide view, a 206px icon and a 60px right offset place the icon's
            // left edge at 334px.
            canvas.drawBitmap(iconBitmap, width - iconBitmap.getWidth() - offsets[0], offsets[1], null);
            return bitmap;
        } catch (OutOfMemoryError ignored) {
            // 内存不足时释放已创建的结果图
            recycleRenderResources(drawable, canvas, bitmap, iconBitmap);
            System.gc();
        } finally {
            // Runs on every exit, so the icon, whether passed in or loaded here, is always
            // recycled after use while the returned background survives.
            recycleRenderResources(drawable, canvas, null, iconBitmap);
        }
        return null;
    }

    /**
     * Detaches the drawable's callback and recycles both bitmaps; recycleBitmap skips null or
     * already recycled bitmaps, so repeat calls do nothing more.
     */
    private static void recycleRenderResources(Drawable drawable, Canvas canvas, Bitmap output, Bitmap overlay) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(output);
        recycleBitmap(overlay);
    }

    public static void loadAndSetBackground(Context context, ParsedItem ad, View target, BackgroundFactory.AdCorner corner, int pageSize) {
        if (ad == null || context == null || target == null) {
            return;
        }
        // An item without a name has nothing to download and goes straight to the generated
        // background.
        if (TextUtils.isEmpty(ad.getName())) {
            applyAdBackground(context, ad, target, corner, pageSize);
            return;
        }
        loadImage(ad.getName(), new DownloadCallback() {
            @Override
            public void onSuccess(String img, Bitmap bitmap) {
                // The download callback always uses a 16-unit radius, whatever the caller would
                // pass elsewhere.
                AdViewHelper.applyBitmapBackground(context, ad, target, bitmap, 16.0F, corner, pageSize);
            }

            @Override
            public void onFailed(VivoAdError error) {
                // Download failure degrades to the generated background with its local icon.
                AdViewHelper.setAdBackground(context, ad, target, corner, pageSize);
            }
        });
    }

    private static void loadImage(String id, ImageCallback downloadCallback) {
        ImageLoader.getInstance().load(id, downloadCallback);
    }

    public static void loadAndApplyIcon(Context context, ParsedItem ad, ActionButtonView view) {
        if (ad == null || view == null) {
            return;
        }
        // With no name to download, the local asset for code 1 or 2 is shown instead.
        if (TextUtils.isEmpty(ad.getName())) {
            applyIconInternal(context, ad, view);
            return;
        }
        loadImage(ad.getName(), new DownloadCallback() {
            @Override
            public void onSuccess(String img, Bitmap bitmap) {
                view.setIcon(ad.getCode(), bitmap);
                view.invalidate();
            }

            @Override
            public void onFailed(VivoAdError error) {
                AdViewHelper.applyIconInternal(context, ad, view);
            }
        });
    }

    public static void loadAndSetText(Context context, ParsedItem ad, TextView view, String text, float density) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Plain text is shown first so the caption is visible even if the item is null or the icon
        // never arrives; a successful span later replaces it.
        setTextSafely(view, text);
        if (ad == null) {
            return;
        }
        if (TextUtils.isEmpty(ad.getName())) {
            setAdTextWithIcon(context, ad, view, text, density);
            return;
        }
        loadImage(ad.getName(), new DownloadCallback() {
            @Override
            public void onSuccess(String img, Bitmap bitmap) {
                // 获取SpannableStringBuilder文本
                SpannableStringBuilder builder = buildSpanText(context, text, bitmap, ad.getCode() == 2 ? 31.0F * density : 27.34F * density, 15.0F * density, 0.0F, 4.0F);

                // 设置文本
                setTextIfNotEmpty(view, builder);
            }

            @Override
            public void onFailed(VivoAdError error) {
                setAdTextWithIcon(context, ad, view, text, density);
            }
        });
    }

    /**
     * 设置广告文本
     * @param context
     * @param ad
     * @param btnName
     * @param btnText
     */
    public static void setAdText(Context context, ParsedItem ad, TextView btnName, String btnText) {
        loadAndSetText(context, ad, btnName, btnText, 1);
    }

    /**
     * Writes the joined type list and the first code into pMap under two decrypted keys; nothing
     * is written when collectAdInfo returns null.
     */
    public static void fillAdInfo(AdInfo adInfo, Map<String, String> pMap) {
        String[] values = collectAdInfo(adInfo);
        if (values != null) {
            String typeStr = values[0];
            pMap.put(StringDecryptor.decrypt2(new byte[]{}, 218), typeStr);
            String codeStr = values[1];
            pMap.put(StringDecryptor.decrypt2(new byte[]{}, 42), codeStr);
        }
    }

    /**
     * 设置动态按钮广告数据
     * @param context
     * @param info
     * @param btnName
     * @param btnText
     */
    public static void setAdTextFromList(Context context, AdInfo info, TextView btnName, String btnText) {
        // The caption always uses the item stored under map key 1.
        ParsedItem ad = getAdByPosition(info, 1);
        setAdText(context, ad, btnName, btnText);
    }

    /**
     * The pageSize argument is used only as the map key; a missing key returns null, which the
     * callers treat as no item.
     */
    private static ParsedItem getAdByPosition(AdInfo info, int pageSize) {
        Map<Integer, ParsedItem> pageParsedItemMap = getAdMap(info);
        if (pageParsedItemMap == null || pageParsedItemMap.size() == 0) {
            return null;
        }
        ParsedItem ad = pageParsedItemMap.get(pageSize);
        return ad;
    }

    /**
     * 设置按钮文本，带scale
     * @param context
     * @param info
     * @param btnName
     * @param btnText
     * @param scale
     */
    public static void setAdTextScaled(Context context, AdInfo info, TextView btnName, String btnText, float scale) {
        ParsedItem ad = getAdByPosition(info, 1);
        loadAndSetText(context, ad, btnName, btnText, scale);
    }

    /**
     * 设置背景
     * @param context
     * @param info
     * @param view
     */
    public static void setAdBackgroundFromList(Context context, AdInfo info, View view) {
        // The background always comes from key 2 and the icon from key 3.
        ParsedItem ad = getAdByPosition(info, 2);
        setDefaultBackground(context, ad, view);
    }

    /**
     * 设置动态按钮图片
     * @param context
     * @param info
     * @param v
     */
    public static void setAdIconFromList(Context context, AdInfo info, ActionButtonView v) {
        ParsedItem ad = getAdByPosition(info, 3);
        loadAndApplyIcon(context, ad, v);
    }


    private static HashMap<Integer, ParsedItem> getAdMap(AdInfo info) {
        if(info != null && info.getPlayConfig() != null) {
            return info.getPlayConfig().getPageMap();
        }
        return null;
    }

    /**
     * True only for a non-null but empty page map; a null AdInfo, play config or map returns
     * false.
     */
    private static boolean isAdMapEmpty(AdInfo info) {
        return info != null && info.getPlayConfig() != null && info.getPlayConfig().getPageMap() != null && info.getPlayConfig().getPageMap().size() == 0;
    }

    /**
     * 根据type 分类派发广告
     * @param context
     * @param ad
     * @param pageSize
     */
    private static void dispatchAdByType(Context context, ParsedItem ad, TextView view, String text, ActionButtonView buttonView, View backgroundView, BackgroundFactory.AdCorner corner, int pageSize) {
        // The item's type, not its map key, decides which view it decorates: 1 text, 2 background,
        // 3 icon.
        if (ad != null) {
            if (ad.getType() == 1) {
                setAdText(context, ad, view, text);
            } else if (ad.getType() == 2) {
                loadAndSetBackground(context, ad, backgroundView, corner, pageSize);
            } else if (ad.getType() == 3) {
                loadAndApplyIcon(context, ad, buttonView);
            }
        }
    }

    public static void dispatchAllAds(Context context, AdInfo adInfo, TextView view, String text, ActionButtonView buttonView, View backgroundView, BackgroundFactory.AdCorner corner, int pageSize) {
        // 没有配置广告，直接返回
        if (context == null || isAdMapEmpty(adInfo)) {
            return;
        }
        // 按位置1、2、3依次派发
        Map<Integer, ParsedItem> adItemsMap = getAdMap(adInfo);
        if (adItemsMap == null || adItemsMap.size() == 0) {
            return;
        }
        ParsedItem beginPageItem = adItemsMap.get(1);
        // Items at keys 1 and 3 are dispatched with a null corner and page 0; only key 2 gets the
        // caller's corner and page, which matters when a type-2 item sits there.
        dispatchAdByType(context, beginPageItem, view, text, buttonView, backgroundView, null, 0);
        ParsedItem middlePageItem = adItemsMap.get(2);
        dispatchAdByType(context, middlePageItem, view, text, buttonView, backgroundView, corner, pageSize);
        ParsedItem lastPageItem = adItemsMap.get(3);
        dispatchAdByType(context, lastPageItem, view, text, buttonView, backgroundView, null, 0);
    }

    public static void dispatchAllAdsDefault(Context context, AdInfo adInfo, TextView view, String text, ActionButtonView buttonView, View backgroundView) {
        // Defaults to rounding all corners and page 1.
        dispatchAllAds(context, adInfo, view, text, buttonView, backgroundView, BackgroundFactory.AdCorner.ALL, 1);
    }
}
