/*
 * Holds the mask of one ImageElement, the owner, built from a Mask tag. parse() loads the mask
 * image, prepares a paint with the requested xfermode, and gets a target bitmap sized to the
 * owner. render() clears that bitmap, draws the owner's bitmap, then draws the mask on top with
 * the xfermode and this element's translation and rotation. The owner then draws the cached
 * result.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;

import media.ImageListener;

import org.xmlpull.v1.XmlPullParser;

import app.widget.PlayerHost;

import util.XfermodeUtil;

public class MaskElement extends VectorElement {


    public ImageElement owner;

    public MaskElement(PlayerHost host, ImageElement owner) {
        super(host);
        this.owner = owner;
    }

    public String src;
    public ImageListener maskImage;



    public int getMode() {
        return mode;
    }

    /**
     * 1 when align="absolute", otherwise 0.
     */
    public int mode;

    public boolean parse(XmlPullParser parser, String tagName){
        this.parseBase(parser);
        src = parser.getAttributeValue(null, "src");
        String xfermodeName = parser.getAttributeValue(null, "xfermode");
        String align = parser.getAttributeValue(null, "align");
        if(align!=null&&align.equals("absolute")){
            mode = 1;
        }else{
            mode = 0;
        }
        if(!this.loadMask()){
            return false;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        Xfermode xfermode = XfermodeUtil.parse(xfermodeName);
        paint.setXfermode(xfermode);
        // Sized from the owner's width and height at parse time; nothing here resizes it later.
        maskSource = host.hub.create((int)owner.widthProp.get(),(int) owner.heightProp.get(), Bitmap.Config.ARGB_8888);
        return true;
    }

    @Override
    public void setFloatAttribute(String name, float value) {
        super.setFloatAttribute(name, value);
        // In absolute mode every attribute change redraws the owner; otherwise only width and
        // height changes do.
        if (mode == 1||name.equals("width")||name.equals("height")) {
            owner.invalidate();
        }
    }

    public Paint paint;
    public Bitmap cachedBitmap;
    public Canvas canvas;
    public ImageListener maskSource;


    public void render() {
        Bitmap bitmap = maskSource.getBitmap();
        if(bitmap==null){
            return;
        }
        // A new Canvas is built only when maskSource hands back a different bitmap object.
        if (bitmap != cachedBitmap) {
            cachedBitmap = bitmap;
            canvas = new Canvas(bitmap);
        }
        // Cleared to transparent so the previous frame never shows through.
        cachedBitmap.eraseColor(0x00000000);
        //draw owner first
        Bitmap ownerBitmap = owner.getBitmap();
        if (ownerBitmap != null) {
            canvas.drawBitmap(ownerBitmap, null, owner.bounds, null);
        }

        canvas.save();
        // absolute alignment cancels the owner's translation
        if (mode == 1) {
            canvas.translate(xProp.get()-owner.getTranslationX(), yProp.get()-owner.getTranslationY());
        }else{
            canvas.translate(xProp.get(), yProp.get());
        }
        // Rotation is applied after the translation, around the mask's own pivot.
        canvas.rotate(rotation.get(), pivotX.get(), pivotY.get());
        Bitmap maskBitmap = maskImage.getBitmap();
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, null, bounds, paint);
        }
        canvas.restore();
    }



    public final boolean loadMask(){
        try {
            // The owner is the load listener, and forceLoad is fixed at 3 here.
            maskImage = host.loadImage(src, owner, 3);
            if (widthProp.get() == 0 || heightProp.get() == 0) {
                setSize(maskImage.getWidth(), maskImage.getHeight());
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
}
