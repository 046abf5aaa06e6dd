/*
 * Plays one sound at a time through a single background thread. loadEntries fills the entry list
 * first, since entries are indexed by position. playEntry then picks an index under LOCK and wakes
 * the thread. run stops the previous player, builds a new Player from cached bytes or the named
 * resource, starts it and waits again. playerUpdate keeps the playing flag in step with player
 * events, and that flag together with entry priorities decides whether a request may interrupt the
 * current sound.
 */
package app.audio;

import com.garlevel.dragondefense.GameConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundPlayer implements Runnable, PlayerListener {
	/**
	 * Shared by playEntry and the run thread. run holds it except while waiting, so currentIndex
	 * only changes while run is parked in wait.
	 */
	private static Object LOCK = new Object();
	private Vector entries = new Vector();
	private int currentIndex;
	private boolean muted = false;
	private Player player = null;
	private boolean playing = false;
	private static SoundPlayer instance;
	private static long lastPlayTime;
	private boolean threadStarted = false;

	private SoundPlayer() {
		instance = this;
	}

	/**
	 * Unmuting restarts entry 0, the looping background track set up in loadEntries; muting only
	 * stops the current player.
	 */
	public final void toggleMute() {
		SoundPlayer soundPlayer = this;
		boolean newMuted = !this.muted;
		SoundPlayer soundPlayer2 = this;
		soundPlayer2.muted = newMuted;
		soundPlayer2 = this;
		if (soundPlayer2.muted) {
			this.stopPlayer();
		} else {
			this.playEntry(0);
		}
	}

	public final void run() {
		synchronized (LOCK) {
			while (true) {
				SoundEntry entry;
				// An empty list or a non-cacheable entry plays nothing and goes straight back to
				// waiting.
				if (this.entries.size() != 0 && (entry = (SoundEntry) this.entries.elementAt(this.currentIndex)).isCacheable()) {
					InputStream inputStream = null;
					try {
						// The previous sound is stopped and closed before the new player is built.
						this.stopPlayer();
						if (entry.isLoaded()) {
							inputStream = new ByteArrayInputStream(entry.getData());
						} else {
							Class playerClass = this.getClass();
							StringBuffer stringBuffer = new StringBuffer().append("/");
							inputStream = playerClass.getResourceAsStream(stringBuffer.append(entry.fileName).toString());
						}
						SoundEntry soundEntry = entry;
						// The MIME type follows the file suffix: wav, amr, and everything else,
						// such as mid, as MIDI.
						if (entry.fileName.endsWith("wav")) {
							this.player = Manager.createPlayer(inputStream, "audio/x-wav");
						} else {
							SoundEntry soundEntry2 = entry;
							if (entry.fileName.endsWith("amr")) {
								this.player = Manager.createPlayer(inputStream, "audio/amr");
							} else {
								this.player = Manager.createPlayer(inputStream, "audio/midi");
							}
						}
						this.player.addPlayerListener(this);
						if (SoundEntry.isLooping(entry)) {
							// A loop count of -1 repeats the sound until it is stopped.
							this.player.setLoopCount(-1);
						}
						this.player.realize();
						this.player.start();
					} catch (Exception exception) {
						try {
							this.player.deallocate();
						} catch (Exception deallocateException) {
						}
					} catch (Error error) {
						try {
							this.player.deallocate();
						} catch (Exception exception) {
						}
						System.gc();
					} finally {
						try {
							if (inputStream != null) {
								inputStream.close();
							}
						} catch (Exception exception) {
						}
					}
				}
				try {
					LOCK.wait();
				} catch (Exception exception) {
				}
			}
		}
	}

	/**
	 * Entries get fixed indexes: 0 background, 1 win, 2 lose. A .both name drops its last four
	 * characters and gains amr if any supported content type mentions amr, else mid, so
	 * dragon_bgm.both becomes dragon_bgm.amr or dragon_bgm.mid. Any exception silently ends the
	 * rest of the setup.
	 */
	public final void loadEntries() {
		try {
			String filePath;
			this.entries.addElement(new SoundEntry(this, "dragon_bgm.both", false));
			this.entries.addElement(new SoundEntry(this, "win.mid", false));
			this.entries.addElement(new SoundEntry(this, "lose.mid", false));
			int looping = 1;
			int n = 0;
			SoundPlayer soundPlayer = this;
			SoundEntry soundEntry = (SoundEntry) this.entries.elementAt(0);
			soundEntry.setLooping(true);
			soundPlayer = this;
			int amrSupported = 0;
			String[] contentTypes = Manager.getSupportedContentTypes(null);
			if (contentTypes != null && contentTypes.length > 0) {
				for (int i = 0; i < contentTypes.length; ++i) {
					if (contentTypes[i].toLowerCase().indexOf("amr") == -1) continue;
					amrSupported = 1;
				}
			}
			int useAmr = amrSupported;
			for (n = 0; n < soundPlayer.entries.size(); ++n) {
				SoundEntry soundEntry2 = (SoundEntry) soundPlayer.entries.elementAt(n);
				SoundEntry soundEntry3 = soundEntry2;
				SoundEntry soundEntry4 = soundEntry2;
				if (!soundEntry2.fileName.endsWith("both")) continue;
				SoundEntry soundEntry5 = soundEntry3;
				String originalName = filePath = soundEntry3.fileName;
				String baseName = filePath.substring(0, filePath.length() - 4);
				if (useAmr != 0) {
					filePath = new StringBuffer().append(baseName).append("amr").toString();
				} else {
					filePath = new StringBuffer().append(baseName).append("mid").toString();
				}
				String newName = filePath;
				SoundEntry soundEntry6 = soundEntry3;
				soundEntry3.fileName = newName;
			}
			for (n = 0; n < this.entries.size(); ++n) {
				SoundEntry soundEntry7;
				soundEntry7 = (SoundEntry) this.entries.elementAt(n);
				soundEntry7.load();
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * The entry's loopCount serves as its priority when requests compete.
	 */
	private int getPriority(int index) {
		SoundEntry entry = (SoundEntry) this.entries.elementAt(index);
		return entry.loopCount;
	}

	public static synchronized SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
			// A start value of -1 lets the first playEntry pass the 900 ms check.
			lastPlayTime = -1L;
		}
		return instance;
	}

	public final boolean isMuted() {
		return this.muted;
	}

	public final void stopPlayer() {
		// State 0 is Player.CLOSED, so an already closed player is skipped; playing is cleared
		// even if stop or close throws.
		if (this.player != null && this.player.getState() != 0) {
			try {
				this.player.stop();
				this.player.close();
			} catch (Exception exception) {
			} finally {
				this.playing = false;
			}
		}
	}

	/**
	 * A request is dropped within 900 ms of the last accepted one if the current entry outranks
	 * it, when muted, or while playing if the current entry ranks equal or higher. With every
	 * loopCount at 1, a request during playback is ignored, but after a stop or end of media it
	 * replaces the sound.
	 */
	public final void playEntry(int index) {
		if (GameConstants.fastForward) {
			this.stopPlayer();
			return;
		}
		if (System.currentTimeMillis() - lastPlayTime < 900L && this.getPriority(this.currentIndex) > this.getPriority(index)) {
			return;
		}
		lastPlayTime = System.currentTimeMillis();
		Object lock = LOCK;
		synchronized (lock) {
			SoundPlayer soundPlayer = this;
			if (soundPlayer.muted) {
				return;
			}
			if (this.playing && this.getPriority(this.currentIndex) >= this.getPriority(index)) {
				return;
			}
			this.currentIndex = index;
			LOCK.notifyAll();
			if (!this.threadStarted) {
				this.threadStarted = true;
				// The thread is created once; it blocks on LOCK until this block exits, and later
				// requests reach it through notifyAll.
				new Thread(SoundPlayer.instance).start();
			}
			return;
		}
	}

	/**
	 * Only the started, stopped, endOfMedia and error events change the playing flag.
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
		if (event == "started") {
			this.playing = true;
		}
		if (event == "stopped" || event == "endOfMedia" || event == "error") {
			this.playing = false;
		}
	}
}
