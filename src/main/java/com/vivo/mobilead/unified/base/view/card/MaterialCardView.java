/*
 * Builds an ad card on top of AdInfoView. initSizes assembles a vertical column holding a
 * fixed-size media container (video content for material type 4, otherwise a background image), a
 * description text, an optional icon-and-name row, a tap button and an optional score view, then
 * wraps the column in an animated page. A styleId of 52 picks a padded ScrollAnimationView; any
 * other value picks a CardAnimationView. When the media bitmap arrives, onBitmapLoaded shows it
 * and puts a blurred copy behind the container before revealing the bottom layout. The inherited
 * onAnimationStart is held back until the page animation ends or animation is turned off through
 * setAnimationEnable.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RoundedLayout;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.clickable.AdTapWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdImageView;
import com.vivo.mobilead.unified.base.view.template.AdInfoView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ViewUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class MaterialCardView extends AdInfoView {

    /**
     * Animated wrapper chosen in initSizes; it stays null until then, which is why
     * setAnimationEnable checks it before use.
     */
    private AnimatedPageView pageView;

    /**
     * Gate for onAnimationStart: set true when the page animation ends, otherwise set to the
     * opposite of the flag passed to setAnimationEnable.
     */
    private boolean animationFinished;

    /**
     * Created only for non-video material, so onBitmapLoaded sets the image only when this exists.
     */
    private ImageView backgroundImage;

    /**
     * Read in initSizes: 52 selects the scroll page, any other value the card page.
     */
    private int styleId;
    /**
     * styleId is assigned only after the chained constructors return, so it holds its default 0
     * while they run and must only be read later, as initSizes does.
     */
    public MaterialCardView(@NonNull Context context, int styleId) {
        this(context, null);
        this.styleId = styleId;
    }

    public MaterialCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCardView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GradientDrawable createBackground(float[] corners) {
        // Keeps the corner shape built by the parent and only replaces its fill colour.
        GradientDrawable gradientDrawable = super.createBackground(corners);
        gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{},225)));
        return gradientDrawable;
    }

    @Override
    public int[] getMinSize() {
        return new int[] {240, 377};
    }

    @Override
    public void initSizes(AdInfo adInfo, AdParams adParams) {
        super.initSizes(adInfo, adParams);

        // A missing AdParams gives an empty source suffix instead of a null handed to addAppInfo.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdInfoUtils.getThemeColor(adInfo));

        // App info goes on the root layout only when the checker accepts the ad;
        // createMaterialLayout applies the same check to its icon row.
        if (AdTypeChecker.check(adInfo)) {
            addAppInfo(super.rootLayout, adInfo, sourceAppend);
        }

        // Built before the wrapper exists, because each branch below attaches it to the wrapper it
        // creates.
        View cardView = createMaterialLayout();
        if (styleId == 52) {
            // 文章样式
            cardView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},227)));
            pageView = new ScrollAnimationView(getContext());
            // Padding scales with the card: at scale 1.5 the sides get 49 dp and top and bottom 72
            // dp, each truncated to whole pixels.
            int padding = (int) DensityUtils.dip2px(getContext(), 32.67f *scale);
            int topAndBottom = (int) DensityUtils.dip2px(getContext(), 48f *scale);
            pageView.setPadding(padding, topAndBottom, padding, topAndBottom);
            pageView.addView(cardView);
        } else {
            // 卡片样式
            pageView = new CardAnimationView(getContext(), scale);
            cardView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},105)));
            pageView.setContent(cardView);
        }
        setPadding(0,0,0,0);
        // When the page animation ends the gate opens and onAnimationStart is called again, so the
        // inherited start that was skipped earlier now runs.
        pageView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                MaterialCardView.this.onAnimationStart();
            }
        });
        rootLayout.addView(pageView);
        // Display config is applied last, once the wrapper and column are in the view tree.
        applyDisplayConfig(AdTypeUtil.getDisplayConfig(adInfo));
    }

    @Override
    public void onBitmapLoaded(String imgUrl, final Bitmap bitmap) {
        // A null or recycled bitmap skips the blur entirely and goes to the else branch.
        if (bitmap != null && !bitmap.isRecycled()) {
            if(backgroundImage != null){
                backgroundImage.setImageBitmap(bitmap);
                // coverView is updated only together with the background image, so video material
                // never changes it here.
                if(coverView != null){
                    coverView.setImageBitmap(bitmap);
                }
            }
            // The blur works on a third-size crop: at scale 1 and density 2 the 536 x 428 px
            // container gives a 178 x 142 px bitmap.
            int blurWidth = getMaterialContainerWidth() / 3;
            int blurHeight = getMaterialContainerHeight() / 3;
            Bitmap thumbBitmap = BitmapBlur.centerCrop(bitmap, blurWidth, blurHeight);
            BitmapBlur.blurAsync(thumbBitmap, 3.0f, 50, new BitmapBlur.BlurCallback() {
                @Override
                public void onSuccess(Bitmap blurredBitmap) {
                    // container may be gone by the time the blur finishes; the blurred image is
                    // then dropped, but the bottom layout is still shown.
                    if (container != null) {
                        ImageView blurredImageView = new ImageView(getContext());
                        blurredImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blurredImageView.setImageBitmap(blurredBitmap);
                        // Index 0 puts the blurred image beneath every child already in the
                        // container.
                        container.addView(blurredImageView, 0, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    setBottomVisible(true);
                }

                @Override
                public void onFailure() {
                    // 失败时也显示底部布局
                    setBottomVisible(true);
                }
            });
        } else {
            // Without a usable bitmap the bottom layout is shown only for material type 4, the
            // video branch of createMaterialLayout.
            setBottomVisible(AdTypeUtil.getMaterialType(adInfo) == 4);
        }
    }

    /**
     * 创建多材料卡片布局
     *
     * @return 多材料卡片布局
     */
    private LinearLayout createMaterialLayout() {
        // This 12 dp inset, times scale, is shared by the source badge, close button, description
        // and info row.
        int padding = (int) DensityUtils.dip2px(getContext(), 12 * scale);

        LinearLayout cardRoot = new LinearLayout(getContext());
        // The column is as wide as the media container, so the text and button rows line up with
        // it.
        cardRoot.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        cardRoot.setOrientation(LinearLayout.VERTICAL);

        // Type 4 builds a video container holding the bound content view; other types get a
        // material container whose background image onBitmapLoaded fills in later.
        if (AdTypeUtil.getMaterialType(adInfo) == 4) {
            renderType = 0;
            container = createVideoContainer();
            adContentView = createAdContentView();
            AdParams adParams = this.adParams;
            Boolean audioFocus = adParams != null ? adParams.getAudioFocus() : null;
            adContentView.bindAd(adInfo);
            container.addView(adContentView, new LinearLayout.LayoutParams(adContentView.getLayoutParams()));
            container.setOnADWidgetClickListener(adClickListener);
            // In the video branch the content view is bound as the ad view; in the other branch
            // the container itself is.
            bindAdView(adContentView, adInfo);
        } else {
            renderType = 0;
            container = createMaterialContainer();
            backgroundImage = createImageView();
            container.addView(backgroundImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setOnADWidgetClickListener(adClickListener);
            bindAdView(container, adInfo);
        }
        cardRoot.addView(container, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        // Loading starts after container and backgroundImage are set, the fields onBitmapLoaded
        // writes into.
        loadMaterial(adInfo);

        // The source badge goes top-left and the close button top-right through RelativeLayout
        // rules, both inset by the shared padding and layered over the media added earlier.
        RelativeLayout.LayoutParams sourceImgParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceImgParam.topMargin = padding;
        sourceImgParam.leftMargin = padding;
        container.addView(createSourceView(adInfo, adParams), sourceImgParam);

        int closeIconSize = (int) DensityUtils.dp2px(getContext(), 24 * scale);
        RelativeLayout.LayoutParams closeButtonParam = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        closeButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParam.setMargins(0, padding, padding, 0);
        container.addView(createCloseButton(), closeButtonParam);

        //摘要
        TextView descriptionTextView = createTextView(2, adInfo);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.setMargins(padding, padding, padding, 0);
        cardRoot.addView(descriptionTextView, descParams);

        if (AdTypeChecker.check(adInfo)) {
            LinearLayout materialAppInfoLayout = createInfoRow();
            // The icon row is a fixed 24 dp tall, times scale, to match the icon size used in
            // createInfoRow.
            LinearLayout.LayoutParams appInfoParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtils.dip2px(getContext(), 24 * scale));
            appInfoParam.topMargin = padding;
            appInfoParam.leftMargin = padding;
            appInfoParam.rightMargin = padding;
            cardRoot.addView(materialAppInfoLayout, appInfoParam);
        }


        // 组装按钮布局
        tapWidget = new AdTapWidgetView(getContext());
        tapWidget.applyDefaultStyle();
        tapWidget.setText(adInfo);
        tapWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        tapWidget.setOnAWClickListener(adClickListener);
        // Button is 244 by 48 dp, times scale; the same pixel values go to the widget and to its
        // layout params.
        int buttonWidth = (int) DensityUtils.dip2px(getContext(), 244 * scale);
        int buttonHeight = (int) DensityUtils.dip2px(getContext(), 48 * scale);
        tapWidget.setWidth(buttonWidth);
        tapWidget.setHeight(buttonHeight);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = (int) DensityUtils.dip2px(getContext(), 28.67f * scale);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        cardRoot.addView(tapWidget, buttonParams);

        // When a score view is added it sits 8 dp below the button; otherwise the button itself
        // gets a 28 dp bottom margin so the card does not end flush against it.
        if(ViewUtils.shouldShowScore(adContext, cardRoot, adInfo)){
            LinearLayout.LayoutParams scoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dip2px(getContext(), 20.67f * scale));
            scoreLayoutParams.topMargin = (int) DensityUtils.dip2px(getContext(), 8 * scale);
            scoreLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            scoreView = ViewUtils.addScoreView(adContext, cardRoot, scoreLayoutParams, adInfo, (int) (12 * scale), scoreView, adClickListener);
        }else{
            buttonParams.bottomMargin = (int) DensityUtils.dip2px(getContext(), 28 * scale);
        }
        // Runs last on the button, after its text, size and click listener are set.
        HybridAdHelper.setTextForType(adContext, 5, adInfo, tapWidget);
        return cardRoot;
    }

    private LinearLayout createInfoRow() {
        // The row holds a 24 dp icon with 4 dp rounded corners, then a single-line name ellipsized
        // at the end, 8 dp to its right and centred vertically.
        int logoSize = (int)DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout cardRowLayout = new LinearLayout(getContext());
        ClickableAdImageView logoView = new ClickableAdImageView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
        logoView.setOnADWidgetClickListener(adClickListener);
        cardRowLayout.addView(logoView, logoSize, logoSize);
        loadIcon(logoView, AdTypeUtil.getIconUrl(adInfo));
        TextView material_txt_title = new TextView(getContext());
        material_txt_title.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{},156)));
        material_txt_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        material_txt_title.setMaxLines(1);
        material_txt_title.setEllipsize(TextUtils.TruncateAt.END);
        material_txt_title.setIncludeFontPadding(false);
        material_txt_title.setText(AdTypeUtil.getAppName(adInfo));
        material_txt_title.setText(adInfo.getDownloadInfo().getAppName());
        LinearLayout.LayoutParams appNameParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameParam.leftMargin = (int) DensityUtils.dip2px(getContext(), 8 * scale) ;
        appNameParam.gravity = Gravity.CENTER_VERTICAL;
        cardRowLayout.addView(material_txt_title, appNameParam);
        return cardRowLayout;
    }

    /**
     * The caller sizes this layout at 24 dp; the icon inside is 8 dp and centred. The layout is
     * also stored in closeLayout.
     */
    private RelativeLayout createCloseButton() {
        int imageSize = (int) DensityUtils.dip2px(getContext(), 8 * scale);
        closeLayout = new RelativeLayout(getContext());
        closeLayout.setContentDescription(StringDecoder.decode(new byte[]{},88));

        ImageView imageView = new ImageView(getContext());
        Drawable drawable = DrawableLoader.loadDrawable(getContext(), StringDecoder.decode(new byte[]{},  131));
        imageView.setImageDrawable(drawable);

        RelativeLayout.LayoutParams imvParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imvParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        closeLayout.addView(imageView, imvParams);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });

        // The radius is truncated to whole pixels; GradientDrawable takes eight values, an x and a
        // y radius for each of the four corners.
        float cornerRadius = (int)DensityUtils.dip2px(getContext(), 12 * scale);
        float[] radius = {
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
        };

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{},137)));
        gradientDrawable.setCornerRadii(radius);
        closeLayout.setBackground(gradientDrawable);
        return closeLayout;
    }

    @Override
    public void onAnimationStart() {
        if(!animationFinished) {
            return;
        }
        super.onAnimationStart();
    }

    /**
     * Disabling opens the gate at once so onAnimationStart runs without waiting; enabling closes
     * it until the animation ends. The wrapper is updated only once initSizes has created it.
     */
    public void setAnimationEnable(boolean enable) {
        if (pageView != null) {
            pageView.setAnimationEnable(enable);
        }
        animationFinished = !enable;
    }

    @Override
    public int getMaterialContainerHeight() {
        // Height is 214.33 dp times scale, truncated, and width below is 268 dp times scale; both
        // size the media container, the column and the blur crop.
        return (int) DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        return (int) DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public RoundedLayout createProgressBar(Context context) {

        RoundedLayout progressBarLayout = new RoundedLayout(context);
        // Padding is 4 by 2 dp without the scale factor, unlike the rest of the card.
        int horizontalMargin = (int) DensityUtils.dip2px(getContext(), 4);
        int verticalMargin = (int) DensityUtils.dip2px(getContext(), 2);
        progressBarLayout.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        progressBarLayout.setStyle(10, Color.WHITE);
        return progressBarLayout;
    }

}
