/*
 * Describes one sound resource for the player: its file name, whether it loops, and bytes that
 * load may cache. The player streams from getData when isLoaded reports true and otherwise reopens
 * the resource by name.
 */
package app.audio;

import java.io.IOException;
import java.io.InputStream;

final class SoundEntry {
	String fileName;
	int loopCount = 1;
	private boolean isLoaded = false;
	private boolean cacheable = true;
	private byte[] postStreamData;
	private boolean looping = false;

	public SoundEntry(SoundPlayer sound, String fileName, boolean cacheable) {
		this.fileName = fileName;
		isLoaded = false;
	}

	public final void setLooping(boolean loop) {
		this.looping = loop;
	}

	/**
	 * Reads the whole resource "/" + fileName into postStreamData, sized from available(), and
	 * only does so when isLoaded and cacheable are both true.
	 */
	public final void load() throws IOException {
		if (this.isLoaded && this.cacheable) {
			String resourceName = this.fileName;
			String filePath = "";
			InputStream is = filePath.getClass().getResourceAsStream(new StringBuffer().append("/").append(resourceName).toString());
			this.postStreamData = new byte[is.available()];
			is.read(this.postStreamData);
			is.close();
		}
	}

	public final boolean isCacheable() {
		return this.cacheable;
	}

	public final byte[] getData() {
		return this.postStreamData;
	}

	public final boolean isLoaded() {
		return this.isLoaded;
	}

	static boolean isLooping(SoundEntry entry) {
		return entry.looping;
	}
}
