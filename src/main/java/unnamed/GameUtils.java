package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameUtils {
	// the screen size the canvases store; every picture is scaled to it
	public static int screenWidth;
	public static int screenHeight;

	// false while the screen is turned away from the stored orientation
	public static boolean contentReady;

	// counters the refresh tasks advance
	public static int tickCount;
	public static int frameCounter;

	// colours of the help pages and panels: light text on dark panels
	public static int backgroundColor = 0x0080FF;
	public static int panelColor = 0x203060;
	public static int textColor = 0xFFFFFF;
	public static int borderColor = 0x0080FF;
	public static int primaryColor = 0x0080FF;
	public static int headingColor = 0xFFFF00;
	public static int titleColor = 0xFFFF00;
	public static int accentColor = 0xFFFFFF;
	public static int highlightColor = 0xC03000;
	public static boolean showBackground = true;

	private static Random random = new Random();

	private GameUtils() {
	}

	// the picture resampled to exactly width x height, keeping its transparency
	public static Image scaleImage(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int row = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}

	// a random int from the lower bound up to but not including the upper one, in either order
	public static int random(int min, int max) {
		if (max < min) {
			int lower = max;
			max = min;
			min = lower;
		}
		if (max == min) {
			return min;
		}
		return min + random.nextInt(max - min);
	}

	// a pixel-level collision test of two animated sprites. MicroEmulator's own test takes a frame
	// past the first from outside a sheet laid out in one row, and throws; it is right for the
	// first frame, so the test runs on the first frames and the frames are put back
	public static boolean collides(Sprite sprite, Sprite other) {
		int frame = sprite.getFrame();
		int otherFrame = other.getFrame();
		sprite.setFrame(0);
		other.setFrame(0);
		boolean hit = sprite.collidesWith(other, true);
		sprite.setFrame(frame);
		other.setFrame(otherFrame);
		return hit;
	}

	// a round's score takes its place among the six best, kept highest first, and the six are saved
	public static void addHighScore(int[] highScores, int score) {
		for (int i = 0; i < highScores.length; i++) {
			if (score > highScores[i]) {
				int lower = highScores[i];
				highScores[i] = score;
				score = lower;
			}
			Storage.save("highScore" + i, "" + highScores[i]);
		}
	}

	// a canvas's sizeChanged: the content shows while the new size keeps the stored orientation
	public static void rescale(int oldWidth, int oldHeight, int width, int height) {
		contentReady = (width > height) == (oldWidth > oldHeight);
	}
}
