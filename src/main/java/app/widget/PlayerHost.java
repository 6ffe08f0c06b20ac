/*
 * Holds the state shared by one scene player. Construction records display density and size,
 * publishes the size in static fields that each new host overwrites, and passes the screen size to
 * the frame cache. setVariable writes a variable to storage and notifies the animated parameters
 * and extend loaders registered through watch; Resolver reads the variables back. Images load
 * through the frame cache and events collect in the hub.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.animation.Animation;
import app.nativebridge.Logger;
import app.param.AnimatedParam;
import app.video.ImageElement;
import expression.ExtendLoader;
import framecache.BitmapManager;
import framecache.BitmapRequest;
import framecache.FrameListener;
import media.ImageListener;

/**
 * What a scene's elements share: the Android context and screen, the scene's files, its named
 * elements, controls and animations, its variables, the frame cache its images load through, the
 * hub its events go out by and the reporter of its video plays.
 */
public class PlayerHost {
    /**
     * These are static, so they always hold the metrics of the most recently created host.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int displayWidth;
    public static int displayHeight;

    public final Context hostContext;
    public final float density;
    public String basePath = "";
    public String baseUrl = "";
    public boolean keepAspect;
    public boolean releasing;
    public long reportIntervalMs = 1000;

    public final Map<String, Object> namedElements = new HashMap<>();
    public final List<Object> controls = new ArrayList<>();
    public final List<Animation> animations = new ArrayList<>();
    public final List<ImageElement> pendingImages = new ArrayList<>();
    /** The scene's variables, by name. */
    public final Map<String, String> storage = new HashMap<>();
    /**
     * Maps a variable name to the objects notified when it changes; only AnimatedParam and
     * ExtendLoader entries receive a call.
     */
    public final Map<String, List<Object>> watchers = new HashMap<>();
    public final BitmapManager frames = new BitmapManager();
    public final Resolver resolver = new Resolver();
    public final Hub hub = new Hub();
    public final Reporter reporter = new Reporter();

    public PlayerHost(Context context) {
        hostContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = displayWidth = metrics.widthPixels;
        screenHeight = displayHeight = metrics.heightPixels;
        frames.setScreenSize(screenWidth, screenHeight);
    }

    public void registerAnimation(Animation animation) {
        animations.add(animation);
    }

    /**
     * Sets a variable and hands its new value to the parameters and loaders that follow it.
     */
    public void setVariable(String name, String value) {
        storage.put(name, value);
        List<Object> list = watchers.get(name);
        if (list == null) {
            return;
        }
        // Iterating over a copy lets a watcher register more watchers during its callback without
        // a ConcurrentModificationException.
        for (Object watcher : new ArrayList<>(list)) {
            if (watcher instanceof AnimatedParam) {
                ((AnimatedParam) watcher).onVariable(value);
            } else if (watcher instanceof ExtendLoader) {
                ((ExtendLoader) watcher).onVariable(value);
            }
        }
    }

    /**
     * Duplicates are kept, so a watcher registered twice is notified twice.
     */
    public void watch(String name, Object watcher) {
        List<Object> list = watchers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            watchers.put(name, list);
        }
        list.add(watcher);
    }

    /**
     * An image of the scene's files, loaded through the frame cache in the given mode (see
     * BitmapManager.getBitmap); the listener hears when its frame is decoded.
     */
    public ImageListener loadImage(String src, FrameListener listener, int mode) {
        // Nothing is inserted between the two, so basePath "dir/" and src "a.png" give
        // "dir/a.png".
        String path = basePath + src;
        BitmapRequest request = new BitmapRequest(frames, path, 1f);
        if (listener != null) {
            // The listener is registered under the same path and scale 1 as the load and the
            // returned request.
            frames.addFrameListener(path, 1f, listener);
        }
        frames.getBitmap(path, 1f, mode);
        return request;
    }

    /**
     * Resolves an "@name" source through the scene's variables; an unknown name stands for itself.
     */
    public class Resolver {
        public String resolve(String name) {
            String value = storage.get(name);
            // With storage holding "bg" as "x.png", "bg" resolves to "x.png" and "y" to "y".
            return value != null ? value : name;
        }
    }

    /**
     * Where the scene's events go out to the app, and where blank drawing surfaces come from.
     */
    public class Hub {
        public final List<Map<String, Object>> sent = new ArrayList<>();

        public void send(Object source, Map<String, Object> event) {
            // Events are only appended to this list; the source argument is not used.
            sent.add(event);
        }

        public ImageListener create(final int width, final int height, Bitmap.Config config) {
            // The bitmap is at least 1×1, while getWidth and getHeight report the sizes as
            // requested, so a zero width reads as 0 yet still has a 1-pixel bitmap.
            final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
            return new ImageListener() {
                @Override
                public int getWidth() {
                    return width;
                }

                @Override
                public int getHeight() {
                    return height;
                }

                @Override
                public Bitmap getBitmap() {
                    return bitmap;
                }
            };
        }
    }

    /**
     * Reports a scene video's plays to the ad's stats, which are not part of this program: it
     * logs them.
     */
    public static class Reporter {
        /**
         * Each report method only writes a log line; the extras map is never read.
         */
        public void reportStart(String scene, int sceneType, int duration, Map extras) {
            Logger.logEvent("PlayerHost", "start " + scene + " " + sceneType + " " + duration);
        }

        public void reportTick(String scene, int sceneType, int position, int duration, Map extras) {
            Logger.logEvent("PlayerHost", "tick " + scene + " " + position + "/" + duration);
        }

        public void reportPosition(String scene, int sceneType, int position, int duration, Map extras) {
            Logger.logEvent("PlayerHost", "stop " + scene + " " + position + "/" + duration);
        }

        public void reportStopped(String scene, int sceneType, int position, int duration, Map extras) {
            Logger.logEvent("PlayerHost", "end " + scene + " " + position + "/" + duration);
        }
    }
}
