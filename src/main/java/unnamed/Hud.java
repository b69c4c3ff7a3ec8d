/*
 * Holds where, and with which pictures, the score, best and floor readouts are drawn for the
 * owning helicopter canvas.
 */
package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.Image;

public final class Hud
{
  public int scoreX;
  public int scoreY;
  public int maxX;
  public int maxY;
  public Image scoreImage;
  public Image maxImage;
  public Image floorImage;
  public int floorX;
  public int floorY;
  public HelicopterCanvas owner;

  public Hud(HelicopterCanvas owner)
  {
    this.owner = owner;
  }

  /**
   * Restarting is left to the owner; none of these fields are reset here.
   */
  public final void activate()
  {
    owner.resetGame();
  }
}
