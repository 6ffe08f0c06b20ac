/*
 * Shows a rounded, titleless dialog listing reasons taken from the ad info's image nodes, driven
 * by ReasonAdapter. Tapping a node with children inserts a header with a back control and the
 * group name above the list and switches the adapter to sub mode. Back, and every show, restore
 * the top-level list. Tapping a leaf dismisses the dialog, shows a toast, passes the node's title
 * to the callback, reports it, and marks the ad's source config as reported; later show calls then
 * give only the toast. setAdInfo must run before show, because show does nothing while adInfo is
 * null; Builder.showAt does this for a new dialog on each call.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.CategoryNode;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;

import java.util.ArrayList;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * contentLayout holds the list, plus the header at index 0 only while sub items are shown.
 */
public class ReasonDialog extends Dialog {
    private Context context;
    private DialogContentLayout contentLayout;
    private TextView titleView;
    private ListView listView;
    private View headerView;
    private ReasonAdapter adapter;

    /**
     * Supplies the top-level nodes and the source config whose reported flag gates show and is set
     * on selection.
     */
    private AdInfo adInfo;


    private String source;
    /**
     * Optional. A null callback is skipped on selection.
     */
    private ReasonCallback callback;

    /**
     * The whole view tree is built here, so the adapter and list exist before any show or click.
     */
    public ReasonDialog(@NonNull Context context, int gravity, float y) {
        super(context);
        this.context = context;

        setupWindow(gravity, y);
    }


    /**
     * Casts the context to Activity. show only displays the dialog for an Activity context, so the
     * selection path meets this too.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoderB.decode(new byte[]{}, 186),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    @Override
    public void show() {
        // A non-Activity or finishing context, or missing or empty nodes, make show return
        // silently, so the show listener never fires.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (adInfo != null && adInfo.getImages() != null && adInfo.getImages().size() != 0) {
                if (adInfo.getSourceConfig() != null) {
                    // An ad already marked as reported shows only the toast and never opens the
                    // list.
                    if (adInfo.getSourceConfig().isReasonReported()) {
                        showToast();
                        return;
                    }
                }
                // 预先更新状态
                resetToItemList();
                // resetToItemList runs first so that a reopened dialog starts at the top level
                // with no header, even if it was closed while in sub mode.
                super.show();
            }
        }
    }

    /**
     * A child count of 2 means the header sits above the list. Removing it leaves only the list,
     * and setItems also clears the adapter's sub mode.
     */
    private void resetToItemList() {
        // 返回到顶级列表
        if (headerView != null && contentLayout.getChildCount() == 2) {
            contentLayout.removeView(headerView);
        }
        adapter.setItems(adInfo.getImages());
    }



    /**
     * requestWindowFeature must come before setContentView at the end, because Android rejects
     * window features once content is set.
     */
    private void setupWindow(int gravity, float y) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            final android.view.WindowManager.LayoutParams params = window.getAttributes();
            // The y offset arrives in dp and is converted to pixels. show2 passes 0, so a centred
            // dialog gets no offset.
            params.y = DensityUtils.dp2px(context, y);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }


        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 10));

        contentLayout = new DialogContentLayout(context, DensityUtils.dp2px(context, 249));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(drawable);

        // The adapter starts empty and is filled by resetToItemList inside show.
        adapter = new ReasonAdapter(context);
        listView = new ListView(context);
        listView.setBackground(drawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A node with no children, or an empty child list, is a final choice. Any other
                // node opens its children.
                CategoryNode item = adapter.getItem(position);
                if (item != null) {
                    if (item.getChildren() == null || item.getChildren().size() == 0) {
                        selectItem(item);

                    } else {
                        // Nodes with children but an empty description do nothing, because
                        // showSubItems needs a non-empty group name.
                        showSubItems(item.getDesc(), item.getChildren());
                    }
                }
            }
        });
        contentLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fixes the content width at 320 dp and lets the height wrap the list.
        setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdInfo(AdInfo adInfo, String source) {
        this.adInfo = adInfo;
        this.source = source;
    }


    public void setCallback(ReasonCallback callback) {
        this.callback = callback;
    }

    // 点击完成选择上报
    private void selectItem(CategoryNode item) {
        // Dismisses first, then toasts, calls back, reports, and sets the reported flag last. The
        // reported value is the node's title, while rows display its description.
        this.dismiss();
        showToast();
        if (callback != null) {
            callback.onReasonSelected(item.getTitle());
        }
        AdReportUtils.reportAdClick(adInfo, item.getTitle(), source);
        adInfo.getSourceConfig().setReasonReported(true);
    }

    // 展开二级选项
    private void showSubItems(String groupName, ArrayList<CategoryNode> items) {
        // Null or empty children or an empty group name leave the dialog unchanged.
        if (items != null && items.size() != 0 && !TextUtils.isEmpty(groupName)) {
            // 创建二级返回标题
            if (headerView == null) {
                // Built once and reused. Creating it also creates titleView, which the next line
                // needs.
                headerView = createHeaderView();
            }
            titleView.setText(groupName);
            // The parent check stops a second insertion. Adding a view that already has a parent
            // throws IllegalStateException.
            if (headerView.getParent() == null) {
                contentLayout.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // 切换二级子选项
            adapter.showSubItems(items);
        }
    }

    /**
     * Back area on the left (which resets to the top level), a centred group title filling the
     * rest, and a separator below it.
     */
    private View createHeaderView() {
        RelativeLayout rl = new RelativeLayout(context);
        rl.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int divider = DensityUtils.dip2px(context, 10);
        RelativeLayout backRl = new RelativeLayout(context);
        backRl.setId(AdViewUtils.newViewId());
        // Left padding is 20.33 dp, matching the adapter rows' side padding so the back arrow
        // lines up with the row text.
        backRl.setPadding(DensityUtils.dp2px(context, 20.33f), divider, divider, divider);


        ImageView backImage = new ImageView(context);
        backImage.setImageDrawable(DrawableLoader.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 243)));
        backRl.addView(backImage, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.addView(backRl, lp);
        // Back click reuses the same reset path as show.
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回到主选项
                resetToItemList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(AdViewUtils.newViewId());
        titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 227)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));
        // MATCH_PARENT combined with RIGHT_OF stretches the title from the back area to the right
        // edge, minus a 17.67 dp right margin.
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        tlp.addRule(RelativeLayout.RIGHT_OF, backRl.getId());
        tlp.rightMargin = DensityUtils.dip2px(context, 17.67f);
        rl.addView(titleView, tlp);

        ImageView iv = new ImageView(context);
        iv.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoderB.decode(new byte[]{}, 113))));
        RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        ivlp.addRule(RelativeLayout.BELOW, titleView.getId());
        // The 20.33 dp left margin starts the separator in line with the row content.
        ivlp.leftMargin = DensityUtils.dp2px(context, 20.33f);
        rl.addView(iv, ivlp);

        return rl;
    }


    /**
     * Collects settings, then creates and shows a new dialog on each showAt call. Values not set
     * stay null.
     */
    public static class Builder {
        private Context context;
        private AdInfo adInfo;
        private String source;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private ReasonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setCallback(ReasonCallback callback) {
            this.callback = callback;
            return this;
        }

        public void show2() {

            // Centred with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        public void showAt(int gravity, float y) {
            ReasonDialog dialog = new ReasonDialog(context, gravity, y);
            dialog.setAdInfo(adInfo, source);
            // The listeners are passed through wrapper objects, not set directly on the dialog.
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setCallback(callback);
            dialog.show();
        }
    }

    /**
     * Receives the selected leaf node's title.
     */
    public interface ReasonCallback {
        void onReasonSelected(String reason);
    }
}
