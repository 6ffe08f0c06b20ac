/*
 * Draws a default picture behind whatever child it holds, stretched to fill the frame.
 */
package app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/**
 * The frame a SceneVideoView sits in: it is moved with the video, and shows the default picture
 * under it until the video draws.
 */
public class VideoContainer extends FrameLayout {
    public Bitmap defaultBitmap;

    public VideoContainer(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, and without this call the default picture would
        // never appear.
        setWillNotDraw(false);
    }

    public void setDefaultBitmap(String path) {
        // decodeFile gives null for a missing or unreadable file, which leaves nothing drawn.
        defaultBitmap = BitmapFactory.decodeFile(path);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (defaultBitmap != null) {
            canvas.drawBitmap(defaultBitmap, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
