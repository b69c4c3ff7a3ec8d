package unnamed;

import com.syvivio.mainclass.HelicopterCanvas;

import javax.microedition.lcdui.Image;

public final class AdHolder
{
  public int frameCount;
  public int speed;
  public int offsetX;
  public int offsetY;
  public Image imageNormal;
  public Image imageFocused;
  public Image imageSelected;
  public int currentFrame;
  public int delay;
  public HelicopterCanvas owner;

  public AdHolder(HelicopterCanvas owner)
  {
    this.owner = owner;
  }

  public final void refresh()
  {
    AdHolder adholder = this;
    adholder.owner.resetGame();
  }
}
