/*
 * Builds a vertically centered app-detail card in code: a clickable icon, a single-line title, a
 * description of up to two lines, a hidden bold message line and a horizontal score row. The
 * constructor chain funnels into initViews, which creates every child and adds them in display
 * order. It calls initBottomView in the middle, so the message sits between the description and
 * the score row. Callers then fill the card through setters that write straight into the child
 * views. They toggle parts with showMessage, hideScore and setLlScoreState, which change only
 * visibility.
 */
package com.vivo.ad.detail;

import static com.vivo.mobilead.util.DensityUtils.dip2px;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickAdView;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.TextComposer;

import java.io.File;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AppDetailView extends LinearLayout {
    private JumpClickAdView iconView;
    private LinearLayout.LayoutParams titleParams;
    private TextView titleView;
    private LinearLayout.LayoutParams descParams;
    private TextView descView;
    private LinearLayout.LayoutParams scoreParams;
    /**
     * Horizontal row holding, in order, the rating bar, a divider, the download count, a second
     * divider and the size text.
     */
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams buttonParams;
    private RatingView ratingBar;
    private TextView downloadCountView;
    private TextView sizeView;
    private TextView messageView;

    public AppDetailView(Context context) {
        this(context, null);
    }

    public AppDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new JumpClickAdView(context,dip2px(context,16));

        LayoutParams iconParams = new LayoutParams(dip2px(context, 60), dip2px(context, 60));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // The title stays on one line and is cut with a trailing ellipsis once it reaches 181 dp,
        // so a long app name cannot widen the card.
        titleView.setMaxWidth(dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecryptor.decrypt2(new byte[]{},173), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{},147)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is given in raw pixels from dip2px, so it matches a 15 dp size even though the
        // unit is PX.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 15));
        // The description may wrap to two lines within 260 dp, with its text centered under the
        // title.
        descView.setMaxLines(2);
        descView.setMaxWidth(dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{},45)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);
        ratingBar = new RatingView(context);
        View lineScore = new View(context);
        View lineCount = new View(context);
        // Both dividers share this one params object, so each is 1 by 8 dp with 8 dp on either
        // side; changing it changes both.
        LayoutParams lineParams = new LayoutParams(dip2px(context, 1), dip2px(context, 8));
        lineParams.leftMargin = dip2px(context, 8);
        lineParams.rightMargin = dip2px(context, 8);
        lineScore.setLayoutParams(lineParams);
        lineScore.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},64)));
        lineCount.setLayoutParams(lineParams);
        lineCount.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{},5)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},214)));
        Drawable download = DrawableLoader.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{},162));
        // When the loader returns null, the count is shown as plain text with no trailing icon and
        // no padding.
        if (download != null) {
            download.setBounds(0, 0, dip2px(context,download.getMinimumWidth()), dip2px(context, download.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, download, null);
            downloadCountView.setCompoundDrawablePadding(dip2px(context, 4));
        }

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 15));
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},130)));
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(lineScore);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(lineCount);
        scoreLayout.addView(sizeView);

        buttonParams = new LayoutParams(dip2px(context, 200), dip2px(context, 41));
        buttonParams.topMargin = dip2px(context, 20);
        addView(iconView);
        addView(titleView);
        addView(descView);
        // Called between the description and the score row so the message view lands in that slot
        // of the vertical order.
        initBottomView();
        addView(scoreLayout);

    }

    private void initBottomView() {
        messageView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = dip2px(getContext(), 10);
        messageView.setLayoutParams(params);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        messageView.setLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView.setPadding(dip2px(getContext(),10),0,dip2px(getContext(),10),0);
        // GONE rather than INVISIBLE, so the line takes no space until showMessage makes it
        // visible.
        messageView.setVisibility(View.GONE);
        addView(messageView,params);

    }

    /**
     * Swaps the description for the message. setDesc changes only the text and not visibility, so
     * the description stays hidden afterwards.
     */
    public void showMessage(SpannableStringBuilder text){
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    public void loadIcon(byte[] iconBytes, File iconFile){
        iconView.loadImage(iconBytes,iconFile);
    }

    public void hideScore(){
        // INVISIBLE keeps the row's space, so the card's height and the positions of the views
        // above do not change.
        scoreLayout.setVisibility(INVISIBLE);
    }

    public void setDefaultDesc(){
        descView.setText(TextComposer.compose(StringDecoderB.decode(new byte[]{},34), StringDecoderB.decode(new byte[]{},177),StringDecoderB.decode(new byte[]{},213), StringDecryptor.decrypt2(new byte[]{},65)));
    }

    public TextView getDescView(){
        return descView;
    }

    public TextView getTvTitle(){
        return titleView;
    }

    public void setAppSize(long byteSize){
        try {
            // Integer division truncates, so 5,000,000 bytes gives 4882 and anything under 1024
            // gives 0, followed by the decoded suffix. Any exception is swallowed, which leaves
            // the previous text in place.
            sizeView.setText(byteSize / 1024 +StringDecoderB.decode(new byte[]{},82) );
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc){
        descView.setText(desc);
    }

    public void setDownloadCount(String text){
        downloadCountView.setText(text);
    }

    public void setIcon(Bitmap bitmap){
        iconView.setImageBitmap(bitmap);
    }

    public void setScore(float score){
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIconClick(final AdClickCallback clickCallback) {
        // A null callback returns early and leaves any listener set by an earlier call unchanged.
        if (clickCallback == null || iconView == null) {
            return;
        }
        // The wrapper forwards each icon click, with its view and ClickInfo, unchanged to the
        // caller's callback.
        iconView.setOnADWidgetClickListener(new AdClickCallback() {
            @Override
            public void onAdClick(View view, ClickInfo clickInfo) {
                clickCallback.onAdClick(view, clickInfo);
            }
        });
    }

    /**
     * Hiding uses INVISIBLE, as hideScore does, so the row keeps its space either way.
     */
    public void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }
}
