/*
 * Builds scenes from XML strings and checks how ContainerNode and its elements behave. It covers
 * parsing into named elements and actions, sizes taken from image files, masks, painted strokes,
 * animations run through the main looper, and how a group's position, alpha, visibility and
 * rotation reach the elements of nested groups. It also checks that an image's loader thread ends
 * when the image leaves the screen. Last, SceneVideoView prepares and plays its source only when
 * asked and drops its player on release.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Xml;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.time.Duration;

import app.widget.PlayerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    /**
     * nextTag leaves the parser on the root start tag, where parseNode and parseAttributes begin
     * reading.
     */
    static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        p.nextTag();
        return p;
    }

    @Test
    public void sceneXmlParsesIntoItsNodeTreeAndAnimates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerHost host = new PlayerHost(app);
        File dir = new File(app.getCacheDir(), "scene");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "bg.png"))) {
            // A real 6×4 PNG, so images take their size from the file.
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every src below names bg.png in this directory.
        host.basePath = dir.getPath() + "/";
        ContainerNode root = new ContainerNode(host);
        boolean parsed = root.parseNode(parser("<Group name=\"root\" x=\"10\" alpha=\"0\">"
                + "<Image name=\"bg\" src=\"bg.png\" x=\"2\"/>"
                + "<Image name=\"masked\" src=\"bg.png\"><Mask src=\"bg.png\" xfermode=\"dst_in\"/></Image>"
                + "<Group name=\"inner\" y=\"3\"><Text name=\"t\" text=\"hi\"/></Group>"
                + "<Button name=\"b\" w=\"5\" h=\"5\" />"
                + "<AlphaAnimation duration=\"100\" from=\"0\" to=\"255\"/>"
                + "<PositionAnimation duration=\"100\"><Position x=\"0\" y=\"0\"/><Position x=\"20\" y=\"40\"/></PositionAnimation>"
                + "</Group>"), "Group");
        assertTrue(parsed);
        ImageElement bg = (ImageElement) host.namedElements.get("bg");
        ContainerNode inner = (ContainerNode) host.namedElements.get("inner");
        assertSame(root, bg.parent);
        assertSame(root, inner.parent);
        assertTrue(host.namedElements.get("t") instanceof TextSettable);
        // The two animation tags become actions of the group, not children.
        assertEquals(2, root.actions.size());
        assertEquals(3, root.getChildren().size());
        // The image takes its file's size and its place within the group.
        assertEquals(6f, bg.widthProp.get(), 0f);
        // 10 from the group plus 2 from the image.
        assertEquals(12f, bg.getTranslationX(), 0.01f);
        // A masked image draws through its mask's layer, the size of the image.
        ImageElement masked = (ImageElement) host.namedElements.get("masked");
        masked.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // The mask's cached layer is 4 pixels high, the same as the image.
        assertEquals(4, masked.mask.getCachedBitmap().getHeight());
        // A painted image draws a slow stroke once it has moved more than 3 px.
        ImageElement pad = new ImageElement(host);
        assertTrue(pad.parseAttributes(parser("<Image src=\"bg.png\"><Paint/></Image>"), "Image"));
        pad.moveTouchStart(0, 0);
        // The first move of 2 px stays under the threshold; the move to 4 starts the stroke, whose
        // path spans 0 to 4.
        pad.onTouchMove(2, 0);
        pad.onTouchMove(4, 0);
        RectF stroke = new RectF();
        pad.path.computeBounds(stroke, true);
        assertEquals(4f, stroke.width(), 0f);

        root.play();
        // 200 ms is past the end of both 100 ms animations, so they finish at their last values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(255f, root.alpha, 0.01f);
        assertEquals(20f, root.posX, 0.01f);
        // 32 is 10 from the group's x, 20 from its animated position and 2 from the image's own x.
        assertEquals(32f, bg.getTranslationX(), 0.01f);
        assertEquals(1f, root.getEffectiveVisibility(), 0f);
        root.setVisible("false");
        // setVisible publishes the new visibility under the group's name as a float string.
        assertEquals("0.0", host.storage.get("root.visibility"));

        // A group passes its place, alpha, visibility and rotation to its elements, through a group nested in it too.
        ContainerNode top = new ContainerNode(host);
        assertTrue(top.parseNode(parser("<Group y=\"6\" alpha=\"128\" visibility=\"0\">"
                + "<Group name=\"mid\" y=\"4\"><Image name=\"deep\" src=\"bg.png\" y=\"3\"/><Text name=\"dim\" text=\"x\" pivotX=\"2\"/></Group>"
                + "<RotationAnimation duration=\"100\" from=\"0\" to=\"90\"/></Group>"), "Group"));
        ImageElement deep = (ImageElement) host.namedElements.get("deep");
        assertEquals(View.GONE, deep.getVisibility());
        // 6 + 4 + 3 along the two groups and the image.
        assertEquals(13f, deep.getTranslationY(), 0.01f);
        // The image takes the group's alpha of 128 into its paint rather than as a view alpha.
        assertEquals(128, deep.paint.getAlpha());
        // an element that doesn't draw its own alpha is drawn at it as a view, and turns about its pivot
        View dim = (View) host.namedElements.get("dim");
        assertEquals(128 / 255f, dim.getAlpha(), 0.01f);
        // pivotX 2 is a length, so it is scaled by the density.
        assertEquals(2 * host.density, dim.getPivotX(), 0.01f);
        top.setVisible("true");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, deep.getVisibility());
        // The outer rotation reaches the image through the middle group: 0 + 90.
        assertEquals(90f, deep.getRotation(), 0.01f);
        // The nested group publishes the visibility that it takes from its parent.
        assertEquals("1.0", host.storage.get("mid.visibility"));

        // An image taken off its screen ends its loader thread and takes no more loads.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(bg);
        // loadAsync starts a HandlerThread while the image is attached.
        bg.loadAsync("bg.png");
        HandlerThread loader = bg.loaderThread;
        activity.setContentView(new View(activity));
        // Replacing the content detaches the image; join waits up to a second for the thread to
        // end.
        loader.join(1000);
        assertFalse(loader.isAlive());
        bg.loadAsync("bg.png");
        assertNull(bg.loaderThread);
    }

    @Test
    public void videoPlaysItsSourceWhenAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerHost host = new PlayerHost(app);
        // baseUrl plus the src gives the path registered with ShadowMediaPlayer below, 3000 ms
        // long and prepared without delay.
        host.baseUrl = "/sdcard/ads/";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/ads/clip.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoContainer container = new VideoContainer(app);
        SceneVideoView video = new SceneVideoView(host, null);
        container.addView(video);
        assertTrue(video.parseAttributes(parser("<Video name=\"v\" src=\"clip.mp4\" x=\"7\"/>")));
        // The x attribute moves the VideoContainer, not the video view itself.
        assertEquals(7f, container.getTranslationX(), 0.01f);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 10, 10);
        // A ready surface alone doesn't start playback.
        assertFalse(video.started);

        video.requestPlay();
        // Idling runs preparation, after which playback starts and the play state is published as
        // "1".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.prepared);
        assertTrue(video.mediaPlayer.isPlaying());
        assertEquals(3000, video.duration);
        assertEquals("1", host.storage.get("v.play"));
        // Released while playback was asked for, the player goes.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(container);
        video.releaseSurface();
        // 20 ms of idling lets the release run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertNull(video.mediaPlayer);
    }
}
