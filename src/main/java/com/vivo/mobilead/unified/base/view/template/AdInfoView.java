/*
 * Builds the shared pieces of an ad template view: an info row with app details and three
 * underlined links, a close button, banner and score rows, and a rounded progress container. Each
 * link click records which feedback entry to open in popupPosition and then calls showPopup, which
 * opens a FeedbackDialog at that entry. The static pixel sizes are filled by initSizes from the
 * view's scale, and the row builders read some of them, such as spacing4Dp and spacing6Dp.
 * loadImage fetches a bitmap or GIF and applies it on the UI thread. The button report methods
 * describe adItem, combined with whatever the base class returns.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdBaseView;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.ad.view.RoundGifImageView;
import com.vivo.ad.view.RoundedLayout;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.AdTapWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdFrame;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdLayout;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;

import decode.StringDecoder;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public abstract class AdInfoView extends BaseAdView {
   /**
    * Static, so every instance reads the values from the latest initSizes call, whatever scale
    * that instance had; they stay 0 until initSizes has run once.
    */
   protected static int size212Dp = 0;
   protected static int size144Dp = 0;
   protected static int size100Dp = 0;
   protected static int size98Dp = 0;
   protected static int size71Dp = 0;
   protected static int size66Dp = 0;
   protected static int size60Dp = 0;
   protected static int size53Dp = 0;
   protected static int size50Dp = 0;
   protected static int size44Dp = 0;
   protected static int size37Dp = 0;
   protected static int size783Dp = 0;
   protected static int spacing13Dp = 0;
   protected static int spacing12Dp = 0;
   protected static int spacing10Dp = 0;
   protected static int spacing8_67Dp = 0;
   protected static int spacing8Dp = 0;
   protected static int spacing6Dp = 0;
   protected static int spacing5Dp = 0;
   protected static int spacing4Dp = 0;
   protected static int spacing3Dp = 0;
   /**
    * Index of the feedback dialog entry to open: 0, 1 or 2, written by the matching link's click
    * listener just before showPopup reads it.
    */
   private int popupPosition;
   private FeedbackDialog popupWindow;
   protected AdTapWidgetView adItem;

   public AdInfoView(Context context) {
      super(context);
   }

   public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Opens the feedback dialog at the entry stored in popupPosition
   private void showPopup() {
      // Does nothing without ad data, or when the context is an Activity that is finishing, so no
      // dialog is shown over a closing window.
      if (this.adInfo != null) {
         if (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing()) {
            Context dialogContext = this.getContext();
            AdInfo info = this.adInfo;
            AdParams params = this.adParams;
            String sourceAppend;
            // A null adParams gives an empty source suffix, so the dialog never receives null
            // here.
            if (params == null) {
               sourceAppend = "";
            } else {
               sourceAppend = params.getSourceAppend();
            }

            // A new dialog is built on each call and replaces the previous reference, so isShowing
            // is checked on the fresh instance.
            this.popupWindow = new FeedbackDialog(dialogContext, info, sourceAppend);
            if (!this.popupWindow.isShowing()) {
               // Any exception from show is logged and swallowed, so a failed dialog never reaches
               // the click handler.
               try {
                  this.popupWindow.show(this.popupPosition);
               } catch (Exception e) {
                  AdLogger.logStackTrace(e);
               }

            }
         }
      }
   }

   /**
    * Returns null when the ad or its download info is null; otherwise builds a horizontal row:
    * summary, landing page, then three underlined links. A divider goes between neighbouring
    * items, and each optional item brings its own divider.
    */
   public LinearLayout createAdInfoLayout(AdInfo ad, boolean clickableFrame, String source, int summaryMaxWidth, int landingPageMaxWidth, int textColor, boolean withShadow) {
      if (ad != null && ad.getDownloadInfo() != null) {
         AdBaseView container;
         if (clickableFrame) {
            container = new ClickableAdFrame(this.context);
         } else {
            container = new ClickableAdLayout(this.context);
         }

         container.setOrientation(0);
         AppInfo appInfo = ad.getDownloadInfo();
         // One LayoutParams object is shared by every divider in the row, so changing it changes
         // them all; the margins come from spacing4Dp and are 0 if initSizes has not run.
         LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-2, -2);
         dividerParams.height = DensityUtils.dip2px(this.context, this.scale * 10.0F);
         dividerParams.width = DensityUtils.dip2px(this.context, 0.5F);
         dividerParams.rightMargin = spacing4Dp;
         dividerParams.leftMargin = spacing4Dp;
         // Truncated to int before use, e.g. scale 1.5 gives 13.5 and then a text size of 13.
         int textSize = (int)(this.scale * 9.0F);
         // An empty summary skips both the text and its divider, so the row never starts with a
         // stray divider.
         if (!TextUtils.isEmpty(appInfo.getSummary())) {
            TextView summaryView = new TextView(this.context);
            summaryView.setIncludeFontPadding(false);
            summaryView.setSingleLine();
            summaryView.setEllipsize(TextUtils.TruncateAt.END);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp rather than scaled
            // pixels.
            summaryView.setTextSize(1, (float)textSize);
            summaryView.setTextColor(textColor);
            summaryView.setMaxWidth(summaryMaxWidth);
            summaryView.setText(appInfo.getSummary());
            container.addView(summaryView);
            if (withShadow) {
               summaryView.setShadowLayer(4.0F, 0.0F, 4.0F, 1291845632);
            }

            View summaryDivider = new View(this.context);
            summaryDivider.setBackgroundColor(textColor);
            container.addView(summaryDivider, dividerParams);
         }

         if (!TextUtils.isEmpty(appInfo.getLandingPage())) {
            TextView landingPageView = new TextView(this.context);
            landingPageView.setIncludeFontPadding(false);
            landingPageView.setSingleLine();
            landingPageView.setEllipsize(TextUtils.TruncateAt.END);
            landingPageView.setTextSize(1, (float)textSize);
            landingPageView.setTextColor(textColor);
            landingPageView.setMaxWidth(landingPageMaxWidth);
            // The landing page text gets a fixed prefix and is capped at landingPageMaxWidth, with
            // an ellipsis at the end when it is too long.
            landingPageView.setText(StringDecryptor.decrypt(new byte[0], 115) + appInfo.getLandingPage());
            container.addView(landingPageView);
            if (withShadow) {
               landingPageView.setShadowLayer(4.0F, 0.0F, 4.0F, 1291845632);
            }

            View landingPageDivider = new View(this.context);
            landingPageDivider.setBackgroundColor(textColor);
            container.addView(landingPageDivider, dividerParams);
         }

         TextView firstLink = new TextView(this.context);
         firstLink.setIncludeFontPadding(false);
         firstLink.setSingleLine();
         firstLink.setEllipsize(TextUtils.TruncateAt.END);
         firstLink.setTextSize(1, (float)textSize);
         firstLink.setTextColor(textColor);
         firstLink.setText(StringDecryptor.decrypt(new byte[0], 7));
         // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, ORed in so the existing paint flags are kept.
         firstLink.setPaintFlags(firstLink.getPaintFlags() | 8);
         firstLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AdInfoView.this.popupPosition = 0;
               // Reports the ad state with the caller's source before the dialog opens, on every
               // click, including when showPopup then returns early.
               AdReportHelper.reportAdState(ad, source);
               AdInfoView.this.showPopup();
            }
         });
         container.addView(firstLink);
         View firstDivider = new View(this.context);
         firstDivider.setBackgroundColor(textColor);
         container.addView(firstDivider, dividerParams);
         TextView secondLink = new TextView(this.context);
         secondLink.setIncludeFontPadding(false);
         secondLink.setSingleLine();
         secondLink.setEllipsize(TextUtils.TruncateAt.END);
         secondLink.setTextSize(1, (float)textSize);
         secondLink.setTextColor(textColor);
         secondLink.setText(StringDecryptor.decrypt(new byte[0], 80));
         secondLink.setPaintFlags(secondLink.getPaintFlags() | 8);
         secondLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AdInfoView.this.popupPosition = 1;
               AdReportHelper.reportAdState(ad, source);
               AdInfoView.this.showPopup();
            }
         });
         container.addView(secondLink);
         View secondDivider = new View(this.context);
         secondDivider.setBackgroundColor(textColor);
         container.addView(secondDivider, dividerParams);
         TextView thirdLink = new TextView(this.context);
         thirdLink.setIncludeFontPadding(false);
         thirdLink.setSingleLine();
         thirdLink.setEllipsize(TextUtils.TruncateAt.END);
         thirdLink.setTextSize(1, (float)textSize);
         thirdLink.setTextColor(textColor);
         thirdLink.setText(StringDecoder.decode(new byte[0], 176));
         thirdLink.setPaintFlags(thirdLink.getPaintFlags() | 8);
         thirdLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AdInfoView.this.popupPosition = 2;
               AdReportHelper.reportAdState(ad, source);
               AdInfoView.this.showPopup();
            }
         });
         container.addView(thirdLink);
         // The container's own widget click listener is separate from the per-link listeners set
         // above.
         container.setOnADWidgetClickListener(this.widgetClickListener);
         if (withShadow) {
            thirdLink.setShadowLayer(4.0F, 0.0F, 4.0F, 1291845632);
            secondLink.setShadowLayer(4.0F, 0.0F, 4.0F, 1291845632);
            firstLink.setShadowLayer(4.0F, 0.0F, 4.0F, 1291845632);
         }

         return container;
      } else {
         return null;
      }
   }

   /**
    * The framed style has 2dp padding, a filled background with 4dp corners and an 11.3dp icon;
    * the unframed style has 6dp padding, no background and an 8dp icon.
    */
   public RelativeLayout createCloseButton(boolean framed) {
      // Reused for three things in turn: padding dp, corner radius in pixels, then icon dp.
      float size;
      if (framed) {
         size = 2.0F;
      } else {
         size = 6.0F;
      }

      int padding = DensityUtils.dip2px(this.getContext(), size);
      // Stored in the closeView field, replacing any earlier close button reference held by this
      // view.
      this.closeView = new RelativeLayout(this.getContext());
      if (framed) {
         size = (float)DensityUtils.dip2px(this.getContext(), 4.0F);
         // Eight values because GradientDrawable.setCornerRadii takes an x/y radius pair for each
         // of the four corners.
         float[] radii = new float[]{size, size, size, size, size, size, size, size};
         GradientDrawable background = new GradientDrawable();
         background.setColor(Color.parseColor(StringDecoder.decode(new byte[0], 8)));
         background.setCornerRadii(radii);
         this.closeView.setBackgroundDrawable(background);
      }

      this.closeView.setPadding(padding, padding, padding, padding);
      this.closeView.setContentDescription(StringDecoder.decode(new byte[0], 7));
      ImageView iconView = new ImageView(this.getContext());
      Drawable icon = DrawableLoader.loadDrawable(this.getContext(), framed ? StringDecoder.decode(new byte[0], 25) : StringDecoder.decode(new byte[0], 157));
      iconView.setImageDrawable(icon);
      if (framed) {
         size = 11.3F;
      } else {
         size = 8.0F;
      }

      int iconSize = DensityUtils.dp2px(this.getContext(), size);
      this.closeView.addView(iconView, new RelativeLayout.LayoutParams(iconSize, iconSize));
      this.closeView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // closeClickListener is read when the click happens, not when the button is built, so
            // it must be set by then.
            AdInfoView.this.closeClickListener.onClick(view);
         }
      });
      return this.closeView;
   }

   @Override
   public GradientDrawable createBackground(float[] radii) {
      // Keeps the shape and radii from the base implementation and only replaces the fill colour.
      GradientDrawable drawable = super.createBackground(radii);
      drawable.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[0], 13)));
      return drawable;
   }

   @Override
   public LinearLayout createBannerLayout(AdInfo ad, AdParams params) {
      float radius = (float)DensityUtils.dip2px(this.getContext(), 4.0F);
      // Same 4dp radius on every corner, given as the eight-value x/y pair array.
      return this.createRoundedBannerLayout(ad, params, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
   }

   /**
    * Builds a vertically centred horizontal row (gravity 16) holding a 15dp-tall banner, centred
    * by gravity 17, with an optional framed close button after it.
    */
   public LinearLayout createLayout(AdInfo ad, AdParams params, boolean withCloseButton, float[] radii) {
      LinearLayout layout = new LinearLayout(this.getContext());
      layout.setOrientation(0);
      layout.setGravity(16);
      LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(this.context, 15.0F));
      bannerParams.gravity = 17;
      // A null or empty radii array falls back to createBannerLayout, which here gives 4dp corners
      // unless a subclass overrides it.
      if (radii != null && radii.length != 0) {
         layout.addView(this.createRoundedBannerLayout(ad, params, radii), bannerParams);
      } else {
         layout.addView(this.createBannerLayout(ad, params), bannerParams);
      }

      if (withCloseButton) {
         // The close button margins scale with the view, e.g. scale 1 gives 7dp on the left and
         // 13.67dp on the right.
         int leftMargin = DensityUtils.dip2px(this.getContext(), this.scale * 7.0F);
         int rightMargin = DensityUtils.dip2px(this.getContext(), this.scale * 13.67F);
         RelativeLayout closeButton = this.createCloseButton(true);
         ViewGroup.MarginLayoutParams closeParams = new LinearLayout.LayoutParams(-2, -2);
         closeParams.setMargins(leftMargin, 0, rightMargin, 0);
         layout.addView(closeButton, closeParams);
      }

      return layout;
   }

   public LinearLayout createAdLayout(AdInfo ad, AdParams params, boolean withCloseButton) {
      // Passes null radii, so the banner always comes from createBannerLayout.
      return this.createLayout(ad, params, withCloseButton, (float[])null);
   }

   @Override
   public RoundedLayout createProgressBar(Context context) {
      // Built with getContext() rather than the context argument.
      RoundedLayout layout = new RoundedLayout(this.getContext());
      // The first argument is scale*10 truncated to int, e.g. scale 1.2 gives 12.
      layout.setStyle((int)(this.scale * 10.0F), -1);
      int padding = DensityUtils.dip2px(this.getContext(), this.scale * 4.0F);
      // Horizontal padding only, scale*4 dp on each side.
      layout.setPadding(padding, 0, padding, 0);
      return layout;
   }

   @Override
   public LinearLayout createScoreLayout(AppInfo appInfo) {
      // Returns null for null app info; otherwise returns a horizontal row that always ends with
      // the size text.
      if (appInfo == null) {
         return null;
      } else {
         LinearLayout layout = new LinearLayout(this.context);
         layout.setOrientation(0);
         layout.setGravity(16);
         LinearLayout.LayoutParams iconParams;
         String unit;
         // The branch is chosen by this view's own adInfo, not by the appInfo argument, so adInfo
         // must be set before this is called.
         if (this.adInfo.isVideoType()) {
            Bitmap iconBitmap = DrawableLoader.loadBitmap(this.context, StringDecryptor.decrypt(new byte[0], 96));
            ImageView iconView = new ImageView(this.context);
            int iconSize = DensityUtils.dp2px(this.context, 9.0F * this.scale);
            iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconView.setImageBitmap(iconBitmap);
            layout.addView(iconView, iconParams);
            TextView ratingView = new TextView(this.getContext());
            ratingView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[0], 202)));
            ratingView.setTextSize(1, this.scale * 10.0F);
            // Rounds to one decimal place, e.g. ratio 4.26 becomes 42.6, then 43, and is shown as
            // 4.3.
            int roundedRating = Math.round(appInfo.getRatio() * 10.0F);
            ratingView.setText(String.valueOf((float)roundedRating / 10.0F));
            ViewGroup.MarginLayoutParams ratingParams = new LinearLayout.LayoutParams(-2, -2);
            ratingParams.setMargins(DensityUtils.dip2px(this.getContext(), this.scale * 1.0F), 0, 0, 0);
            layout.addView(ratingView, ratingParams);
            View firstDivider = new View(this.getContext());
            firstDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[0], 180)));
            // Each divider is 1dp wide and spacing6Dp tall, so it has no height until initSizes
            // has run.
            ViewGroup.MarginLayoutParams firstDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 1.0F), spacing6Dp);
            firstDividerParams.setMargins(spacing6Dp, 0, spacing6Dp, 0);
            layout.addView(firstDivider, firstDividerParams);
            TextView infoView = new TextView(this.getContext());
            infoView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[0], 107)));
            infoView.setTextSize(1, this.scale * 10.0F);
            infoView.setText(this.getAppInfoText(appInfo));
            infoView.setLines(1);
            Drawable infoIcon = DrawableLoader.loadDrawable(this.context, StringDecryptor.decrypt(new byte[0], 127));
            // The icon is attached only if it loads, so a missing drawable leaves plain text.
            if (infoIcon != null) {
               // Bounds are the drawable's minimum width and intrinsic height, each passed through
               // dip2px.
               infoIcon.setBounds(0, 0, DensityUtils.dip2px(this.getContext(), (float)infoIcon.getMinimumWidth()), DensityUtils.dip2px(this.getContext(), (float)infoIcon.getIntrinsicHeight()));
               infoView.setCompoundDrawables(infoIcon, (Drawable)null, (Drawable)null, (Drawable)null);
               infoView.setCompoundDrawablePadding(spacing4Dp);
            }

            layout.addView(infoView);
            View secondDivider = new View(this.getContext());
            secondDivider.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[0], 208)));
            ViewGroup.MarginLayoutParams secondDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 1.0F), spacing6Dp);
            secondDividerParams.setMargins(spacing6Dp, 0, spacing6Dp, 0);
            layout.addView(secondDivider, secondDividerParams);
         }

         TextView sizeView = new TextView(this.context);
         sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[0], 55)));
         sizeView.setTextSize(1, this.scale * 10.0F);
         unit = StringDecryptor.decrypt(new byte[0], 238);
         long value = appInfo.getTimestamp();
         // Integer division by 1024 drops the remainder before the unit is appended, e.g.
         // 5,243,000 becomes 5120.
         sizeView.setText(value / 1024L + unit);
         sizeView.setLines(1);
         layout.addView(sizeView);
         return layout;
      }
   }

   @Override
   public void initSizes(AdInfo ad, AdParams params) {
      // Each size is the base dp times this view's scale, e.g. scale 1.5 turns 4dp into dip2px of
      // 6dp; the ad and params arguments are not used.
      spacing3Dp = DensityUtils.dip2px(this.context, this.scale * 3.0F);
      spacing4Dp = DensityUtils.dip2px(this.context, this.scale * 4.0F);
      spacing5Dp = DensityUtils.dip2px(this.context, this.scale * 5.0F);
      spacing6Dp = DensityUtils.dip2px(this.context, this.scale * 6.0F);
      spacing8Dp = DensityUtils.dip2px(this.context, this.scale * 8.0F);
      spacing8_67Dp = DensityUtils.dip2px(this.context, this.scale * 8.67F);
      spacing10Dp = DensityUtils.dip2px(this.context, this.scale * 10.0F);
      spacing12Dp = DensityUtils.dip2px(this.context, this.scale * 12.0F);
      spacing13Dp = DensityUtils.dip2px(this.context, this.scale * 13.0F);
      DensityUtils.dip2px(this.context, this.scale * 16.0F);
      size37Dp = DensityUtils.dip2px(this.context, this.scale * 37.0F);
      size44Dp = DensityUtils.dip2px(this.context, this.scale * 44.0F);
      size50Dp = DensityUtils.dip2px(this.context, this.scale * 50.0F);
      size53Dp = DensityUtils.dip2px(this.context, this.scale * 53.0F);
      size60Dp = DensityUtils.dip2px(this.context, this.scale * 60.0F);
      size66Dp = DensityUtils.dip2px(this.context, this.scale * 66.0F);
      size71Dp = DensityUtils.dip2px(this.context, this.scale * 71.0F);
      size98Dp = DensityUtils.dip2px(this.context, this.scale * 98.0F);
      size100Dp = DensityUtils.dip2px(this.context, this.scale * 100.0F);
      size144Dp = DensityUtils.dip2px(this.context, this.scale * 144.0F);
      size212Dp = DensityUtils.dip2px(this.context, this.scale * 212.0F);
      size783Dp = DensityUtils.dip2px(this.context, this.scale * 783.0F);
   }

   /**
    * Bitmaps and GIF files both arrive through the loader callback, and View.post moves applying
    * them onto the UI thread.
    */
   public void loadImage(final RoundGifImageView imageView, final String url) {
      ImageLoader.getInstance().load(url, new DownloadCallback() {
         @Override
         public void onBitmapLoaded(String key, final Bitmap bitmap) {
            AdInfoView.this.post(new SafeRunnable() {
               @Override
               public void safelyRun() {
                  // Checked inside the runnable, so a null target view makes the callback do
                  // nothing.
                  if (imageView != null) {
                     imageView.setImageBitmap(bitmap);
                  }

               }
            });
         }

         @Override
         public void onFileLoaded(String key, final byte[] bytes, final File gifFile) {
            AdInfoView.this.post(new SafeRunnable() {
               @Override
               public void safelyRun() {
                  if (imageView != null) {
                     // The GIF path sets the overlay colour before handing over both the bytes and
                     // the file.
                     imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[0], 73)));
                     imageView.loadImage(bytes, gifFile);
                  }

               }
            });
         }
      });
   }

   @Override
   public JSONObject getBtnCompntInfo() {
      // Component info always describes adItem, the tap widget field, whatever the base class
      // reports.
      return AdCommonUtils.buildViewJson(this.adItem);
   }

   @Override
   public String getBtnCoordinate() {
      String coordinate = super.getBtnCoordinate();
      // With no base coordinate only adItem's bounds are returned; otherwise they are appended
      // after a separator.
      return TextUtils.isEmpty(coordinate) ? ViewUtils.getViewBoundsString(this.adItem) : coordinate + StringDecryptor.decrypt(new byte[0], 254) + ViewUtils.getViewBoundsString(this.adItem);
   }

   @Override
   public String getBtnAlpha() {
      String alpha = super.getBtnAlpha();
      // Returns only adItem's alpha percent when the base value is empty or equals one fixed
      // string; otherwise joins the base value and the percent with a separator.
      return !StringDecryptor.decrypt(new byte[0], 163).equals(alpha) && !TextUtils.isEmpty(alpha) ? alpha + StringDecryptor.decrypt(new byte[0], 101) + ViewUtils.getAlphaPercent(this.adItem) : String.valueOf(ViewUtils.getAlphaPercent(this.adItem));
   }

   /**
    * Picks a name in priority order: download title when AdTypeChecker accepts the ad, then the
    * end page package name, then the deep link package name.
    */
   public String getAdName(AdInfo ad) {
      String name = "";
      if (ad != null) {
         if (AdTypeChecker.check(ad)) {
            name = ad.getDownloadInfo().getTitle();
         } else if (ad.getEndPageInfo() != null) {
            name = ad.getEndPageInfo().getPackageName();
         } else if (ad.getDeepLinkInfo() != null) {
            name = ad.getDeepLinkInfo().getPackageName();
         }
      }

      // Empty string for a null ad or when none of the three sources applies, so callers never get
      // null from this method.
      return name;
   }
}
