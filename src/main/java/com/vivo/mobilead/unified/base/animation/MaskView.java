/*
 * A virtual-view element backed by a native mask view, which forwards a mask color and an alpha to
 * it. The color starts from a parsed default and can be replaced by the integer attribute with key
 * 94842723. It is pushed to the native view again once parsing finishes, so the last stored value
 * is the one shown.
 */
package com.vivo.mobilead.unified.base.animation;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.decode.StringDecoderB;

public class MaskView extends NativeViewBase {

   private NativeMaskView nativeMask;
   private int maskColor = Color.parseColor(StringDecoderB.decode(new byte[] {},184));

   public MaskView(VafContext context, ViewCache viewCache) {
      super(context, viewCache);
      nativeMask = new NativeMaskView(context.forViewConstruction());
      __mNative = nativeMask;
   }

   @Override
   public void onParseValueFinished(float scale) {
      super.onParseValueFinished(scale);
      nativeMask.setMaskColor(maskColor);
   }

   @Override
   public boolean setAttribute(int i, int j) {
      boolean ret = super.setAttribute(i, j);
      if (!ret) {
         // The color is applied at once and also remembered, so onParseValueFinished does not
         // reapply the default over it.
         if (94842723 == i) {
            ret = true;
            maskColor = j;
            nativeMask.setMaskColor(j);
         }
      }
      return ret;
   }


   public static class Builder implements ViewBase.IBuilder {
      @Override
      public ViewBase build(VafContext context, ViewCache viewCache) {
         return new MaskView(context, viewCache);
      }
   }


   public void setMaskAlpha(float alpha) {
      nativeMask.setMaskAlpha(alpha);
   }

   @Override
   public void reset() {
      super.reset();
   }


}
