/*
 * Plays one video inside a TextureView, configured from XML attributes and driven by playback
 * state kept in shared public fields. The parse methods fill the position, size, visibility and
 * source settings. The surface callbacks then create a MediaPlayer through setSource and
 * preparePlayer, and onPrepared starts it only when autoPlay, started and visibility all hold.
 * Pause, stop and completion report progress to the host's reporter, using ticks posted on a
 * main-thread handler. Play state and volume are written to the host's storage under keys built
 * from name.
 */
package app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.widget.PlayerHost;

import expression.ExtendLoader;
import app.param.AnimatedParam;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class SceneVideoView extends TextureView implements
		TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
		AnimatedParam.AnimatedParamListener {

	public static interface PlaybackListener {
		public void onFirstFrame();
	}

	public PlaybackListener listener;

	public PlayerHost context;
	public MediaPlayer mediaPlayer;
	public AudioManager audioManager;

	public Surface surface;

	/**
	 * Animated values for layout and visibility. Only the x and y params call back into this view,
	 * through onParamChanged; visibility is compared against exactly 1 or 0.
	 */
	public AnimatedParam xParam, yParam, widthParam, heightParam,
			visibilityParam;

	/**
	 * Set only in onPrepared and cleared whenever the player is released or rebuilt; start() and
	 * pause() do nothing while it is false.
	 */
	public boolean prepared;
	public String name;
	public boolean living;
	public String source;
	public boolean started;
	public boolean looping;
	public boolean muted;
	public boolean autoPlay;
	/**
	 * Stays 0 unless a sound attribute or setVolumeLevel changes it, so by default the player is
	 * silent and requestAudioFocus declines.
	 */
	public float volume = 0f;
	public String scaleType;

	public boolean audioFocusEnabled = false;
	/**
	 * Sampled once in the constructor; if music was playing then, onPrepared starts playback
	 * silenced and no audio focus is requested.
	 */
	public boolean musicActive;
	/**
	 * Set before the focus request returns, so it reads true even if the request was refused;
	 * releaseAudioFocus depends on it.
	 */
	public boolean audioFocusHeld;

	/**
	 * Playback position as a fraction of duration, e.g. 30000 ms of 120000 ms gives 0.25.
	 */
	public float savedProgress;

	/**
	 * Enabled only through setReportEnabled, which also needs a non-empty scene.
	 */
	public boolean reportEnabled = false;
	public String scene;
	public int sceneType = -1;

	/**
	 * Filled from the player in onPrepared; stays 0 until then.
	 */
	public int duration;
	public Map extras;

	/**
	 * Message 0 is a self-rescheduling progress tick. It reposts itself every reportIntervalMs
	 * while a player exists and autoPlay holds, so completion, which clears autoPlay, ends the
	 * chain. Errors are swallowed, and any error thrown before the repost also ends the chain.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 0) {
				try {
					reportProgress();
					if (mediaPlayer != null && autoPlay)
						sendEmptyMessageDelayed(0, context.reportIntervalMs);
				} catch (Throwable t) {

				}
			}
		}

	};

	public SceneVideoView(PlayerHost context, PlaybackListener playbackListener) {
		super(context.hostContext);
		this.context = context;
		setSurfaceTextureListener(this);

		// musicActive stays false if the audio service is unavailable.
		audioManager = (AudioManager) context.hostContext
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			musicActive = audioManager.isMusicActive();
		}

		this.listener = playbackListener;
	}

	public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			// Gain and transient gain restore full volume. Every other listed change, including
			// the two gain variants below, silences playback instead of pausing it.
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				setVolumeLevel(1);

				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS:
				setVolumeLevel(0);

				break;
			}
		}
	};

	/**
	 * Muting wins over the requested level, so the stored level is 0 while muted. The value is
	 * saved as text, e.g. 1 becomes "1.0", under name plus ".sound" before it reaches the player.
	 */
	public void setVolumeLevel(float level) {
		try {
			if (muted)
				level = 0;
			volume = level;
			context.storage.put(name + ".sound", "" + volume);
			if (mediaPlayer != null) {
				mediaPlayer.setVolume(volume, volume);
			}
		} catch (Throwable t) {

		}
	}

	// Queries the hidden AudioSystem API whether the given stream is playing.
	public static boolean isStreamActive(int streamType) {
		// Any failure in the reflective lookup or call leaves the result false.
		boolean ret = false;
		Class localClass = null;
		try {
			localClass = Class.forName("android.media.AudioSystem");
			Method localMethod = localClass.getDeclaredMethod(
					"isStreamActive", new Class[] { Integer.TYPE,
							Integer.TYPE });
			if (localMethod != null) {
				Object[] objects = new Object[] { streamType, 0 };
				Object result = localMethod.invoke(null, objects);
				ret = (Boolean) result;
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
		return ret;

	}

	/**
	 * Called after attribute parsing, since visibilityParam must exist. A player is only built
	 * here if playback was already requested while no surface existed.
	 */
	public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int i,
			int j) {

		surface = new Surface(surfacetexture);
		if (autoPlay && started && visibilityParam.getValue() == 1) {

			setSource(source);

		}

	}

	/**
	 * Showing resumes playback only if it had been requested; hiding goes through hide().
	 */
	public final void toggleVisibility() {
		if (visibilityParam.getValue() == 1) {
			hide();
		} else {
			visibilityParam.setValue(1f);
			setVisibility(VISIBLE);
			if (autoPlay && started) {
				start();
			}
		}
	}

	/**
	 * Saves the progress fraction before releasing the player, because getCurrentPosition cannot
	 * be read afterwards. Returning true lets the TextureView release the SurfaceTexture itself.
	 */
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture) {
		prepared = false;
		try {
			if (mediaPlayer != null) {
				savedProgress = (float) mediaPlayer.getCurrentPosition()
						/ (float) mediaPlayer.getDuration();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Throwable t) {

		}

		try {
			if (surface != null) {
				surface.release();
				surface = null;
			}
		} catch (Throwable t) {

		}

		return true;
	}

	public void releaseSurface() {
		try {
			releasePlayerDelayed();
			if (surface != null) {
				surface.release();
				surface = null;
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Clearing started first means later show() or onPrepared calls will not restart playback
	 * until requestPlay runs.
	 */
	public void suspend() {
		started = false;
		pause();
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture,
			int i, int j) {

	}

	public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture) {
	}

	/**
	 * With a 1080x1920 display the defaults are 1080 wide and 1920 high; with keepAspect the
	 * height becomes 16*1080/9 = 1920. The short attribute names "w" and "h" win over "width" and
	 * "height".
	 */
	public final void parseSize(XmlPullParser pullparser) {
		String w = pullparser.getAttributeValue(null, "w");
		if (w == null)
			w = pullparser.getAttributeValue(null, "width");

		// Defaults: the shorter display side as width, the longer as height.
		float width = PlayerHost.displayWidth > PlayerHost.displayHeight ? PlayerHost.displayHeight
				: PlayerHost.displayWidth;
		float height = PlayerHost.displayWidth > PlayerHost.displayHeight ? PlayerHost.displayWidth
				: PlayerHost.displayHeight;

		if (context.keepAspect) {
			height = 16f * width / 9f;
		}

		widthParam = new AnimatedParam(context, "width", w, width, null, true);
		String h = pullparser.getAttributeValue(null, "h");
		if (h == null)
			h = pullparser.getAttributeValue(null, "height");

		heightParam = new AnimatedParam(context, "height", h, height, null,
				true);

	}

	/**
	 * cmd must be non-null; strings other than the three listed are ignored.
	 */
	public void applyPlayCommand(String cmd) {
		if (cmd.equals("true")) {
			show();
		} else if (cmd.equals("false")) {
			hide();
		} else if (cmd.equals("toggle")) {
			toggleVisibility();
		}
	}

	public final void parseName(XmlPullParser pullparser) {
		name = pullparser.getAttributeValue(null, "name");
	}

	/**
	 * "fill" is the default and makes onVideoSizeChanged leave the size untouched.
	 */
	public final void parseScaleType(XmlPullParser pullparser) {
		scaleType = pullparser.getAttributeValue(null, "scaleType");

		if (scaleType == null)
			scaleType = "fill";
	}

	/**
	 * Acts only when visibility is exactly 0, so calling it twice has no further effect.
	 */
	public final void show() {
		if (visibilityParam.getValue() == 0f) {
			visibilityParam.setValue(1f);
			setVisibility(VISIBLE);
			if (autoPlay && started) {
				start();
			}

		}
	}

	/**
	 * Builds a new player when none exists; otherwise it resumes the existing one, and start()
	 * ignores it if that player is not yet prepared.
	 */
	public void requestPlay() {
		started = true;
		if (autoPlay && visibilityParam.getValue() == 1) {
			if (mediaPlayer == null) {
				setSource(source);
			} else {
				start();
			}
		}
	}

	/**
	 * A count attribute forces looping off even when looping="true" is also given, so completion
	 * then reports the stop.
	 */
	public final void parseLooping(XmlPullParser pullparser) {
		String l = pullparser.getAttributeValue(null, "looping");
		if (l != null)
			looping = Boolean.parseBoolean(l);

		String cc = pullparser.getAttributeValue(null, "count");
		if (cc != null) {
			looping = false;
		}

	}

	/**
	 * A missing play attribute means autoplay; any value other than "true" (case-insensitive)
	 * disables it.
	 */
	public final void parseAutoPlay(XmlPullParser pullparser) {
		String p = pullparser.getAttributeValue(null, "play");
		if (p != null)
			autoPlay = Boolean.parseBoolean(p);
		else
			autoPlay = true;
	}

	public float getXValue() {
		return xParam != null ? xParam.getValue() : 0f;
	}

	/**
	 * scene must be assigned before setReportEnabled, which checks it. The extras are replaced
	 * before the player is rebuilt.
	 */
	public void setup(String url, int sceneType, String scene, String extendApi,
			String controlVar) {
		this.sceneType = sceneType;
		this.scene = scene;
		parseExtras(extendApi);
		setReportEnabled(controlVar);
		setSource(url);
	}

	public String getName() {
		return name;
	}

	public final void parsePosition(XmlPullParser pullparser) {
		xParam = new AnimatedParam(context, "x",
				pullparser.getAttributeValue(null, "x"), 0, this, true);
		yParam = new AnimatedParam(context, "y",
				pullparser.getAttributeValue(null, "y"), 0, this, true);

	}

	/**
	 * Position changes move the parent container, not this view. Failures such as a missing or
	 * non-ViewGroup parent are swallowed.
	 */
	@Override
	public void onParamChanged(String name, float value) {
		if (name != null)
			try {
				if (name.equals("x")) {
					((ViewGroup) getParent()).setTranslationX(value);
				} else if (name.equals("y")) {
					((ViewGroup) getParent()).setTranslationY(value);
				}

			} catch (Throwable t) {

			}

	}

	/**
	 * Asks for transient focus only when volume is non-zero, music was not active at construction
	 * and the given stream is idle. Otherwise it returns false without a request.
	 */
	public final boolean requestAudioFocus() {

		if (volume != 0 && !musicActive && !isStreamActive(4)) {

			if (audioFocusListener != null) {
				audioFocusHeld = true;
				return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
						.requestAudioFocus(audioFocusListener,
								AudioManager.STREAM_MUSIC,
								AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}
		}

		return false;

	}

	/**
	 * A missing attribute gives a default of 1, so the view starts visible.
	 */
	public final void parseVisibility(XmlPullParser pullparser) {
		String visibility = pullparser.getAttributeValue(null, "visibility");
		visibilityParam = new AnimatedParam(context, "visibility", visibility,
				1f, null, false);

	}

	public float getHeightValue() {

		return heightParam != null ? heightParam.getValue() : 0f;
	}

	/**
	 * Reporting needs both a non-empty scene and the exact string "1"; values like "true" disable
	 * it.
	 */
	public final void setReportEnabled(String enabled) {
		if (TextUtils.isEmpty(scene) || !"1".equals(enabled)) {
			reportEnabled = false;
		} else {
			reportEnabled = true;
		}
	}

	/**
	 * Order matters: name is parsed before sound because the sound storage key uses it, and report
	 * parsing sets scene before checking the report flag. The parent must already be a ViewGroup
	 * (a VideoContainer if defaultBitmap is given), or this throws.
	 */
	public boolean parseAttributes(XmlPullParser mtChilde) {
		parseName(mtChilde);
		parsePosition(mtChilde);
		parseSize(mtChilde);
		parseAutoPlay(mtChilde);
		parseLooping(mtChilde);
		parseSound(mtChilde);
		parseSource(mtChilde);
		parseScaleType(mtChilde);
		parseVisibility(mtChilde);
		parseDefaultBitmap(mtChilde);
		parseAudioFocus(mtChilde);
		parseReport(mtChilde);

		((ViewGroup) getParent()).setTranslationX(xParam.getValue());
		((ViewGroup) getParent()).setTranslationY(yParam.getValue());
		return true;
	}

	public static PlaybackListener getListener(SceneVideoView view) {
		return view.listener;
	}

	/**
	 * Marks the session reported so a later reportStop sends nothing. The stop is reported with
	 * the full duration as the position.
	 */
	public final void reportStop2() {

		handler.removeCallbacksAndMessages(null);
		reported = true;
		if (reportEnabled) {
			context.reporter
					.reportStopped(scene, sceneType, duration, duration, extras);
		}

	}

	public boolean reported = false;

	public static void finishPlayback(SceneVideoView view) {
		view.reportStop2();
	}

	public static void tickProgress(SceneVideoView view) {
		view.reportProgress();
	}

	/**
	 * Reuses a single map and clears it first. A malformed JSON string leaves the map empty,
	 * because the constructor throws before any entry is added. Keys that are empty are skipped,
	 * and each value is taken as its string form.
	 */
	public final void parseExtras(String extras) {
		try {

			if (this.extras == null)
				this.extras = new HashMap();
			this.extras.clear();
			if (!TextUtils.isEmpty(extras)) {
				JSONObject jo = new JSONObject(extras);
				Iterator it = jo.keys();
				while (it.hasNext()) {
					String obj = it.next().toString();
					if (!TextUtils.isEmpty(obj))
						this.extras.put(obj, jo.optString(obj));
				}
			}
		} catch (Throwable t) {

		}
	}

	public float getYValue() {
		return yParam != null ? yParam.getValue() : 0f;
	}

	/**
	 * Abandons focus only if a request was made since the last release; the result says whether
	 * the abandon was granted.
	 */
	public final boolean releaseAudioFocus() {
		if (audioFocusHeld && audioFocusListener != null) {
			audioFocusHeld = false;
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
					.abandonAudioFocus(audioFocusListener);
		}
		return false;
	}

	/**
	 * Does nothing when the flag is unchanged. Without a surface only the flag is recorded, and
	 * onSurfaceTextureAvailable acts on it later. With reload, enabling rebuilds the player from
	 * source and disabling releases it after pausing; without reload the existing player is
	 * resumed or paused.
	 */
	public void setPlayable(final boolean playable, boolean reload) {

		if (autoPlay == playable)
			return;
		autoPlay = playable;

		if (surface == null) {
			return;
		}

		if (autoPlay) {
			if (started && visibilityParam.getValue() == 1) {
				if (reload) {

					setSource(source);

				} else {
					start();
				}

			}

		} else {
			pause();
			if (reload) {

				releasePlayerDelayed();
			}
		}

	}

	public static void notifyExtend(SceneVideoView view, String extras) {

		view.parseExtras(extras);
	}

	/**
	 * Sends the live position with the duration cached at prepare time.
	 */
	public final void reportProgress() {
		if (reportEnabled && mediaPlayer != null)
			context.reporter.reportTick(scene, sceneType,
					mediaPlayer.getCurrentPosition(), duration, extras);
	}

	/**
	 * Touches only the player, so unmuting sets volume 1 whatever the volume field holds; the
	 * volume field and storage are left as they are.
	 */
	public void setMuted(boolean mute) {

		try {
			muted = mute;
			if (mediaPlayer != null)
				mediaPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
		} catch (Throwable t) {

		}
	}

	/**
	 * scene is assigned before the flag check so that setReportEnabled sees it. An unparseable
	 * scenetype throws into the catch, so the extend loader is then never created.
	 */
	public final void parseReport(XmlPullParser p) {
		scene = p.getAttributeValue(null, "scene");
		setReportEnabled(p.getAttributeValue(null, "report"));

		try {
			String stype = p.getAttributeValue(null, "scenetype");
			if (stype != null) {
				sceneType = Integer.parseInt(stype);
			}
			String api = p.getAttributeValue(null, "extend");
			if (api != null) {
				new ExtendLoader(context, api, new ExtendLoader.ExtendListener() {

					@Override
					public void onExtend(String extras) {
						notifyExtend(SceneVideoView.this, extras);
					}
				});
			}
		} catch (Throwable t) {

		}

	}

	/**
	 * The parent must be a VideoContainer when this attribute is present.
	 */
	public final void parseDefaultBitmap(XmlPullParser pullparser) {
		String defaultBitmap = pullparser
				.getAttributeValue(null, "defaultBitmap");
		if (defaultBitmap != null) {
			((VideoContainer) getParent()).setDefaultBitmap(defaultBitmap);
		}
	}

	/**
	 * A non-live src is resolved against the host's baseUrl, e.g. "clip.mp4" becomes baseUrl plus
	 * "clip.mp4". A missing src leaves just baseUrl. Live sources are kept as given.
	 */
	public final void parseSource(XmlPullParser pullparser) {

		String l = pullparser.getAttributeValue(null, "living");
		if (l != null) {
			living = Boolean.parseBoolean(l);
		}

		source = pullparser.getAttributeValue(null, "src");
		if (source == null)
			source = "";

		if (!living)
			source = context.baseUrl + source;

	}

	/**
	 * newSource must be non-null; the player is rebuilt even when the source is unchanged.
	 */
	public void setSource(String newSource) {
		if (!newSource.equals(source)) {
			source = newSource;
		}
		preparePlayer(source);
	}

	/**
	 * Any old player is released first. Without a surface no player is created, and
	 * onSurfaceTextureAvailable retries once one exists.
	 */
	public final void preparePlayer(final String source) {

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (surface == null) {
			return;
		}

		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setSurface(surface);
			mediaPlayer.setOnPreparedListener(this);

			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Completion disables autoplay and records ".play" as "0". With
							// looping on the player does not complete, so the stop report here
							// covers only one-shot playback.
							try {
								autoPlay = false;
								if (name != null)
									context.storage.put(name + ".play", "0");
								if (!looping) {
									finishPlayback(SceneVideoView.this);
								}
							} catch (Throwable t) {

							}

						}
					});

			mediaPlayer
					.setOnInfoListener(new MediaPlayer.OnInfoListener() {

						@Override
						public boolean onInfo(MediaPlayer mp, int what,
								int extra) {
							if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
									&& getListener(SceneVideoView.this) != null) {
								getListener(SceneVideoView.this).onFirstFrame();
							}
							return false;
						}
					});

			mediaPlayer
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						@Override
						public boolean onError(MediaPlayer mp, int what,
								int extra) {

							// Returning true marks the error handled, so the completion listener
							// is not called and no stop is reported.
							mp.reset();

							return true;
						}
					});

			mediaPlayer
					.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

						@Override
						public void onVideoSizeChanged(MediaPlayer mp,
								int width, int height) {

							// fit_width keeps the width and derives the height from the video
							// aspect, shifting y to keep the vertical centre. E.g. width 1080 and
							// video 1920x1080 give rh = 607.5; with an old height of 1920, ch =
							// -656.25, so y grows by 656.25. fit_height does the same along x.
							// Zero video sizes are skipped to avoid dividing by zero.
							if (scaleType.equals("fill")) {
							} else if (width == 0 || height == 0) {
							} else if (scaleType.equals("fit_width")) {
								float rh = (float) (widthParam.getValue()
										* height / width);
								float ch = (rh - heightParam.getValue()) / 2f;
								heightParam.setValue(rh);
								float ny = getYValue();
								yParam.setValue(ny - ch);
								requestLayout();

							} else if (scaleType.equals("fit_height")) {
								float rw = (float) (heightParam.getValue()
										* width / height);
								float cw = (rw - widthParam.getValue()) / 2f;
								widthParam.setValue(rw);
								float nx = getXValue();
								xParam.setValue(nx - cw);
								requestLayout();

							} else {
								requestLayout();
							}

						}
					});

			// Brings the new player to the idle state required by setDataSource.
			mediaPlayer.reset();

			if (!living) {
				mediaPlayer.setDataSource(source);
				mediaPlayer.setLooping(looping);
				if (!muted)
					mediaPlayer.setVolume(volume, volume);
				else
					mediaPlayer.setVolume(0, 0);
			} else {
				// Live sources go through a Uri with the view's context; other sources go through
				// a plain path string.
				mediaPlayer.setDataSource(getContext(), Uri.parse(this.source));
				mediaPlayer.setLooping(looping);
				if (!muted)
					mediaPlayer.setVolume(volume, volume);
				else
					mediaPlayer.setVolume(0, 0);
			}

			prepared = false;
			// Preparation finishes in onPrepared, which decides whether playback starts.
			mediaPlayer.prepareAsync();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips the position report if reportStop2 already sent a final stop, but the tick chain is
	 * cleared either way.
	 */
	public final void reportStop() {
		try {
			handler.removeCallbacksAndMessages(null);
			if (reported)
				return;
			if (reportEnabled && mediaPlayer != null) {
				int position = mediaPlayer.getCurrentPosition();
				context.reporter.reportPosition(scene, sceneType, position,
						duration, extras);
			}
		} catch (Throwable t) {

		}
	}

	/**
	 * The position is reported before the player pauses. The progress fraction is saved
	 * afterwards.
	 */
	public final void pause() {

		try {
			if (mediaPlayer != null && prepared) {
				reportStop();
				if (audioFocusEnabled) {
					releaseAudioFocus();
				}
				mediaPlayer.pause();
				if (name != null)
					context.storage.put(name + ".play", "0");
				savedProgress = (float) mediaPlayer.getCurrentPosition()
						/ (float) mediaPlayer.getDuration();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public float getWidthValue() {
		return widthParam != null ? widthParam.getValue() : 0f;
	}

	/**
	 * Clears reported so a later pause reports again. Removing message 0 first keeps only one tick
	 * chain running; the first tick comes after one interval.
	 */
	public final void reportStart() {
		try {
			if (reportEnabled) {
				reported = false;
				context.reporter.reportStart(scene, sceneType, duration, extras);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, context.reportIntervalMs);
			}
		} catch (Throwable t) {

		}
	}

	/**
	 * The focus result is ignored, so playback starts even when focus is refused.
	 */
	public final void start() {
		try {
			if (mediaPlayer != null && prepared) {
				if (audioFocusEnabled) {
					requestAudioFocus();
				}

				mediaPlayer.start();
				if (name != null)
					context.storage.put(name + ".play", "1");

				reportStart();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public final void parseAudioFocus(XmlPullParser pullparser) {
		String af = pullparser.getAttributeValue(null, "audioFocus");
		if (af != null) {
			audioFocusEnabled = Boolean.parseBoolean(af);
		}
	}

	/**
	 * An unparseable value gives volume 0, and a missing one keeps the current volume. Either way
	 * the value is stored under name plus ".sound".
	 */
	public final void parseSound(XmlPullParser pullparser) {
		String s = pullparser.getAttributeValue(null, "sound");
		if (s != null) {
			try {
				volume = Float.parseFloat(s);
			} catch (Exception e) {
				volume = 0f;
			}
		}
		context.storage.put(name + ".sound", "" + volume);
	}

	/**
	 * Pauses the player directly, without reporting or changing ".play". started stays set, so
	 * show() can resume.
	 */
	public final void hide() {

		if (visibilityParam.getValue() == 1) {
			visibilityParam.setValue(0f);
			setVisibility(INVISIBLE);
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}

		}
	}

	/**
	 * Ignores the parent's measure specs and uses the animated size, truncated to whole pixels.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int w = (int) widthParam.getValue();
		int h = (int) heightParam.getValue();

		setMeasuredDimension(w, h);
	}

	/**
	 * While the host is releasing, a newly prepared player is discarded. When playback is not
	 * wanted yet, non-live media seeks to 0 and waits for start(). Otherwise it starts silent if
	 * music was active at construction or muted, and at the stored volume if not.
	 */
	public void onPrepared(MediaPlayer player) {

		try {
			if (context.releasing) {
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				return;
			}

			prepared = true;
			if (mediaPlayer != null) {
				duration = mediaPlayer.getDuration();
				if (!autoPlay || !started || visibilityParam.getValue() != 1f) {
					if (!living) {
						mediaPlayer.seekTo(0);
					}
					return;
				} else {

					if (musicActive || muted) {
						mediaPlayer.setVolume(0, 0);
					} else {
						mediaPlayer.setVolume(volume, volume);
					}
				}
				start();

			}
		} catch (Throwable t) {

		}
	}

	public final void releasePlayerDelayed() {
		try {
			if (mediaPlayer != null) {
				// prepared drops at once so start() and pause() stop acting. The release runs 10
				// ms later on the view's handler, and only if no new player was created
				// meanwhile. A detached view has no handler, so nothing is released.
				prepared = false;
				final MediaPlayer player = mediaPlayer;

				((VideoContainer) getParent()).invalidate();
				Handler handler = getHandler();
				if (handler != null)
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (mediaPlayer != null && mediaPlayer == player) {
								mediaPlayer.release();
								mediaPlayer = null;
							}

						}
					}, 10L);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

}
