/*
 * Adapts a list of CategoryNode items into rows for an AdapterView, each row built from code as a
 * RelativeLayout with a left image, a title/subtitle column, a right-edge badge and a bottom
 * divider. setItems stores the nodes and a display mode, and getView hands each position to
 * buildItemView, which builds a row once, caches its child views in a ViewHolder tag and refills
 * them on reuse. The mode chosen in setItems and the flag from setFooterEnabled are read on every
 * fill, so changes take effect on the next redraw.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.CategoryNode;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;

import java.util.ArrayList;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class AdListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CategoryNode> items = new ArrayList<>();
    /**
     * When true, the last row is restyled as a clickable special entry instead of showing its
     * node's subtitle, badge and divider.
     */
    private boolean footerEnabled;
    /**
     * Decides how a missing left image is hidden: 0 keeps its space (INVISIBLE), any other value
     * collapses it (GONE).
     */
    private int mode;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CategoryNode getItem(int i) {
        return items.get(i);
    }

    /**
     * Mode is updated even when the list is rejected; a null or empty list leaves the old items in
     * place and sends no change notification, so passing an empty list with mode 1 changes only
     * how rows redraw later.
     */
    public void setItems(ArrayList<CategoryNode> items, int mode) {
        this.mode = mode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Reuses the holder on a recycled view, then resets every child's visibility, text and colour
     * from the node at i, because a recycled row still carries the state of whatever position it
     * showed before.
     */
    private View buildItemView(int i, View view) {
        ViewHolder holder;
        if (view == null) {
            // 创建view
            RelativeLayout root = new RelativeLayout(context);
            view = root;
            // Full width (-1 is MATCH_PARENT) and a fixed 67.6dp row height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 67.60f));
            view.setLayoutParams(layoutParams);
            // 角标icon
            ImageView badge = new ImageView(context);
            badge.setId(AdViewUtils.newViewId());
            badge.setImageDrawable(DrawableLoader.loadDrawable(context, StringDecryptor.decrypt(new byte[]{}, 214)));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, pinning the badge to the
            // right edge at mid-height.
            layoutParams2.addRule(11);
            layoutParams2.addRule(15);
            layoutParams2.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layoutParams2.rightMargin = DensityUtils.dp2px(context, 20.53f);
            root.addView(badge, layoutParams2);
            // 左侧icon
            ImageView image = new ImageView(context);
            image.setId(AdViewUtils.newViewId());
            layoutParams2 = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 20.00f), DensityUtils.dp2px(context, 20.00f));
            // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL; the image starts hidden
            // until a bitmap arrives.
            layoutParams2.addRule(9);
            layoutParams2.addRule(15);
            layoutParams2.leftMargin = DensityUtils.dp2px(context, 19.00f);
            image.setVisibility(View.INVISIBLE);
            root.addView(image, layoutParams2);
            // 主标题
            LinearLayout textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            textContainer.setLayoutParams(
                    new LinearLayout.LayoutParams(-1, -1));
            textContainer.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(context);
            title.setId(AdViewUtils.newViewId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            textContainer.addView(title);
            // 副标题
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 158)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            textContainer.addView(subtitle);
            // The text column is placed RIGHT_OF the image, so when the image is GONE it moves
            // toward the left edge, and when INVISIBLE it stays indented.
            layoutParams2 = new RelativeLayout.LayoutParams(
                    textContainer.getLayoutParams());
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, image.getId());
            layoutParams2.leftMargin = DensityUtils.dip2px(context, 17);
            // The 46dp right margin keeps the text clear of the badge on the right.
            layoutParams2.rightMargin = DensityUtils.dip2px(context, 46);
            root.addView(textContainer, layoutParams2);
            // 分割线样式
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 186)));
            // A 0.5dp full-width line pinned to the bottom separates this row from the next.
            layoutParams2 = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(divider, layoutParams2);
            // 作为tag关联数据
            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            holder.badge = badge;
            holder.root = view;
            holder.image = image;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 填充数据
        CategoryNode item = getItem(i);
        if (mode == 0) {
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Title text comes from getDesc, and its colour is reset to black to undo the footer's
        // colour on a recycled view.
        holder.title.setText(item.getDesc());
        holder.title.setTextColor(Color.BLACK);
        // The subtitle shows the getImageUrl value and is collapsed when that is empty.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            holder.subtitle.setText(item.getImageUrl());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        // The name is both the load key and the image view's tag; comparing the tag in the
        // callbacks drops a result that arrives after the row was recycled for another name.
        final String name = item.getName();
        if (!TextUtils.isEmpty(name)) {
            // Hidden while loading, so a recycled row does not briefly show the previous node's
            // image.
            holder.image.setTag(name);
            holder.image.setVisibility(View.INVISIBLE);
            // 加载图片
            ImageLoader.getInstance().load(name, new DownloadCallback() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    Object tag = holder.image.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, name)) {
                        holder.image.setVisibility(View.VISIBLE);
                        holder.image.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    Object tag = holder.image.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, name)) {
                        if (mode == 0) {
                            holder.image.setVisibility(View.INVISIBLE);
                        } else {
                            holder.image.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any load still pending for this view fail the tag check and
            // leave the image alone.
            holder.image.setTag(null);
        }
        // The badge is shown only when the node has at least one child.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider; with 5 items, i == 4 hides it and positions 0 to 3 show it.
        if (i == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Reset first so a recycled row that was once the footer is not left clickable.
        holder.root.setClickable(false);
        // 最后一项作为可点击的特殊项显示
        if (i == getCount() - 1 && footerEnabled) {
            holder.root.setClickable(true);
            holder.image.setColorFilter(ColorUtils.parseColor(StringDecoderB.decode(new byte[]{}, 11)));
            holder.title.setText(StringDecryptor.decrypt(new byte[]{}, 6));
            holder.title.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 170)));
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // Non-footer rows get a black colour filter, replacing the footer tint a recycled view
            // might still carry.
            holder.image.setColorFilter(Color.BLACK);
        }
        return view;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return buildItemView(i, view);
    }

    /**
     * Holds the child views created in buildItemView so reuse can skip view lookups; stored as the
     * row view's tag.
     */
    public static class ViewHolder {
        View root;
        ImageView image;
        TextView title;
        TextView subtitle;
        ImageView divider;
        ImageView badge;
    }
}
