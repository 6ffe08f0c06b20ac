/*
 * setAnimation reads a whole file into memory, parses it as a JSONObject and tells the listener
 * whether that worked. The play state is a plain flag that playAnimation sets only when a
 * composition is present, and attaching to or detaching from a window starts or stops it.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ad's animation view: loads an animation file (a JSON composition) from the material cache and keeps its play
 * state. The animation renderer is not part of the project, so nothing is drawn from the composition.
 */
public class AdDownloadView extends ImageView {
    private OnCompositionLoadedListener compositionLoadedListener;
    private JSONObject composition;
    private boolean looping;
    private boolean playing;
    private int type;

    public AdDownloadView(Context context) {
        super(context);
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.compositionLoadedListener = listener;
    }

    /**
     * Reads the composition from the file at path (the material cached under key); the listener hears whether it could be read.
     */
    public void setAnimation(String path, String key) throws IOException {
        File file = new File(path);
        // The buffer is sized from file.length(); a missing file makes FileInputStream throw, so
        // the IOException leaves before the listener is called.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends; if the stream ends early, the rest of the buffer stays
            // zero.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        // A parse failure sets composition to null instead of throwing; only I/O errors leave this
        // method.
        try {
            composition = new JSONObject(new String(data, "UTF-8"));
        } catch (Exception e) {
            composition = null;
        }
        if (compositionLoadedListener != null) {
            // Called only after a read that did not throw, with true exactly when parsing gave a
            // composition.
            compositionLoadedListener.onCompositionLoaded(composition != null);
        }
    }

    public void loop(boolean loop) {
        this.looping = loop;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The shake watch and the text delegate that go with the animation (LottieNativeView). */
    private ShakeController shakeManager;
    private com.vivo.mobilead.lottie.TextDelegate textDelegate;

    public void setShakeManager(ShakeController shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setTextDelegate(com.vivo.mobilead.lottie.TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void playAnimation() {
        // Without a composition the flag stays false; resumeAnimation goes through the same check.
        playing = composition != null;
    }

    public void pauseAnimation() {
        playing = false;
    }

    public void resumeAnimation() {
        playAnimation();
    }

    public void stopAnimation() {
        playing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts play and detaching stops it, so the flag follows window attachment.
        playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean success);
    }
}
