/*
 * Shows a horizontal row of star images for a rating. Three bitmaps (empty, half and full) are
 * loaded once at construction, and each redraw adds one ImageView per star. Construction sets five
 * stars at rating 5 and draws them at once. setRating clamps the value, clears the children and
 * redraws. onMeasure sizes the row from the star size, star count and margin. setFirstNoMargin and
 * setStarSize only change fields, so stars already added keep their old margins and sizes until
 * the next setRating rebuilds them.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class RatingView extends LinearLayout {
    private int starCount;
    private float rating;
    private int starWidth;
    private int starHeight;
    private int starMargin;
    private Bitmap emptyBitmap;
    private Bitmap halfBitmap;
    private Bitmap fullBitmap;
    private boolean firstNoMargin = false;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        emptyBitmap = DrawableLoader.loadBitmap(context, StringDecoderB.decode(new byte[0], 23));
        fullBitmap = DrawableLoader.loadBitmap(context, StringDecryptor.decrypt2(new byte[0], 119));
        halfBitmap = DrawableLoader.loadBitmap(context, StringDecryptor.decrypt2(new byte[0], 230));
        // The default star size is the empty bitmap's pixel size; setStarSize later replaces it
        // with dp values converted to pixels.
        starWidth = emptyBitmap.getWidth();
        starHeight = emptyBitmap.getHeight();
        starCount = 5;
        rating = 5;
        starMargin = DensityUtils.dip2px(context, 3f);
        drawStars(getContext());
    }

    public void setStarSize(int starWidth, int starHeight) {
        // Zero or negative sizes are ignored, but a layout pass is still requested.
        if (starWidth > 0 && starHeight > 0) {
            this.starWidth = DensityUtils.dip2px(this.getContext(), starWidth);
            this.starHeight = DensityUtils.dip2px(this.getContext(), starHeight);
        }

        this.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the stars plus the gaps between them plus 10 px; with 20 px stars and a 6 px
        // margin that is 20*5 + 4*6 + 10 = 134. Height is one star.
        setMeasuredDimension(starWidth * starCount + ((starCount - 1) * starMargin) + 10, starHeight);
    }

    public void setRating(float rating) {
        // Values above the star count become the count, and values below 4 become 4, so 3.2 shows
        // as 4 and 6 shows as 5.
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        // drawStars only appends, so the old stars must be removed first or the row would double.
        this.removeAllViews();
        drawStars(getContext());
    }

    private void drawStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // Every star gets a left margin except the first one, which is skipped when
            // firstNoMargin is set.
            if (!firstNoMargin || i > 0) {
                layoutParams.leftMargin = starMargin;
            }
            // For star i (counting from 0), rating above i+1 gives full, below i+0.3 gives empty,
            // from i+0.3 to i+0.7 gives half, and the rest gives full. For a rating of 4.5, stars
            // 0 to 3 are full and star 4 is half.
            if (rating > i + 1) {
                imageView.setImageBitmap(fullBitmap);
            } else if (rating < i + 0.3f) {
                imageView.setImageBitmap(emptyBitmap);
            } else if (rating >= i + 0.3f && rating <= i + 0.7f) {
                imageView.setImageBitmap(halfBitmap);
            } else {
                imageView.setImageBitmap(fullBitmap);
            }
            addView(imageView, layoutParams);
        }
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }
}
