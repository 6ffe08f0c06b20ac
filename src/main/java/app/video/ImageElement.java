/*
 * Draws one image element that is configured from XML attributes. draw() picks its pixels in this
 * order: a bitmap decoded in the background by loadAsync, then a drawing path while a Paint shape
 * is active, then drawContent(), where an override bitmap wins over the host-loaded image. An
 * optional Mask child is composited by MaskElement. An xfermode blends the bitmap against its
 * siblings inside an offscreen layer. Touch moves extend a path that is stroked onto the shape's
 * canvas until the shape finishes; the element then hides itself. asyncBitmap, decodedBitmap and
 * released are shared with the loader thread under a lock on the element.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import media.ImageListener;

import expression.ExtendLoader;
import expression.ExtendLoader.ExtendListener;
import app.param.AnimatedParam;

import org.xmlpull.v1.XmlPullParser;

import touch.Callback;

import app.widget.PlayerHost;

import util.XfermodeUtil;

public class ImageElement extends VectorElement implements ExtendListener, Callback {
    /**
     * Last non-null bitmap drawn by drawContent. It is drawn again when getBitmap() returns null,
     * so the element keeps its previous frame unless that bitmap was recycled.
     */
    public Bitmap lastBitmap = null;
    public String src;
    /**
     * Path actually handed to host.loadImage: src itself, src with "_<id>" inserted before its
     * extension for srcid, or whatever setSource receives.
     */
    public String resolvedSrc;
    public Paint paint = null;
    public ImageListener image;
    public MaskElement mask;
    public PathRenderer shape;
    public Path path;
    /**
     * Element position captured in attachShape and subtracted from touch coordinates, so path
     * points are relative to the element rather than the screen.
     */
    public float offsetX;
    public float offsetY;
    public float lastX;
    public float lastY;
    public String xfermode;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public Handler loadHandler;
    /**
     * Written by the loader thread under the element's lock; draw() shows it ahead of every other
     * source once it is non-null.
     */
    public Bitmap asyncBitmap;
    public HandlerThread loaderThread;
    public BitmapFactory.Options decodeOptions;
    /**
     * Reusable decode target: decodeOptions.inBitmap points at it, so every async decode writes
     * into this same bitmap instead of allocating a new one.
     */
    public Bitmap decodedBitmap;
    public boolean released;
    public ImageElement(PlayerHost host) {
        super(host);
    }

    public Bitmap getBitmap() {
        if (overrideBitmap != null) {
            return overrideBitmap;
        }
        return image != null ? image.getBitmap() : null;
    }

    /**
     * The layer keeps the blend local: siblings are painted into it first, then this bitmap goes
     * on top with the parsed mode. The mode therefore combines only with the siblings, not with
     * whatever was already on the canvas.
     */
    public final void drawWithXfermode(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            int saveCount = canvas.saveLayer(0.0F, 0.0F, PlayerHost.screenWidth, PlayerHost.screenHeight, this.paint, 31);
            // draw all its siblings on the canvas
            if (parent != null && parent.getChildren().size() > 0) {
                for (ImageElement imageElement : this.parent.getImages()) {
                    Bitmap siblingBitmap = imageElement.getBitmap();
                    Rect siblingOffset = imageElement.getBoundsOffset();
                    if(siblingBitmap!=null) {
                        canvas.drawBitmap(siblingBitmap, null, siblingOffset, null);
                    }
                }
            }
            if (!TextUtils.isEmpty(this.xfermode)) {
                Xfermode mode = XfermodeUtil.parse(this.xfermode);
                this.paint.setXfermode(mode);
            }

            canvas.drawBitmap(bitmap, null, getBoundsOffset(), this.paint);
            // paint is shared with drawContent and onSetAlpha, so the mode is cleared to keep
            // later plain draws unaffected.
            this.paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    public String getXfermode() {
        return xfermode;
    }

    public String getSourceName() {
        return src;
    }

    /**
     * With a mask, the mask's composite is drawn; with a blend mode, drawWithXfermode is used;
     * otherwise the current bitmap is drawn, falling back to lastBitmap.
     */
    public final void drawContent(Canvas canvas) {
        if (mask == null) {
            Bitmap bitmap = getBitmap();
            if (hasMask()) {
                this.drawWithXfermode(canvas, bitmap);
            } else {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, this.bounds, paint);
                    lastBitmap = bitmap;
                } else if (lastBitmap != null && !lastBitmap.isRecycled()) {
                    canvas.drawBitmap(lastBitmap, null, this.bounds, paint);
                }
            }
        } else {
            // render() redraws the owner and the mask into the mask's bitmap before that bitmap is
            // copied to this element's bounds.
            mask.render();
            canvas.drawBitmap(mask.getCachedBitmap(), null, bounds, null);
        }
    }

    @Override
    public void moveTouchStart(float x, float y) {
        if(shape!=null&&getVisibility()==VISIBLE) {
            lastX = x;
            lastY = y;
            // Starts a new subpath at the touch point, shifted into element-relative coordinates.
            path.moveTo(x - this.offsetX, y - this.offsetY);
        }
    }

    public void attachShape(PathRenderer renderer) {
        this.shape = renderer;
        // A fresh path per shape; touch moves append to it and draw() strokes it.
        this.path = new Path();
        this.offsetX = this.xProp.get();
        this.offsetY = this.yProp.get();
        this.host.pendingImages.add(this);
    }
    public Bitmap overrideBitmap;

    public final Rect getBoundsOffset() {
        // Works on a copy, so bounds itself is not moved. Example: bounds (0,0,100,50) with x=10.7
        // and y=20 gives (10,20,110,70), because each sum is truncated to int.
        Rect rect = new Rect(bounds);
        float dx = this.xProp.get();
        float dy = this.yProp.get();
        rect.left = (int) (rect.left + dx);
        rect.top = (int) (rect.top + dy);
        rect.right = (int) (rect.right + dx);
        rect.bottom = (int) (rect.bottom + dy);
        return rect;
    }

    @Override
    public void setFloatAttribute(String name, float value) {
        if (name == null) {
            return;
        }
        if (name.equals("srcid")) {
            // Inserts the id before the last '.'. Example: src "img/frame.png" with value 3.9
            // gives "img/frame_3.png". src must contain a dot, otherwise substring(0, -1) throws.
            int dotIndex = this.src.lastIndexOf(46);
            resolvedSrc = this.src.substring(0, dotIndex) + "_" + (int) value + this.src.substring(dotIndex);
            this.loadImage();
        } else {
            super.setFloatAttribute(name, value);
        }

    }

    /**
     * Parser, binding and finishParsing must all run before attachShape records the start offsets.
     * On a failed parse, nothing is attached.
     */
    public final boolean parseShape(XmlPullParser parser) {
        PathRenderer renderer = new PathRenderer(this.host);
        if (renderer.parse(parser)) {
            renderer.bindTo(this);
            renderer.finishParsing();
            this.attachShape(renderer);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTouchUp(float x, float y) {

        if(shape!=null&&getVisibility()==VISIBLE) {
            // Only marks the shape finished; the next draw() releases it and sets the element
            // GONE.
            this.shape.finish();
        }
    }

    @Override
    public void onRelease() {
    }

    public boolean loadImage() {
        try {
            // Errors such as OutOfMemoryError are not Exceptions; they fall to the Throwable
            // branch, which prints them and still returns false.
            this.image = host.loadImage(this.resolvedSrc, this, forceLoad);
            // Size is taken from the image only when width or height is still 0, so an explicit
            // XML size wins.
            if (this.widthProp.get() == 0 || this.heightProp.get() == 0) {
                this.setSize(this.image.getWidth(), this.image.getHeight());
            }
            this.invalidate();
            return true;
        } catch (Exception e) {
            return false;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTouchMove(float x, float y) {
        if(shape!=null&&getVisibility()==VISIBLE) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            // Only moves of more than 3 px on some axis extend the path and update the last point.
            if (dx > 3 || dy > 3) {
                path.lineTo(x - offsetX, y - offsetY);
                lastX = x;
                lastY = y;
            }
            // Redraws on every move, even one too small to extend the path.
            invalidate();
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {

    }


    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void setSource(String source) {
        this.resolvedSrc = source;
        this.loadImage();
    }
    /**
     * Default passed to host.loadImage; parseAttributes replaces it with an integer "forceLoad"
     * attribute, and a value that does not parse keeps 3.
     */
    public int forceLoad = 3;
    @Override
    public void draw(Canvas canvas) {
        try {
            // The lock pairs with the loader thread's write, so a bitmap is never drawn
            // half-assigned.
            synchronized (this) {
                if (asyncBitmap != null) {
                    canvas.drawBitmap(asyncBitmap, null, bounds, paint);
                    return;
                }
            }
            // Nothing to draw until either the host image or an override bitmap exists.
            if (image == null && overrideBitmap == null) {
                return;
            }
            // The shape path requires a host image; with only an override bitmap, drawing goes
            // through drawContent.
            if (image != null && shape != null) {
                // While unfinished, the whole path is restroked onto the shape's canvas every
                // frame and that bitmap is drawn at the canvas origin. Once finished, the shape is
                // released and the element hides, so drawing happens only once per attached shape.
                if (!this.shape.isFinished()) {
                    this.shape.getCanvas().drawPath(this.path, this.shape.getPaint());
                    canvas.drawBitmap(this.shape.getBitmap(), 0.0F, 0.0F, null);
                } else {
                    this.shape.release();
                    this.shape = null;
                    setVisibility(GONE);
                }
            } else {
                drawContent(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setViewListener(String value) {
        try {
            // Only the value "1" enables the listener; any other value, including null, registers
            // nothing.
            if (!TextUtils.isEmpty(value) && value.equals("1")) {
                this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // If host or its hub is still null, the listener stays registered and
                            // tries again on the next layout pass. Otherwise it sends one event
                            // and removes itself.
                            if (host != null && host.hub != null) {
                                Map<String, Object> event = new HashMap();
                                if (!TextUtils.isEmpty(name)) {
                                    event.put("name", name);
                                }
                                event.put("type", "onGlobalLayout");
                                host.hub.send(ImageElement.this, event);
                                getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                                layoutListener = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAsync(final String path) {
        try {
            synchronized (this) {
               if(released){
                   return;
               }
                // When no size is known yet, only the image bounds are decoded, and the size is
                // scaled by host.density and rounded. Example: 200x100 at density 1.5 gives
                // 300x150.
                if (widthProp.get() == 0 || heightProp.get() == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(host.basePath + path, options);
                    setSize((int) (options.outWidth * host.density + 0.5f), (int) (options.outHeight * host.density + 0.5f));
                    requestLayout();
                    if (decodedBitmap == null) {
                        // Created at the file's native pixel size; later decodes write into it. If
                        // the bounds decode failed, outWidth is 0, createBitmap throws, and the
                        // outer catch drops the call without drawing anything.
                        decodedBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                        decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inDensity = 0;
                        decodeOptions.inScaled = false;
                        decodeOptions.inMutable = true;
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inBitmap = decodedBitmap;
                    }
                }else{
                    if (decodedBitmap == null) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(host.basePath + path, opts);
                        // In this branch a zero-size bounds result skips the reusable bitmap, and
                        // decodeOptions stays null.
                        if (opts.outWidth > 0 && opts.outHeight > 0) {
                            decodedBitmap = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888);
                            decodeOptions = new BitmapFactory.Options();
                            decodeOptions.inMutable = true;
                            decodeOptions.inSampleSize = 1;
                            decodeOptions.inBitmap = decodedBitmap;
                        }
                    }
                }
                // The worker thread and handler are created once and reused, so loads run one at a
                // time in the order they were posted.
                if (loaderThread == null) {
                    loaderThread = new HandlerThread("");
                    loaderThread.start();
                    loadHandler = new Handler(loaderThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                synchronized (ImageElement.this) {
                                    // BitmapFactory needs the new image to fit inBitmap; if it
                                    // does not, decode throws, the empty catch swallows it, and
                                    // asyncBitmap keeps its previous value.
                                    asyncBitmap = BitmapFactory.decodeFile(host.basePath + msg.obj, decodeOptions);
                                }
                                // Called from the worker thread, so the redraw is posted to the UI
                                // thread rather than done here.
                                postInvalidate();
                            } catch (Throwable e) {
                            }
                        }
                    };
                }
                Message message = Message.obtain();
                message.what = 0;
                message.obj = path;
                this.loadHandler.sendMessage(message);
            }
        } catch (Throwable e) {
        }
    }

    // A discarded element takes no more loads, and its worker thread ends; attached again, it loads again.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            released = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            released = true;
            if (loaderThread != null) {
                // Quitting drops loads that are still queued. Clearing the field makes the next
                // loadAsync start a new thread and handler.
                loaderThread.quit();
                loaderThread = null;
            }
        }
    }

    @Override
    public boolean canStartAt(float x, float y) {
        return true;
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        // Paint is created on demand, because parseAttributes creates it only when an xfermode is
        // present.
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        // Clamped to 0..255; for example 300 becomes 255 and -5 becomes 0. Returning true tells
        // View the element applies the alpha itself.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
        return true;
    }

    public boolean parseAttributes(XmlPullParser parser, String tagName) {
        // Base attributes are parsed first, so widthProp and heightProp are known before loadImage
        // checks them for 0.
        this.parseBase(parser);

        try {
            this.src = parser.getAttributeValue(null, "src");
            String viewListener = parser.getAttributeValue(null, "viewlistener");
            this.setViewListener(viewListener);
            xfermode = parser.getAttributeValue(null, "xfermode");
            if (!TextUtils.isEmpty(xfermode)) {
                this.paint = new Paint();
                this.paint.setAntiAlias(true);
            }

            String forceLoadValue = parser.getAttributeValue(null, "forceLoad");
            if (!TextUtils.isEmpty(forceLoadValue)) {
                try {
                    forceLoad = Integer.parseInt(forceLoadValue);
                } catch (Throwable e) {
                }
            }
            if (this.src != null) {
                // A leading '@' means the rest is a key for host.resolver. An empty src makes
                // charAt(0) throw; the catch below then returns false.
                if (this.src.charAt(0) == '@') {
                    this.src = this.host.resolver.resolve(this.src.substring(1));
                }

                String srcId = parser.getAttributeValue(null, "srcid");
                // With srcid, nothing is loaded here; the image loads only once a "srcid" value
                // reaches setFloatAttribute.
                if (srcId != null) {
                    new AnimatedParam(host, "srcid", srcId, 0.0F, this, false);
                } else if (!this.parseSource(parser)) {
                    return false;
                }
            } else {
                // With no src, an ExtendLoader gets this element as its listener; nothing is
                // loaded here, and a failed srcExp does not fail parsing.
                String srcExp = parser.getAttributeValue(null, "srcExp");
                if (srcExp != null) {
                    new ExtendLoader(this.host, srcExp, this);
                }
            }
            if (!this.parseChildren(parser, tagName)) {
                return false;
            } else if (parser.getName().equals("Mask")) {
                this.mask = new MaskElement(this.host, this);
                if (!this.mask.parse(parser, "Mask")) {
                    return false;
                }
            } else if (parser.getName().equals("Paint")) {
                if (!this.parseShape(parser)) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean parseSource(XmlPullParser parser) {
        this.resolvedSrc = this.src;
        if (!this.loadImage()) {
            return false;
        }
        return true;
    }

    // blends with the siblings when it has a parent and an xfermode
    @Override
    public boolean hasMask() {
        return this.parent != null && !TextUtils.isEmpty(this.xfermode);
    }

    @Override
    public void setTranslationY(float y) {
        // While blending, the view is not translated; its placement comes from getBoundsOffset
        // inside drawWithXfermode.
        super.setTranslationY(this.hasMask() ? 0.0F : y);
        // An absolute mask subtracts the owner's translation in render(), so each translation
        // change needs a redraw.
        if (this.mask != null && this.mask.getMode() == 1) {
            this.invalidate();
        }
    }


    @Override
    public void setTranslationX(float x) {
        super.setTranslationX(this.hasMask() ? 0.0F : x);
        if (this.mask != null && this.mask.getMode() == 1) {
            this.invalidate();
        }
    }

    public void setBitmapSource(String path, Bitmap bitmap) {
        // Takes precedence over the host image in getBitmap. src changes, but nothing is reloaded.
        this.src = path;
        this.overrideBitmap = bitmap;
        this.invalidate();
    }
}
