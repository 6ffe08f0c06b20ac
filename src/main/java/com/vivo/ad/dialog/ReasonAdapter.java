/*
 * Shows a flat list of reason rows from CategoryNode entries in one of two modes. In top-level
 * mode each row's layout depends on the node: a row with an arrow for nodes that have children, a
 * title-plus-subtitle row for nodes with a non-empty image URL, or a plain title row. In sub mode
 * every row is a plain title row with tighter padding. setItems and showSubItems replace the whole
 * list and pick the mode. getView then builds or recycles a row for the chosen type, binds it, and
 * hides the divider on the last row.
 */
package com.vivo.ad.dialog;

import android.content.Context;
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
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;

import java.util.ArrayList;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ReasonAdapter extends BaseAdapter {
    /**
     * Used to build every row view and to convert dp sizes to pixels.
     */
    private Context context;

    /**
     * The adapter's own list; setItems and showSubItems copy the caller's nodes into it, so later
     * changes to the caller's list are not seen.
     */
    private ArrayList<CategoryNode> items = new ArrayList<>();

    /**
     * True after showSubItems and false after setItems. It forces every row to view type 1 and
     * chooses the padding in getPlainItemView.
     */
    private boolean inSubMode = false;

    public ReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CategoryNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Switches to top-level mode. A null or empty list is ignored, so the old rows and mode stay
     * and no refresh is triggered.
     */
    public void setItems(ArrayList<CategoryNode> items) {
        if (items != null) {
            if (items.size() > 0) {
                inSubMode = false;
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Switches to sub mode with the given children. Null or empty input is ignored, just as in
     * setItems.
     */
    public void showSubItems(ArrayList<CategoryNode> items) {
        if (items != null) {
            if (items.size() > 0) {
                inSubMode = true;
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Four types (0 to 3) are reported so that ListView keeps separate recycle pools. Types 0 and
     * 1 both use the plain layout but are recycled apart.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Sub mode wins over everything, then children, then image URL. For example, in top-level mode
     * a node with 2 children is type 3, a childless node with a non-empty URL is type 2, and a
     * childless node with an empty URL is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        CategoryNode item = getItem(position);
        if (inSubMode) {
            return 1;
        }
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Types 0 and 1 both fall through to the plain row.
        if (getItemViewType(position) == 3) {
            view = getHeaderItemView(position, convertView ); // 子菜单标题菜单
        } else if (getItemViewType(position) == 2) {
            view = getSubItemView(position, convertView ); // 带副标题的主菜单项
        } else {
            view = getPlainItemView(position, convertView); // 主菜单项 || 子菜单选项菜单
        }

        // Every row builder stores a ViewHolder as the tag and sets its divider, so this cast and
        // the divider access hold for all three layouts.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        int count = getCount();
        // INVISIBLE hides the last row's divider but keeps its 0.5 dp of space. With 5 items only
        // position 4 loses its divider.
        if (position == count - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Builds or reuses the arrow row used for nodes with children. The cast of the recycled tag
     * relies on ListView passing back only views of the same type.
     */
    private View getHeaderItemView(int position, View convertView) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            RelativeLayout rl = new RelativeLayout(context);
            view = rl;
            view.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView rightImage = new ImageView(context);
            rightImage.setId(AdViewUtils.newViewId());
            // Arrow at the right edge. Title and subtitle are laid out to its left so long text
            // ellipsizes instead of overlapping it.
            rightImage.setImageDrawable(DrawableLoader.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 12)));
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            rightParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            rightParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            rl.addView(rightImage, rightParams);


            TextView title = new TextView(context);
            title.setId(AdViewUtils.newViewId());
            title.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 165)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            titleParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
            rl.addView(title, titleParams);


            TextView subTitle = new TextView(context);
            subTitle.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 45)));
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subTitle.setSingleLine();
            subTitle.setEllipsize(TextUtils.TruncateAt.END);
            subTitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            subTitleParams.addRule(RelativeLayout.BELOW, title.getId());
            subTitleParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
            rl.addView(subTitle, subTitleParams);

            ImageView iv = new ImageView(context);
            iv.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 77)));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // RelativeLayout places a BELOW view after the anchor's bottom margin. The divider
            // therefore sits 25.67 + 13.27 + 29.73 = 68.67 dp down, set by the arrow's margins
            // rather than by the text height.
            params.addRule(RelativeLayout.BELOW, rightImage.getId());
            rl.addView(iv, params);

            // The holder is created only for new views. Recycled views already carry it in their
            // tag.
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);

            viewHolder.titleView = title;
            viewHolder.subtitleView = subTitle;
            viewHolder.divider = iv;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CategoryNode item = getItem(position);
        viewHolder.titleView.setText(item.getDesc());
        // The subtitle line shows the node's image URL string as text.
        viewHolder.subtitleView.setText(item.getImageUrl());
        return view;
    }

    /**
     * Builds or reuses a vertical title, subtitle and divider row for type 2 nodes. Its height
     * comes from the text padding, not from a fixed anchor.
     */
    private View getSubItemView(int position,  View convertView) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            LinearLayout ll = new LinearLayout(context);
            view = ll;
            ll.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);


            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 253)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            ll.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView subTitle = new TextView(context);
            subTitle.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 158)));
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subTitle.setSingleLine();
            subTitle.setEllipsize(TextUtils.TruncateAt.END);
            subTitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            ll.addView(subTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView iv = new ImageView(context);
            iv.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 35)));
            ll.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));



            viewHolder = new ViewHolder();
            view.setTag(viewHolder);

            viewHolder.titleView = title;
            viewHolder.subtitleView = subTitle;
            viewHolder.divider = iv;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Binding runs for new and recycled rows alike, so stale text from a reused view is always
        // overwritten.
        CategoryNode item = getItem(position);
        viewHolder.titleView.setText(item.getDesc());
        viewHolder.subtitleView.setText(item.getImageUrl());

        return view;
    }


    /**
     * Builds or reuses the title-and-divider row for types 0 and 1.
     */
    private View getPlainItemView(int position, View convertView) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            LinearLayout ll = new LinearLayout(context);
            view = ll;
            ll.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);


            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 104)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            ll.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView iv = new ImageView(context);
            iv.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 217)));
            ll.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            // The subtitle field stays null in this holder. getView only reads the divider, so
            // nothing touches it.
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);

            viewHolder.titleView = title;
            viewHolder.divider = iv;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CategoryNode item = getItem(position);
        viewHolder.titleView.setText(item.getDesc());
        // Padding is set on every bind because the mode can change between calls. Sub-mode rows
        // get 14.33 dp above and below, top-level rows get 19.33 dp above and 20.33 dp below.
        if (inSubMode) {
            viewHolder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            viewHolder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return view;
    }

    /**
     * Holds references to a row's child views so that recycled rows can be rebound without
     * searching the view tree.
     */
    public static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView divider;
    }
}
