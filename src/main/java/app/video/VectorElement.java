/*
 * Turns an element's XML attributes into AnimatedParam values and keeps the view's translation,
 * size, alpha, rotation, pivot and visibility in step with them. parseBase creates every param
 * with this view as listener, so each later change arrives through onPropertyChanged and
 * setFloatAttribute. That method sends position, alpha, visibility and rotation to
 * propagateChange, size to setSize and pivots straight to the view. propagateChange adds the
 * parent ContainerNode's effective values to the element's own, and setParentNode links the group
 * and pushes all five of those properties once. parseBase has to run first: until it does,
 * propagateChange returns at once.
 */
package app.video;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import app.node.Node;
import app.param.AnimatedParam;
import app.widget.PlayerHost;
import framecache.FrameListener;

import org.xmlpull.v1.XmlPullParser;

/**
 * A drawn element of a scene: a view whose position, size, alpha, rotation, pivot and visibility
 * are scene parameters, placed by the group it belongs to.
 */
@SuppressLint("ViewConstructor")
public class VectorElement extends android.view.View implements Node, AnimatedParam.AnimatedParamListener, FrameListener {
    /** What a group passes on to its elements when it takes them and when it is placed. */
    public static final String[] GROUP_PROPERTIES = {"x", "y", "alpha", "visibility", "rotation"};

    /**
     * Supplies the context for the view and is handed to every AnimatedParam that parseBase
     * creates.
     */
    public final PlayerHost host;
    /**
     * Null until setParentNode; propagateChange then treats the group as at the origin, fully
     * opaque, visible and unrotated.
     */
    public ContainerNode parent;
    public String name;
    /**
     * Size in whole pixels, since the float sizes are truncated; onMeasure reports exactly this.
     */
    public final Rect bounds = new Rect();
    /**
     * The element's own offset within its group; propagateChange also checks it to tell whether
     * parseBase has run.
     */
    public AnimatedParam xProp;
    public AnimatedParam yProp;
    public AnimatedParam widthProp;
    public AnimatedParam heightProp;
    /**
     * On a 0 to 255 scale, and 255 when the attribute is absent.
     */
    public AnimatedParam alphaProp;
    public AnimatedParam rotation;
    public AnimatedParam pivotX;
    public AnimatedParam pivotY;
    /**
     * Any nonzero value means shown, and it is 1 when the attribute is absent.
     */
    public AnimatedParam visibilityProp;

    public VectorElement(PlayerHost host) {
        super(host.hostContext);
        this.host = host;
    }

    /**
     * Reads the attributes every element has.
     */
    public void parseBase(XmlPullParser p) {
        // The parser returns null for an absent attribute, so name may stay null and each
        // AnimatedParam receives null beside its default value (0, or 255 for alpha and 1 for
        // visibility).
        name = p.getAttributeValue(null, "name");
        // The last argument is true for the lengths (position, size, pivot) and false for alpha,
        // rotation and visibility; SceneTest shows a pivotX of 2 ending up as 2 × host.density.
        xProp = new AnimatedParam(host, "x", p.getAttributeValue(null, "x"), 0, this, true);
        yProp = new AnimatedParam(host, "y", p.getAttributeValue(null, "y"), 0, this, true);
        String w = p.getAttributeValue(null, "w");
        // The short w attribute wins over width when both are given, so w="5" width="9" gives 5; h
        // and height work the same way.
        widthProp = new AnimatedParam(host, "width", w != null ? w : p.getAttributeValue(null, "width"), 0, this, true);
        String h = p.getAttributeValue(null, "h");
        heightProp = new AnimatedParam(host, "height", h != null ? h : p.getAttributeValue(null, "height"), 0, this, true);
        alphaProp = new AnimatedParam(host, "alpha", p.getAttributeValue(null, "alpha"), 255, this, false);
        rotation = new AnimatedParam(host, "rotation", p.getAttributeValue(null, "rotation"), 0, this, false);
        pivotX = new AnimatedParam(host, "pivotX", p.getAttributeValue(null, "pivotX"), 0, this, true);
        pivotY = new AnimatedParam(host, "pivotY", p.getAttributeValue(null, "pivotY"), 0, this, true);
        visibilityProp = new AnimatedParam(host, "visibility", p.getAttributeValue(null, "visibility"), 1, this, false);
        // Bounds start from the parsed size with the fraction cut off, so a width of 6.7 measures
        // 6 pixels.
        bounds.set(0, 0, (int) widthProp.get(), (int) heightProp.get());
        // The pivot is set only when the attribute exists, so other elements keep the view's
        // default pivot at their centre.
        if (p.getAttributeValue(null, "pivotX") != null) {
            setPivotX(pivotX.get());
        }
        if (p.getAttributeValue(null, "pivotY") != null) {
            setPivotY(pivotY.get());
        }
        // Goes through applyAlpha so that a subclass which draws its alpha itself receives it
        // instead of the view's alpha.
        applyAlpha((int) alphaProp.get());
        // GONE rather than INVISIBLE, so a hidden element takes no layout space; translation and
        // rotation are applied later, through propagateChange.
        setVisibility(visibilityProp.get() != 0 ? VISIBLE : GONE);
    }

    /**
     * Moves to this element's end tag, or to the start tag of its first child element; false when
     * the document ends first.
     */
    public boolean parseChildren(XmlPullParser p, String tagName) {
        // Each next() also passes over text and other end tags. The first start tag means a child,
        // and an end tag with the given name means there is none. For <Image><Mask/></Image>, read
        // from the Image start tag, it stops on Mask; for <Image/> it stops on the Image end tag.
        try {
            for (int event = p.next(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
                if (event == XmlPullParser.START_TAG
                        || event == XmlPullParser.END_TAG && p.getName().equals(tagName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A parse or read failure is printed and ends the loop like the end of the document,
            // so the caller sees false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPropertyChanged(String name, float value) {
        // Every AnimatedParam made in parseBase reports here with its name and new value.
        setFloatAttribute(name, value);
    }

    public void setFloatAttribute(String name, float value) {
        // Only the pivots use value. The other cases read the params again, so one size change
        // applies both width and height. Any name not listed just redraws.
        switch (name) {
            case "x":
            case "y":
            case "alpha":
            case "rotation":
            case "visibility":
                propagateChange(name);
                break;
            case "width":
            case "height":
                setSize(widthProp.get(), heightProp.get());
                break;
            case "pivotX":
                setPivotX(value);
                break;
            case "pivotY":
                setPivotY(value);
                break;
            default:
                invalidate();
        }
    }

    public void setSize(float width, float height) {
        // Writes both params' values and the bounds; requestLayout makes onMeasure report the new
        // bounds, and invalidate redraws.
        widthProp.value = width;
        heightProp.value = height;
        bounds.set(0, 0, (int) width, (int) height);
        requestLayout();
        invalidate();
    }

    public void setParentNode(ContainerNode node) {
        // parent is set before the loop because propagateChange reads it; a null node throws at
        // addChild.
        parent = node;
        node.addChild(this);
        // Pushes each group property once, so the view takes the group's offsets straight away
        // rather than at the next change.
        for (String property : GROUP_PROPERTIES) {
            propagateChange(property);
        }
    }

    /**
     * Takes the group's effective position, alpha, visibility and rotation over into this view.
     */
    @Override
    public void propagateChange(String propertyName) {
        // Calls made before parseBase find no params and do nothing.
        if (xProp == null) {
            return;
        }
        switch (propertyName) {
            case "x":
                // Group x plus own x: a group at 10 with an image at 2 gives a translation of 12.
                setTranslationX((parent != null ? parent.getEffectiveX() : 0) + xProp.get());
                break;
            case "y":
                setTranslationY((parent != null ? parent.getEffectiveY() : 0) + yProp.get());
                break;
            case "alpha":
                // The group alpha is scaled to 0 to 1 only when the parent has an alpha param. Own
                // 255 under a group at 128 gives (int)(255 × 128/255) = 128.
                float groupAlpha = parent != null && parent.alphaProp != null ? parent.getEffectiveAlpha() / 255f : 1f;
                applyAlpha((int) (alphaProp.get() * groupAlpha));
                invalidate();
                break;
            case "visibility":
                // Shown only when both the group and the element are visible; a group at 0 hides
                // the element whatever its own value.
                boolean groupVisible = parent == null || parent.getEffectiveVisibility() != 0;
                setVisibility(groupVisible && visibilityProp.get() != 0 ? VISIBLE : GONE);
                break;
            case "rotation":
                // Rotations add, so a group turned 90 turns an unrotated element by 90.
                setRotation((parent != null ? parent.getEffectiveRotation() : 0) + rotation.get());
                break;
            default:
                invalidate();
        }
    }

    /** An element that doesn't draw its alpha itself (through onSetAlpha) is drawn at it as a view. */
    private void applyAlpha(int alpha) {
        // View.onSetAlpha returns false unless overridden, so the base element goes through
        // setAlpha, e.g. 128 becomes about 0.502.
        if (!onSetAlpha(alpha)) {
            setAlpha(alpha / 255f);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean hasMask() {
        return false;
    }

    @Override
    public void onFrameReady(String path, float scale, boolean decoded) {
        // Any ready frame, whatever its path or scale, only causes a redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's limits never change the element's size.
        setMeasuredDimension(bounds.width(), bounds.height());
    }
}
