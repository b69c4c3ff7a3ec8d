/*
 * Holds the music and sound switches as static flags.
 */
package unnamed;

public final class Toggles {
	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;

	/**
	 * Synchronized on the class, so two toggles that run at the same time both take effect and
	 * none is lost.
	 */
	public static synchronized void toggleMusic() {
		musicEnabled = !musicEnabled;
	}

	public static synchronized void toggleSound() {
		soundEnabled = !soundEnabled;
	}
}
