/*
 * Static helpers that inspect a view's place in its window's tree. Every walk climbs getParent()
 * until the parent is no longer a ViewGroup, which is the top of the tree. Alpha is read with zero
 * treated as fully opaque and scaled to a whole percentage. The covering-view methods gather, at
 * each ancestor level, the later siblings whose clamped on-screen rectangles overlap the content
 * view, and report them either as JSON objects or as one joined string. isWithinLimit is separate
 * from the view code and compares an ad's play config against a click limit.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickInfo;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {

    /**
     * 判断广告配置是否低于给定限制
     *
     * @return 配置存在、未开启且 getLoadType() 不小于限制时返回 false，否则返回 true
     */
    public static boolean isWithinLimit(AdInfo adInfo, ClickInfo clickInfo) {
        // A limit of -1 skips the check, so the method returns true. Null inputs or a missing or
        // close-enabled config also fall through to true.
        if (adInfo != null && clickInfo != null && clickInfo.limit != -1) {
            AdConfig adConfig = adInfo.getPlayConfig();
            if (adConfig != null && !adConfig.isCloseEnabled()) {
                // For example, loadType 2 with limit 3 returns true, while loadType 3 or 4 returns
                // false.
                if (adConfig.getLoadType() < clickInfo.limit) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 获取view的层级关系
     */
    public static String getViewHierarchy(View view) {
        String opHierarchy = "";
        // A null or non-VISIBLE view yields an empty string, not a partial chain.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return opHierarchy;
        }
        StringBuilder hierarchy = new StringBuilder();
        hierarchy.append(describeView(view));
        //开始像上遍历parent
        View parent = view;
        // Each ancestor adds a separator, its simple class name, another separator and its alpha
        // percentage after the view's own entry from describeView.
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            hierarchy.append(StringDecoderB.decode(new byte[]{-41}, 236));
            // An alpha of exactly 0 is reported as 100 here, as it is for the view itself. An
            // alpha of 0.5 becomes 50.
            float alpha = parent.getAlpha() == 0.0f ? 1.0f : parent.getAlpha();
            hierarchy.append(parent.getClass().getSimpleName())
                    .append(StringDecoderB.decode(new byte[]{-12}, 206))
                    .append((int) (alpha * 100));
        }
        return hierarchy.toString();
    }

    public static int getMinAlphaPercent(View view) {
        // Stays -1 for a null view or if anything in the walk throws.
        int minAlphaPercent = -1;
        if (view == null) {
            return minAlphaPercent;
        }
        try {
            // Zero alpha counts as 1.0, so a view with alpha 0 starts from 100.
            float curAlpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
            View parent = view;
            // 向上遍历parent，遇到透明度更低的parent时停止
            while (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
                // The walk stops at the first ancestor with a lower alpha, so the result is not
                // always the lowest in the chain. With the view at 1.0, its parent at 0.8 and the
                // grandparent at 0.3, the result is 80.
                if (parent.getAlpha() < curAlpha) {
                    curAlpha = parent.getAlpha();
                    break;
                }
            }
            minAlphaPercent = (int) (curAlpha * 100);
            // 0-100
        } catch (Exception e) {
        }
        return minAlphaPercent;
    }

    /**
     * 获取本次 alphaPercent ,不关注父亲关系
     */
    public static int getAlphaPercent(View view) {
        int alphaPercent = -1;
        // Unlike getMinAlphaPercent, a non-VISIBLE view also gives -1. A view with alpha 0.25
        // gives 25.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return alphaPercent;
        }
        float curAlpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
        alphaPercent = (int) (curAlpha * 100);
        // 0-100
        return alphaPercent;
    }

    public static JSONArray getCoveringViewsInfo(View contentView) {
        JSONArray coveringViewsInfo = null;
        // Returns null when the view has no on-screen visible area, so callers must handle null as
        // well as an empty array.
        if (contentView == null || contentView.getVisibility() != View.VISIBLE
                || !contentView.getGlobalVisibleRect(new Rect())) {
            return coveringViewsInfo;
        }

        Rect contentRect = new Rect();
        contentView.getGlobalVisibleRect(contentRect);
        // The content rectangle is made non-negative in the same way as each sibling rectangle, so
        // both are compared on the same basis.
        clampRect(contentRect);
        coveringViewsInfo = new JSONArray();
        View curView = contentView;
        while (curView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                // One invisible ancestor discards everything collected so far and returns null.
                return null;
            }
            // At each level, only children after curView are checked. In the default drawing order
            // these children are drawn over it.
            int curViewIndex = indexOfChild(curView, parent);
            // If curView is not found, the index equals the child count, so no siblings are
            // checked at this level.
            for (int i = curViewIndex + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);
                // Rect.intersects needs a real overlap. Siblings that only share an edge with the
                // content view are skipped.
                if (!Rect.intersects(contentRect, siblingRect)) {
                    continue;
                }
                JSONObject coveringViewInfo = getViewBoundsJson(sibling);
                // getViewBoundsJson returns null for non-VISIBLE siblings and on JSON failure.
                // Those siblings are left out.
                if (coveringViewInfo != null) {
                    coveringViewsInfo.put(coveringViewInfo);
                }
            }
            // Moving up one level repeats the sibling check against the same content rectangle,
            // all the way to the top of the tree.
            curView = parent;
        }
        return coveringViewsInfo;
    }

    /**
     * Builds a one-entry object whose key is the view's simple class name and whose value is its
     * screen bounds string.
     */
    private static JSONObject getViewBoundsJson(View view) {
        JSONObject viewJson = null;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return viewJson;
        }

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int[] viewScreenLocation = new int[2];
        view.getLocationOnScreen(viewScreenLocation);

        int x0 = viewScreenLocation[0];
        int y0 = viewScreenLocation[1];

        StringBuilder bounds = new StringBuilder();
        // The bounds run left, top, right, bottom. A view at screen position (10, 20) with size
        // 100×50 gives 10, 20, 110, 70, joined by the separators.
        bounds.append(x0).append(StringDecoderB.decode(new byte[]{15}, 35))
                .append(y0).append(StringDecoderB.decode(new byte[]{114}, 94))
                .append(x0+viewWidth).append(StringDecryptor.decrypt2(new byte[]{}, 80))
                .append(y0+viewHeight);

        try {
            viewJson = new JSONObject();
            viewJson.put(view.getClass().getSimpleName(), bounds.toString());
        } catch (Exception e) {
            viewJson = null;
        }

        return viewJson;
    }

    public static String getViewBoundsString(View view) {
        // This gives the same left, top, right, bottom values as getViewBoundsJson, as a bare
        // string. A null or invisible view gives "".
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int[] viewScreenLocation = new int[2];
        view.getLocationOnScreen(viewScreenLocation);
        int x0 = viewScreenLocation[0];
        int y0 = viewScreenLocation[1];
        return x0 + StringDecryptor.decrypt2(new byte[]{}, 172) +
                y0 + StringDecryptor.decrypt2(new byte[]{}, 4) +
                (x0 + viewWidth) + StringDecoderB.decode(new byte[]{60}, 16) +
                (y0 + viewHeight);
    }

    /**
     * 获取 覆盖view的字符串描述
     * 内容view的绘制顺序在下，其他层叠视图关系同义
     *
     * @param contentView 内容view
     */
    public static String getCoveringViewsText(View contentView) {
        List<String> descriptions = getCoveringViewDescriptions(contentView);
        // A null list, returned when the content view or an ancestor is not visible, becomes an
        // empty string.
        if (descriptions == null) {
            return "";
        }
        StringBuilder coveringViewsText = new StringBuilder();
        int i = 0;
        for (String description : descriptions) {
            // Empty descriptions come from invisible siblings. The counter i counts only the
            // entries that were appended, so a separator is placed only between real entries.
            if (TextUtils.isEmpty(description)) {
                continue;
            }
            if (i > 0) {
                coveringViewsText.append(StringDecryptor.decrypt2(new byte[]{}, 165));
            }
            coveringViewsText.append(description);
            i++;
        }
        return coveringViewsText.toString();
    }

    /**
     * Produces the class name, then the four screen-bound values, each preceded by a separator.
     */
    private static String describeViewBounds(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }

        int width = view.getWidth();
        int height = view.getHeight();
        int[] originCoordinate = new int[2];
        view.getLocationOnScreen(originCoordinate);
        int x0 = originCoordinate[0];
        int y0 = originCoordinate[1];

        StringBuilder viewBounds = new StringBuilder();
        viewBounds.append(view.getClass().getSimpleName()).append(StringDecoderB.decode(new byte[]{-109}, 169))
                .append(x0).append(StringDecoderB.decode(new byte[]{-37}, 247))
                .append(y0).append(StringDecryptor.decrypt2(new byte[]{}, 35))
                .append(x0+width).append(StringDecoderB.decode(new byte[]{-120}, 164))
                .append(y0+height);
        return viewBounds.toString();
    }

    /**
     * Follows the same walk as getCoveringViewsInfo but collects text. It returns null under the
     * same conditions.
     */
    private static List<String> getCoveringViewDescriptions(View contentView) {
        if (contentView == null || contentView.getVisibility() != View.VISIBLE
                || !contentView.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect contentRect = new Rect();
        contentView.getGlobalVisibleRect(contentRect);//取矩形内本view的实际显示区域

        clampRect(contentRect);
        List<String> descriptions = new ArrayList<>();
        View curView = contentView;
        while (curView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }

            int curViewIndex = indexOfChild(curView, parent);
            for (int i = curViewIndex + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);

                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);

                if (!Rect.intersects(contentRect, siblingRect)) {
                    continue;
                }

                String description = describeViewBounds(sibling);
                // An invisible sibling adds an empty string here. getCoveringViewsText filters
                // those out.
                descriptions.add(description);
            }

            curView = parent;
        }

        return descriptions;
    }

    public static int getEffectiveVisibility(View view) {
        // A null view counts as GONE.
        if(view == null){
            return View.GONE;
        }
        View parent = view;
        // Returns the first non-VISIBLE value found, INVISIBLE or GONE, checking the view first
        // and then each ancestor from nearest to farthest.
        if (view.getVisibility() != View.VISIBLE) {
            return view.getVisibility();
        }
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return parent.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    public static boolean isVisibleInHierarchy(View view) {
        // True only when the view and every ViewGroup ancestor are VISIBLE. This matches
        // getEffectiveVisibility returning VISIBLE.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        View parent = view;
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    private static String describeView(View view) {
        if (view == null) {
            return "";
        }
        // For a view with alpha 0.35, this gives its simple class name, a separator and 35. Alpha
        // 0 gives 100.
        float alpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
        StringBuilder hierarchy = new StringBuilder();
        hierarchy.append(view.getClass().getSimpleName())
                .append(StringDecoderB.decode(new byte[]{-2}, 196))
                .append((int) (alpha * 100));
        return hierarchy.toString();
    }

    private static void clampRect(Rect rect) {
        if (rect == null) {
            return;
        }
        // Every edge is replaced by its absolute value, so a left of -20 becomes 20.
        rect.set(Math.abs(rect.left),
                Math.abs(rect.top),
                Math.abs(rect.right),
                Math.abs(rect.bottom));
    }

    // 未找到时返回子view数量
    private static int indexOfChild(View childView, ViewGroup parentGroup) {
        // The index is compared by reference, so only the exact view instance matches.
        int i;
        for (i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (child == childView) break;
        }
        return i;
    }
}
