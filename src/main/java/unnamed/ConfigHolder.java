/*
 * Holds a count of 3; the constructor takes a HelicopterCanvas and ignores it.
 */
package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

public final class ConfigHolder {
	private int count = 3;

	public ConfigHolder(HelicopterCanvas Level1) {
	}
}
