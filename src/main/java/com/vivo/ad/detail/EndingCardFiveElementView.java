/*
 * Builds a small two-row strip for an ad. The top row holds three grey single-line labels filled
 * from the ad's download info. The bottom row holds three underlined text buttons. bindData stores
 * the ad and a source tag and fills every text. Tapping a bottom button picks a dialog mode from
 * that button's id, reports the ad state with the stored tag, and opens a FeedbackDialog in that
 * mode. The view's own onClick turns a tap into a card-click ClickInfo for the listener held by
 * the base class.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdBaseView;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class EndingCardFiveElementView extends AdBaseView implements S15View {

    private LinearLayout topRow;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;
    private LinearLayout bottomRow;
    private TextView btnOne;
    private TextView btnTwo;
    private TextView btnThree;
    private AdInfo adModel;

    /**
     * Written by clickListener just before showDialog reads it. If the clicked id matches none of
     * the three buttons, it keeps its previous value, which is 0 at first.
     */
    private int dialogMode;
    private String sourceTag;
    private FeedbackDialog dialog;

    private String extraLabel = StringDecoderB.decode(new byte[]{}, 139);
    private String extraText = StringDecoderB.decode(new byte[]{}, 6);
    private String extraTitle = StringDecoderB.decode(new byte[]{}, 249);

    /**
     * All three bottom buttons share this listener and are told apart only by id. Each button must
     * therefore have its distinct generated id before any click arrives.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == btnOne.getId()) {
                dialogMode = 0;
            } else if (id == btnTwo.getId()) {
                dialogMode = 1;
            } else if (id == btnThree.getId()) {
                dialogMode = 2;
            }
            // The report call runs before showDialog whether or not bindData has stored an ad.
            // Without an ad, showDialog then returns without opening anything.
            AdReportHelper.reportAdState(adModel, sourceTag);
            showDialog();
        }
    };

    public EndingCardFiveElementView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Top row: the first two labels are followed by a separator (showView true) and the third
        // is not, giving label | label | label. Their maximum widths are 90, 180 and 90 dp.
        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams topFiveElementViewParams = new LayoutParams(EndingCardFiveElementView.LayoutParams.WRAP_CONTENT, EndingCardFiveElementView.LayoutParams.WRAP_CONTENT);
        topFiveElementViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, topFiveElementViewParams);

        firstLabel = new TextView(context);
        styleLabel(context, firstLabel, 90, topRow, true, false);
        secondLabel = new TextView(context);
        styleLabel(context, secondLabel, 180, topRow, true, false);
        thirdLabel = new TextView(context);
        styleLabel(context, thirdLabel, 90, topRow, false, false);

        bottomRow = new LinearLayout(context);
        LayoutParams bottomFiveElementViewParams = new LayoutParams(EndingCardFiveElementView.LayoutParams.WRAP_CONTENT, EndingCardFiveElementView.LayoutParams.WRAP_CONTENT);
        bottomFiveElementViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomRow, bottomFiveElementViewParams);

        // Ids are generated before the shared listener is attached so the id comparison can work.
        // A maxWidth of 0 leaves button width uncapped.
        btnOne = new TextView(context);
        btnOne.setId(AdViewUtils.newViewId());
        btnOne.setOnClickListener(clickListener);
        styleLabel(context, btnOne, 0, bottomRow, true, true);
        btnTwo = new TextView(context);
        btnTwo.setId(AdViewUtils.newViewId());
        btnTwo.setOnClickListener(clickListener);
        styleLabel(context, btnTwo, 0, bottomRow, true, true);
        btnThree = new TextView(context);
        btnThree.setId(AdViewUtils.newViewId());
        btnThree.setOnClickListener(clickListener);
        styleLabel(context, btnThree, 0, bottomRow, false, true);
    }

    /**
     * Uses the click coordinates kept by AdBaseView and marks the click as a card click. It adds
     * area and jump data from NativeManager for the tapped view. Nothing is forwarded when the
     * base listener is null.
     */
    @Override
    public void onClick(View v) {
        ClickInfo clickInfo = ClickInfo
                .create(clickRawX, clickRawY, clickX, clickY, false, AdUrls.ClickType.CARD_CLICK)
                .setArea(NativeManager.getInstance().getArea(v))
                .setJump(NativeManager.getInstance().handlerJump(v));
        AdCommonUtils.fillClickStatus(v, clickInfo);
        if (super.clickListener != null) {
            super.clickListener.onAdClick(v, clickInfo);
        }
    }

    /**
     * If the ad has no download info, the three top labels keep whatever text they had. The button
     * captions are set in both cases. adModel itself is dereferenced without a check.
     */
    public void bindData(AdInfo adModel, String detail) {
        this.adModel = adModel;
        this.sourceTag = detail;
        AppInfo downloadInfo = adModel.getDownloadInfo();
        if (downloadInfo != null) {
            firstLabel.setText(downloadInfo.getTitle());
            secondLabel.setText(downloadInfo.getSummary());
            thirdLabel.setText(StringDecryptor.decrypt2(new byte[]{}, 187) + downloadInfo.getLandingPage());
        }
        btnOne.setText(StringDecryptor.decrypt2(new byte[]{}, 173));
        btnTwo.setText(StringDecryptor.decrypt2(new byte[]{}, 247));
        btnThree.setText(StringDecoderB.decode(new byte[]{}, 89));
    }

    /**
     * Adds textView to parentLayout at wrap-content size. When showView is true, it then adds a
     * separator 1 dp wide and 6 dp tall, centred, with 6 dp margins on each side. Because children
     * are appended in call order, each separator sits right after its label. maxWidth is in dp,
     * and a value of 0 or less skips the cap.
     */
    private void styleLabel(Context context, TextView textView, int maxWidth, LinearLayout parentLayout, boolean showView, boolean underline) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxWidth));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setTextColor(Color.GRAY);
        if (underline) {
            // OR-ing into the current flags keeps any flags already set and adds only the
            // underline.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parentLayout.addView(textView, layoutParams);
        if (showView) {
            int paddingValue = DensityUtils.dp2px(context, 6f);
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 99)));

            LayoutParams viewLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 1f), paddingValue);
            viewLayoutParams.gravity = Gravity.CENTER;
            viewLayoutParams.setMargins(paddingValue, 0, paddingValue, 0);

            parentLayout.addView(view, viewLayoutParams);
        }
    }

    /**
     * Each call replaces dialog with a newly built FeedbackDialog, so isShowing is checked on that
     * new instance, not on one from an earlier tap.
     */
    private void showDialog() {
        if (adModel == null) {
            return;
        }
        dialog = new FeedbackDialog(this.getContext(), adModel, sourceTag);
        if (!dialog.isShowing()) {
            dialog.show(dialogMode);
        }
    }
}
