/*
 * A virtual-view image element that can switch between two frames, taken from a pair of bitmaps or
 * a pair of drawable resource ids. Two string attributes are stored as a primary and a secondary
 * URL for callers to read back; their keys are resolved through the context's string loader at
 * construction. Callers supply bitmaps through setFrames and then call showFirstFrame or
 * showSecondFrame. Each of those sizes the view to the chosen frame before showing it, and the
 * bitmap pair takes precedence over the resource pair.
 */
package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.decode.StringDecoderB;

public class FrameImageView extends NativeImage {
   private String url;
   private int[] frameResIds;
   private Bitmap[] frames;
   /**
    * These attribute ids are looked up once in the constructor, and setAttribute compares incoming
    * keys against them.
    */
   private int urlKey;
   private int secondaryUrlKey;
   private String secondaryUrl;

   public FrameImageView(VafContext context, ViewCache cache) {
      super(context, cache);
      StringLoader loader = context.getStringLoader();
      urlKey = loader.getStringId(StringDecoderB.decode(new byte[] {},34), false);
      secondaryUrlKey = loader.getStringId(StringDecoderB.decode(new byte[] {},43), false);
   }

   public String getUrl() {
      return url;
   }

   /**
    * Does nothing unless one source holds exactly two entries, and the resource pair is never read
    * while a valid bitmap pair exists. The auto dimensions come from the frame itself (bitmap
    * pixel size or drawable intrinsic size), so layout follows whichever frame is shown.
    */
   public void showFirstFrame(){
      if(frames != null && frames.length == 2){
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
      }else if(frameResIds != null && frameResIds.length == 2){
         // Loading a resource drawable needs an Android context. If the context or its resources
         // are missing, the view keeps its current image.
         Context context = mContext.forViewConstruction();
         if(context != null){
            Resources resources = context.getResources();
            if(resources != null){
               Drawable drawable = resources.getDrawable(frameResIds[0]);
               if(drawable != null){
                  setAutoDimX(drawable.getIntrinsicWidth());
                  setAutoDimY(drawable.getIntrinsicHeight());
                  setImageDrawable(drawable,false);
               }
            }
         }
      }
   }

   /**
    * Same as showFirstFrame but uses index 1, under the same two-entry rule.
    */
   public void showSecondFrame(){
      if(frames != null && frames.length == 2){
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
      }else if(frameResIds != null && frameResIds.length == 2){
         Context context = mContext.forViewConstruction();
         if(context != null){
            Resources resources = context.getResources();
            if(resources != null){
               Drawable drawable = resources.getDrawable(frameResIds[1]);
               if(drawable != null){
                  setAutoDimX(drawable.getIntrinsicWidth());
                  setAutoDimY(drawable.getIntrinsicHeight());
                  setImageDrawable(drawable,false);
               }
            }
         }
      }
   }

   @Override
   public boolean setAttribute(int key, String value) {
      // The superclass gets first claim on every key, so the URL keys only apply to keys it does
      // not handle. Any other unhandled key still returns false.
      boolean ret = super.setAttribute(key, value);
      if (!ret) {
         if((key) == urlKey ){
            url = value;
            ret = true;
         }else if((key) == secondaryUrlKey){
            secondaryUrl = value;
            ret = true;
         }
      }
      return ret;
   }

   /**
    * Arrays that are null or not exactly two long are ignored, and the previous pair stays in
    * place. The caller's array reference is kept, so later changes to that array are seen here.
    */
   public void setFrames(Bitmap[] frames){
      if(frames != null && frames.length == 2){
         this.frames = frames;
      }
   }

   public static class Builder implements ViewBase.IBuilder {

      @Override
      public ViewBase build(VafContext context, ViewCache cache) {
         FrameImageView view = new FrameImageView(context, cache);
         return view;
      }
   }


   public String getSecondaryUrl() {
      return secondaryUrl;
   }
}
