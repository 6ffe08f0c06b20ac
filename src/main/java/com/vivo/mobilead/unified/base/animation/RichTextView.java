/*
 * A virtual-view text element backed by a RoundImageTextView. It collects styling attributes
 * during parsing and applies them all in onParseValueFinished. String attributes that Utils.isEL
 * accepts go to the view cache for later binding, while literal values are stored in fields. Four
 * alternative labels and a background image or color are kept for bindAd. bindAd picks one label
 * from the ad's download action, sets the background as a solid color or from a loaded image, and
 * renders the label through setRealText, which applies HTML parsing and a fixed line height when
 * enabled.
 */
package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;

import java.io.File;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class RichTextView extends NativeViewBase {
   private RoundImageTextView nativeText;
   private String text;
   private int textColor = 0xff000000;
   private boolean useHtml = false;
   private float lineSpacingMult = 1.0F;
   private float lineSpacingExtra = 0.0F;
   protected NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
   /**
    * NaN means no line height was set, and setRealText then passes the text through without a
    * line-height wrapper.
    */
   private float lineHeight = Float.NaN;
   private int strokeWidth;
   private int maxWidth = Integer.MAX_VALUE;
   private int maxHeight = Integer.MAX_VALUE;
   /**
    * A value of -1 means unset. When set, maxEms replaces the maxWidth and maxHeight limits
    * entirely.
    */
   private int maxEms = -1;

   private int styleFlags;
   private int lineCount;
   private int ellipsizeIndex;
   /**
    * Index into ImageBase.IMAGE_SCALE_TYPE, read in onParseValueFinished.
    */
   public int scaleType = 1;

   private String bgUrl;
   /**
    * bindAd treats zero as unset and falls back to a parsed default color.
    */
   private int bgColor;

   private String textOne;
   private String textTwo;
   private String textThree;
   private String textFour;

   /**
    * Attribute ids resolved through the string loader in the constructor. The setAttribute
    * overloads test them after the fixed numeric keys.
    */
   private int bgImageKey;
   private int hrefKey;
   private int bgColorKey;
   private int bgAlphaKey;
   private int textOneKey;
   private int textTwoKey;
   private int textThreeKey;
   private int textFourKey;


   public RichTextView(VafContext context, ViewCache viewCache) {

      super(context, viewCache);
      nativeText = new RoundImageTextView(context.forViewConstruction());
      __mNative = nativeText;


      StringLoader loader = context.getStringLoader();
      bgImageKey = loader.getStringId(StringDecryptor.decrypt2(new byte[] {},44), false);
      hrefKey = loader.getStringId(StringDecryptor.decrypt2(new byte[] {},62), false);
      bgColorKey = loader.getStringId(StringDecoderB.decode(new byte[] {},43), false);
      bgAlphaKey = loader.getStringId(StringDecoderB.decode(new byte[] {},238), false);
      textOneKey = loader.getStringId(StringDecoderB.decode(new byte[] {},221), false);
      textTwoKey = loader.getStringId(StringDecryptor.decrypt2(new byte[] {},93), false);
      textThreeKey = loader.getStringId(StringDecoderB.decode(new byte[] {},245), false);
      textFourKey = loader.getStringId(StringDecoderB.decode(new byte[] {},11), false);
   }

   @Override
   public void onParseValueFinished(float scale) {
      super.onParseValueFinished(scale);
      // Gravity is mirrored for right-to-left layouts before the bit translation below.
      if(isRtl()){
         mGravity = RtlHelper.resolveRtlGravity(mGravity);
      }
      nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
      if (maxEms != -1) {
         nativeText.setMaxEms(maxEms);
      } else {
         if (maxWidth != Integer.MAX_VALUE) {
            // Limits are scaled here, for example maxWidth 100 with mScaleFactor 2 becomes 200
            // pixels.
            nativeText.setMaxWidth((int) (maxWidth*mScaleFactor));
         }
         if (maxHeight != Integer.MAX_VALUE) {
            nativeText.setMaxHeight((int) (maxHeight*mScaleFactor));
         }
      }
      nativeText.setBorderWidth(0, strokeWidth*mScaleFactor);
      nativeText.setBorderTopLeftRadius((int)(mBorderTopLeftRadius*mScaleFactor));
      nativeText.setBorderTopRightRadius((int)(mBorderTopRightRadius*mScaleFactor));
      nativeText.setBorderBottomLeftRadius((int)(mBorderBottomLeftRadius*mScaleFactor));
      nativeText.setBorderBottomRightRadius((int)(mBorderBottomRightRadius*mScaleFactor));
      nativeText.setTextColor(textColor);
      // style bits: 1 fake bold, 4 underline, 8 strike-through
      int paintFlag = Paint.ANTI_ALIAS_FLAG;
      // Bits combine, for example styleFlags 5 gives fake bold plus underline. Bit 2 is handled
      // separately below through the typeface rather than a paint flag.
      if((styleFlags & 1)!=0){
         paintFlag |= Paint.FAKE_BOLD_TEXT_FLAG;
      }
      if ((styleFlags & 8) != 0){
         paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
      }
      if ((styleFlags & 4) != 0){
         paintFlag |= Paint.UNDERLINE_TEXT_FLAG;
      }
      nativeText.setPaintFlags(paintFlag);
      if (( styleFlags & 2) != 0) {
         nativeText.setTextStyle(null, Typeface.BOLD_ITALIC);
      }

      if (lineCount > 0) {
         nativeText.setLines(lineCount);
      }
      if (ellipsizeIndex >= 0) {
         // Indexes TruncateAt.values(). The default of 0 also passes this check, so the first
         // constant applies unless a negative value was set. An index past the end throws.
         nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
      }
      // horizontal bits: 1 left, 2 right, 4 center; vertical bits: 8 top, 16 bottom, 32 center
      int gravity = 0;
      // Only one horizontal and one vertical bit counts, in the order tested. mGravity 3 gives
      // LEFT, because left wins over right, and mGravity 33 gives LEFT | CENTER_VERTICAL.
      if ((mGravity & 1) != 0) {
         gravity |= Gravity.LEFT;
      } else if ((mGravity & 2) != 0) {
         gravity |= Gravity.RIGHT;
      } else if ((mGravity & 4) != 0) {
         gravity |= Gravity.CENTER_HORIZONTAL;
      }
      if ((mGravity & 8) != 0) {
         gravity |= Gravity.TOP;
      } else if ((mGravity & 16) != 0) {
         gravity |= Gravity.BOTTOM;
      } else if ((mGravity & 32) != 0) {
         gravity |= Gravity.CENTER_VERTICAL;
      }
      nativeText.setGravity(gravity);
      nativeText.setLineSpacingValues(lineSpacingExtra, lineSpacingMult);

      // Text is always set, using an empty string when no literal was stored, so text bound later
      // starts from a blank view.
      if(!TextUtils.isEmpty(text)){
         setRealText(text);
      }else{
         setRealText("");
      }
   }

   @Override
   public boolean setAttribute(int key, String value) {
      boolean ret = super.setAttribute(key, value);
      if (!ret) {
         if (3556653 == key){
            // A value Utils.isEL accepts goes into the view cache for later resolution, and any
            // other value is stored as the literal text.
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }else{
               text = value;
            }

         }else if(-675792745 == key){
            // Key -675792745 is claimed without storing anything.
            ret = true;
         }else if(-1003668786 == key){
            // These keys are also handled by the numeric overloads. The string form only registers
            // the value with the view cache.
            mViewCache.put(this,key,value, 1);
         }else if(-1063571914 == key){
            mViewCache.put(this,key,value, 3);
         }else if(-1048634236 == key){
            mViewCache.put(this,key,value, 8);
         }else if(-515807685 == key){
            mViewCache.put(this,key,value, 1);
         }else  if(bgImageKey == (key)){
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }else{
               bgUrl = value;
            }
         }else if(hrefKey == (key)){
            // An href that is not accepted by Utils.isEL is claimed but not kept.
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }
         }else  if(bgColorKey == (key)){
            mViewCache.put(this,key,value, 3);
         }else  if(bgAlphaKey == (key)){
            mViewCache.put(this,key,value, 3);
         }else  if(textOneKey == (key)){
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }else{
               textOne = value;
            }
         }else  if(textTwoKey == (key)){
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }else{
               textTwo = value;
            }
         }else  if(textThreeKey == (key)){
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }else{
               textThree = value;
            }
         }else  if(textFourKey == (key)){
            if(Utils.isEL(value)){
               mViewCache.put(this,key,value, 2);
            }else{
               textFour = value;
            }
         }else{
            // Unrecognized keys return false here. Every branch above falls through to set ret to
            // true.
            return ret;
         }
         ret = true;
      }
      return ret;
   }

   @Override
   public boolean setRPAttribute(int key, int value) {
      boolean ret = super.setRPAttribute(key, value);
      if (!ret) {
         if ( -1003668786 == key) {
            // Values in rp units go through rp2px, while the plain setAttribute overloads use
            // Utils.dp2px for the same keys.
            strokeWidth = rp2px(value);
            ret = true;
         } else if (-515807685 == key) {
            lineHeight = rp2px(value);
            ret = true;
         }else if(400381634 == key){
            ret = true;
            maxWidth = rp2px(value);
         } else if (-906066005 == key) {
            ret = true;
            maxHeight = rp2px(value);
         }
      }
      return ret;
   }

   @Override
   public boolean setRPAttribute(int key, float value) {
      boolean ret = super.setRPAttribute(key, value);
      if (!ret) {
         if (-515807685 == key) {
            ret = true;
            lineHeight = rp2px(value);
         }else if(-1003668786 == key){
            strokeWidth = rp2px(value);
            ret = true;
         }
      }
      return ret;
   }


   @Override
   public boolean setAttribute(int key, int value) {
      boolean ret = super.setAttribute(key, value);
      if (!ret) {
         if ( -1003668786 == key) {
            strokeWidth = Utils.dp2px(value);
            ret = true;
         }else if(-1063571914 == key){
            ret = true;
            textColor = value;
         }else if(-1048634236 == key){
            ret = true;
            styleFlags = value;
         }else if(102977279 == key){
            ret = true;
            lineCount = value;
         }else if(1554823821 == key){
            ret = true;
            ellipsizeIndex = value;
         }else if(506010071 == key){
            // Any positive value turns on HTML parsing in setRealText, and zero or negative turns
            // it off.
            useHtml = value > 0;
            ret = true;
         }else if(-667362093 == key){
            lineSpacingMult = value;
            ret = true;
         }else if(-1118334530 == key){
            lineSpacingExtra = value;
            ret = true;
         }else if(390232059 == key){
            // Max lines goes to the native view right away rather than waiting for
            // onParseValueFinished.
            nativeText.setMaxLines(value);
            ret = true;
         }else if(-515807685 == key){
            lineHeight = Utils.dp2px(value);
            ret = true;
         }else if(400381634 == key){
            ret = true;
            maxWidth = Utils.dp2px(value);
         }else if(-906066005 == key){
            ret = true;
            maxHeight = Utils.dp2px(value);
         }else  if(-1081163577 == key){
            ret = true;
            maxEms = value;
         }else if(-1877911644 == key){
            ret = true;
            scaleType = value;
         }else if(bgColorKey == (key)){
            ret = true;
            bgColor = value;
         }else if(bgAlphaKey == (key)){
            // Alpha is claimed but not stored.
            ret = true;
         }

      }
      return ret;
   }

   @Override
   public boolean setAttribute(int key, float value) {
      boolean ret = super.setAttribute(key, value);
      if (!ret) {
         if (-1003668786 == key) {
            // The float is rounded before conversion, so 1.6 becomes 2 and 1.4 becomes 1.
            strokeWidth = Utils.dp2px(Math.round(value));
            ret = true;
         }else if(-515807685 == key){
            lineHeight = Utils.dp2px(value);
            ret = true;
         }else if(-667362093 == key){
            lineSpacingMult = value;
            ret = true;
         }else if(-1118334530 == key){
            lineSpacingExtra = value;
            ret = true;
         }else if(506010071 == key){
            ret = true;
            useHtml = value > 0;
         }

      }
      return ret;
   }

   public static class Builder implements ViewBase.IBuilder {
      @Override
      public ViewBase build(VafContext context, ViewCache viewCache) {
         RichTextView textView = new RichTextView(context, viewCache);
         return textView;
      }
   }


   /**
    * HTML is parsed first. The result is then wrapped in a reused line-height builder when
    * lineHeight is set, with the height multiplied by mScaleFactor at this point.
    */
   public void setRealText(String text){

      CharSequence ret =  text;

      if(useHtml){
         ret = Html.fromHtml(text);
      }
      if(!Float.isNaN(lineHeight)){
         if(lineHeightText == null){
            lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
         }
         lineHeightText.setContent(ret, lineHeight*mScaleFactor);
         nativeText.setText(lineHeightText);
      }else{
         nativeText.setText(ret);
      }
   }

   /**
    * Static accessor that the image callbacks in bindAd use to reach the native view.
    */
   public static RoundImageTextView getNativeText(RichTextView richTextView) {
      return richTextView.nativeText;
   }

   public void bindAd(AdInfo adInfo) {
      // Nothing changes when the ad, the VafContext or its construction context is missing. The
      // previous label and background stay as they were.
      if (adInfo == null) {
         return;
      }
      if (mContext == null) {
         return;
      }
      Context context = mContext.forViewConstruction();
      if (context == null) {
         return;
      }
      // Action 1 selects textOne, 2 selects textTwo and 4 selects textFour. Any other value except
      // 3 clears the label.
      int buttonType = AdInfoUtils.getDownloadAction(context, adInfo);
      if (buttonType == 1) {
         text = textOne;
      } else if (buttonType == 2) {
         text = textTwo;
      } else if (buttonType == 3) {
         // 先置空文本
         text = "";

         // The play config's extra string replaces the label only when isForbidSwitchValid accepts
         // the config and the string is non-empty. Otherwise the code falls back to textThree.
         AdConfig adConfig = adInfo.getPlayConfig();
         if (AdInfoUtils.isForbidSwitchValid(adConfig)) {
            if (adConfig != null) {
               String extraTxt = adConfig.getExtraString();
               if (!TextUtils.isEmpty(extraTxt)) {
                  text = extraTxt;
               }
            }
         }
         if (com.vivo.advv.TextUtils.isEmpty(text)) {
            text = textThree;
         }

      } else if (buttonType == 4) {
         text = textFour;
      } else {
         text = "";
      }
      final String src = bgUrl;
      // A bgColor of zero counts as unset, so a default color is parsed instead. The chosen color
      // is captured for the failure callback.
      final int color = bgColor == 0 ? ColorUtils.parseColor(StringDecryptor.decrypt2(new byte[] {},251)) :  bgColor;
      if (com.vivo.advv.TextUtils.isEmpty(src)) {
         getNativeText(RichTextView.this).setTvBg(color);
      } else {
         // With a URL, the solid color is cleared only when a bitmap or file arrives. The label is
         // set at the end of this method without waiting for these callbacks.
         ImageLoader.getInstance().load(src, new DownloadCallback() {
            @Override
            public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
               super.onBitmapLoaded(imageUrl, bitmap);
               getNativeText(RichTextView.this).setTvBg(0);
               getNativeText(RichTextView.this).setPicBg(bitmap);
            }

            @Override
            public void onFileLoaded(String imageUrl, byte[] temp, File file) {
               super.onFileLoaded(imageUrl, temp, file);
               getNativeText(RichTextView.this).setTvBg(0);
               getNativeText(RichTextView.this).loadImage(temp, file);
            }

            @Override
            public void onFailed(VivoAdError vivoAdError) {
               // On failure the captured color is applied, the same result as when no URL is
               // given.
               getNativeText(RichTextView.this).setTvBg(color);
            }
         });
      }

      setRealText(text);
   }
}
