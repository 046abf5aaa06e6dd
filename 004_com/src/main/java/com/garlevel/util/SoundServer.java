/*
 * Plays one sound at a time through the MIDP media API on a background thread, choosing it by
 * index from a list of sound files. playSound filters requests by mute, a 900 ms window and
 * priority, stores the index and wakes the thread, which it starts on the first accepted request;
 * run then closes the last player and starts a new one from cached bytes or a resource. The
 * PlayerListener callback keeps isPlaying current for the priority check. init or load fill the
 * list, and load also restores the mute flag that save writes.
 */
package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundServer implements Runnable, PlayerListener {

	// the playback thread waits on this object for play requests
	public static Object			syncObject			= new Object();
	private Vector					soundsList			= new Vector();
	public static final int			SOUND_BGMUSIC		= 0;
	private int						currentIndex;
	private boolean					soundOff			= false;
	private Player					player				= null;
	private boolean					isPlaying			= false;
	private static SoundServer	instance			= null;
	/**
	 * Time of the last accepted request; getInstance sets it to -1 so the first check passes.
	 */
	private static long				timeTaken;
	// the playback thread is started on the first play request
	private boolean					init				= false;

	private SoundServer() {
		instance = this;
	}

	
	public void soundSwitchToggle() {
		setSoundOff(!isSoundOff());
		// Turning sound off stops the current player at once; turning it on plays nothing until
		// the next request.
		if (isSoundOff()) {
			stopMedia();
		}
	}

	public void run() {
		// The lock is held for the whole loop and released only inside wait, so playSound blocks
		// while a player is being built.
		synchronized (syncObject) {
			while (true) {

				if (soundsList.size() != 0) {
					SoundFile soundFile = (SoundFile) soundsList.elementAt(currentIndex);
					// Disabled entries, such as the empty names in BOARD_TRACKS, are skipped.
					if (soundFile.isSoundEnable()) {
						InputStream in = null;
						try {
							// The previous player is closed first, so only one plays at a time.
							stopMedia();

							if (soundFile.isCache()) {
								in = new ByteArrayInputStream(soundFile.getData());
							} else {
								in = getClass().getResourceAsStream("/" + soundFile.getName());
							}
							// The MIME type comes from the name's suffix; anything not ending in
							// wav or amr is treated as MIDI.
							if (soundFile.getName().endsWith("wav")) {
								player = Manager.createPlayer(in, "audio/x-wav");
							} else if (soundFile.getName().endsWith("amr")) {
								player = Manager.createPlayer(in, "audio/amr");
							} else {
								player = Manager.createPlayer(in, "audio/x-midi");
							}

							player.addPlayerListener(this);
							if (soundFile.isInLoop) {
								// A loop count of -1 repeats without end.
								player.setLoopCount(-1);
							}
							player.realize();
							player.start();
						} catch (Exception e) {
							// On failure the player is freed; an Error also requests garbage
							// collection.
							try {
								player.deallocate();
							} catch (Exception dde) {
							}
						} catch (Error err) {
							try {
								player.deallocate();
							} catch (Exception dde) {
							}
							System.gc();
						} finally {
							try {
								in.close();
							} catch (Exception ex) {
							}
						}
					}

				}
				try {
					// Waits after every attempt, played or not, until playSound notifies.
					syncObject.wait();
				} catch (Exception e) {
				}
			}
		}
	}

	private void checkAmrSupproted() {
		boolean amrSupported = false;
		String[] conetents = Manager.getSupportedContentTypes(null);
		if (conetents != null && conetents.length > 0) {
			for (int i = 0; i < conetents.length; i++) {
				if (conetents[i].toLowerCase().indexOf("amr") != -1) {
					amrSupported = true;
				}
			}
		}

		for (int i = 0; i < soundsList.size(); i++) {
			SoundFile soundFile = (SoundFile) soundsList.elementAt(i);
			// A name ending in "both" has that suffix replaced by "amr" when any supported content
			// type mentions amr, else by "mid".
			if (soundFile.getName().endsWith("both")) {
				String name = soundFile.getName();

				name = name.substring(0, name.length() - 4);
				if (amrSupported == true) {
					name += "amr";
				} else {
					name += "mid";
				}
				System.out.println("name: " + name);
				soundFile.setName(name);
			}
		}
	}

	public void init() {
		try {
			soundsList.addElement(new SoundFile("car splash-01.amr", false));
			 setSoundLoop(SOUND_BGMUSIC, true);

			checkAmrSupproted();
			// load reads only files that are both cached and enabled.
			for (int i = 0; i < soundsList.size(); i++) {
				Object obj = soundsList.elementAt(i);
				((SoundFile) obj).load();
			}
		} catch (Exception ex) {
		}
	}

	public void setSoundLoop(int id, boolean loop) {
		((SoundFile) soundsList.elementAt(id)).setIsInLoop(loop);
	}

	public void setSoundPriority(int id, int priority) {
		((SoundFile) soundsList.elementAt(id)).setPriority(priority);
	}

	public int getSoundPriority(int id) {
		return ((SoundFile) soundsList.elementAt(id)).getPriority();
	}

	public void setSoundEnable(int id, boolean soundEnable) {
		((SoundFile) soundsList.elementAt(id)).setSoundEnable(soundEnable);
	}

	public synchronized static SoundServer getInstance() {
		if (instance == null) {
			instance = new SoundServer();
			timeTaken = -1;
		}
		return instance;
	}

	public boolean isSoundOff() {
		return soundOff;
	}

	public void setSoundOff(boolean soundOff) {
		this.soundOff = soundOff;
	}

	class SoundFile {
		String		name;
		int				priority			= 1;
		private boolean	cache				= false;
		private boolean	soundEnable			= true;
		private byte[]	data;
		private boolean	isInLoop			= false;

		public void setName(String name) {
			this.name = name;
		}

		public SoundFile(String name, boolean cache) {
			this.name = name;
			this.cache = cache;
		}

		public SoundFile(String name, boolean cache, boolean soundEnable) {
			this.name = name;
			this.cache = cache;
			this.soundEnable = soundEnable;
		}

		public boolean isInLoop() {
			return isInLoop;
		}

		public void setIsInLoop(boolean isInLoop) {
			this.isInLoop = isInLoop;
		}

		public void load() throws Exception {
			if (cache == true && soundEnable == true) {
				// Reads the whole resource into data so run can replay it from memory.
				InputStream in = "".getClass().getResourceAsStream("/" + name);
				data = new byte[in.available()];
				in.read(data);
				in.close();
			}
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public int getPriority() {
			return priority;
		}

		public void setSoundEnable(boolean soundEnable) {
			this.soundEnable = soundEnable;
		}

		public boolean isSoundEnable() {
			return soundEnable;
		}

		public byte[] getData() {
			return data;
		}

		public String getName() {
			return name;
		}

		public boolean isCache() {
			return cache;
		}
	}

	public void stopMedia() {
		// Already closed players are skipped, and isPlaying is cleared even if stop or close
		// throws.
		if (player != null && (player.getState() != Player.CLOSED)) {
			try {
				player.stop();
				player.close();
			} catch (Exception e) {
			} finally {
				isPlaying = false;
			}
		}
	}

	/**
	 * Requests playback of the given sound; ignored when sound is off or a
	 * sound of higher priority is playing or was started less than 900 ms ago.
	 */
	public void playSound(int index) {
		// Within 900 ms of the last accepted request, only an index whose priority is not below
		// the current one gets through; passing resets the timer even if mute or the check below
		// then rejects the request.
		if ((System.currentTimeMillis() - timeTaken) < 900 && (getSoundPriority(currentIndex) > getSoundPriority(index))) {
			System.out.println("returned");
			return;
		} else {
			timeTaken = System.currentTimeMillis();
		}
		synchronized (syncObject) {

			if (isSoundOff() == true) {
				return;
			}

			// While a sound plays, a new one needs strictly higher priority, so with every
			// priority at the default 1 nothing interrupts it.
			if ((isPlaying == true) && getSoundPriority(currentIndex) >= getSoundPriority(index)) {
				return;
			}

			currentIndex = index;
			syncObject.notifyAll();

			// The new thread's first pass through run plays the index just stored, so starting it
			// after notifyAll still plays this request.
			if (!init) {
				init = true;
				new Thread(instance).start();
			}
		}

	}

	public void playerUpdate(Player _player, String event, Object eventData) {
		if (event == PlayerListener.STARTED) {
			isPlaying = true;
		}

		if (event == PlayerListener.STOPPED || event == PlayerListener.END_OF_MEDIA || event == PlayerListener.ERROR) {
			isPlaying = false;
		}
	}

	/** Whether a track is playing now (003's isActive). */
	public boolean isPlaying() {
		return isPlaying;
	}

	public int getCurrentIndex(){
		return currentIndex;
	}

	/**
	 * 001's tracks by the index it plays: 0 the menu music (looped), 2 a move or the dice, 4 a
	 * button, 24 a checker put down; the others are not played.
	 */
	private static final String[] BOARD_TRACKS = { "board_music.mid", "", "board_move.mid", "", "board_button.mid",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "board_move.mid" };

	/** The record store that keeps 001's mute flag: one byte, 1 when the sound is off. */
	private static final String MUTE_STORE = "soundOff";

	/**
	 * 001's start: its track list in place of the one init gives, and the mute flag save kept.
	 */
	public void load() {
		// Replaces the list so indexes match BOARD_TRACKS; empty names are disabled and every
		// track is streamed rather than cached.
		soundsList.removeAllElements();
		for (int i = 0; i < BOARD_TRACKS.length; i++) {
			soundsList.addElement(new SoundFile(BOARD_TRACKS[i], false, BOARD_TRACKS[i].length() > 0));
		}
		setSoundLoop(SOUND_BGMUSIC, true);
		byte[] flag = Util.getRmsData(MUTE_STORE);
		// A missing record or any value other than 1 leaves sound on.
		setSoundOff(flag != null && flag[0] == 1);
	}

	/** Keeps the mute flag for the next start. */
	public void save() {
		Util.updateRecord(MUTE_STORE, new byte[] { (byte) (isSoundOff() ? 1 : 0) });
	}

	/** The sound toggle's index: 0 sound on, 1 off. */
	public int getSelectedIndex() {
		return isSoundOff() ? 1 : 0;
	}
}
