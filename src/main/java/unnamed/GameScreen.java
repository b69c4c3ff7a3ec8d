/*
 * Draws a menu of three difficulty levels with ad strips above and below and a back button, and
 * turns keys, soft commands and taps into a selection or an action. The static select runs from 0
 * to 4: 0 to 2 are the levels, 3 and 4 the top and bottom ad slots. Key presses move select with
 * wrap-around, the fire command or a tap runs activateSelected, and picking a level switches the
 * game to its help state and launches one, two or three columns.
 */
package unnamed;

import com.syvivio.mainclass.GameCanvas3;
import com.syvivio.mainclass.Midlet;
import com.syvivio.mainclass.MenuCanvas;

import javax.microedition.lcdui.Graphics;

public final class GameScreen
{

  private GameCanvas3 canvas;
  private String levels[] =
  {
    "EASY", "MEDIUM", "HARD"
  };
  /**
   * Static, so the highlighted item stays when a new screen object is built.
   */
  public static int select = 0;
  /**
   * Highest select value; reaching past it wraps to the other end.
   */
  private static int maxlevel = 4;
  private boolean buttonActive[] =
  {
    false, true, false
  };
  private int buttonIndex = 2;

  public GameScreen(GameCanvas3 gameCanvas)
  {
    canvas = gameCanvas;
  }

  public final void paint(Graphics g)
  {
    // First item row: half the screen height, less one item spacing and two bold line heights;
    // onPointerPressed uses the same start so taps match the drawn rows.
    int posy = GameUtils.screenHeight / 2 - MenuCanvas.itemSpacing - 2 * canvas.midlet.fontBoldL.getHeight();
    
    //Game screen show image inside, colour background and border

    g.setColor(GameUtils.backgroundColor);
    g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
    g.setColor(GameUtils.panelColor);
    g.fillRect(GameUtils.screenWidth / 20, GameUtils.screenHeight / 20, GameUtils.screenWidth - 2 * GameUtils.screenWidth / 20, GameUtils.screenHeight - 2 * GameUtils.screenHeight / 20);
    g.setColor(0);
    g.setFont(canvas.midlet.fontBoldL);
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
    if (GameUtils.showBackground)
    {
      g.drawImage(MenuCanvas.backgroundImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    g.setColor(GameUtils.textColor);
    
    for (int i = 0; i < levels.length; i++)
    {
      if (select == i)
      {
        g.drawImage(MenuCanvas.itemFrames[0], GameUtils.screenWidth / 2 - MenuCanvas.itemFrames[0].getWidth() / 2, posy, 0);
      }
      g.drawString(levels[i], GameUtils.screenWidth / 2 - canvas.midlet.fontBoldL.stringWidth(levels[i]) / 2, posy, 0);
      posy += MenuCanvas.itemSpacing;
    }

    //Highlight the selected advert slot

    if (select == 4)
    {
      // Bar for the bottom ad slot, drawn in the text colour set above.
      g.fillRect(0, GameUtils.screenHeight - 3 * Midlet.V_Advert_H / 2, GameUtils.screenWidth, Midlet.V_Advert_H / 4);
    }
    else if (select == 3)
    {
      // Bar for the top ad slot.
      g.fillRect(0, Midlet.V_Advert_H, GameUtils.screenWidth, Midlet.V_Advert_H / 4);
    }

    if (buttonActive[0])
    {
      g.drawImage(canvas.midlet.adOnFocus, GameUtils.screenWidth / 2, Midlet.V_Advert_H, Graphics.HCENTER | Graphics.BOTTOM);
    }
    if (buttonActive[buttonIndex])
    {
      g.drawImage(canvas.midlet.adOnFocus, GameUtils.screenWidth / 2, GameUtils.screenHeight - Midlet.V_Advert_H, Graphics.HCENTER | Graphics.TOP);
    }
    canvas.midlet.ShowAd(g, 0);
    canvas.midlet.ShowAd(g, 2);

    //Back button

    g.drawImage(canvas.midlet.image_back_button, GameUtils.screenWidth, GameUtils.screenHeight - 3 * canvas.midlet.image_in_house_ad.getHeight() / 2, Graphics.RIGHT | Graphics.BOTTOM);
  }

  /**
   * Jumps to newValue when select is at the edge value i, else steps by value; up from 0 goes to
   * 4, down from 4 goes to 0.
   */
  private static void moveSelection(int i, int newValue, int value) {
    if(select == i) {
      select = newValue;
    } else {
      select += value;
    }
  }

  //Keyboard to move up/down

  public final void onKeyPressed(int i)
  {
    switch (i)
    {
      default:
        break;
      // Key code -1 moves the selection back, -2 moves it forward.
      case -1:
        {
            moveSelection(0, maxlevel, -1);

            canvas.repaint();

            break;
        }

      case -2:
        {
            moveSelection(maxlevel, 0, 1);

            canvas.repaint();

            break;
        }
    }
  }

  public final void onCommand(int i)
  {
    switch (i)
    {
      default:
        break;
      // Code -5 activates the highlighted item; -1 and -2 are left to onKeyPressed.
      case -5:

        activateSelected();
  
        break;
      case -1:
      case -2:

        break;
    }

  }

  //Handle pointer presses

  public final void onPointerPressed(int x, int y)
  {
    int posy = GameUtils.screenHeight / 2 - MenuCanvas.itemSpacing - 2 * canvas.midlet.fontBoldL.getHeight();
    int posx = GameUtils.screenWidth / 2 - MenuCanvas.itemFrames[0].getWidth() / 2;
    for (int k = 0; k < levels.length; k++)
    {
      // A tap inside a level's frame box selects and activates that level; only the first hit
      // counts.
      if (x > posx && x < posx + MenuCanvas.itemFrames[0].getWidth() && y > posy && y <= posy + MenuCanvas.itemFrames[0].getHeight())
      {
        select = k;
        activateSelected();
        break;
      }
      posy += MenuCanvas.itemSpacing;
    }

    // Taps in the top or bottom strip of the ad height go to the ad, checked before the back
    // button area.
    if (y < Midlet.V_Advert_H)
    {
      canvas.midlet.ClickAd();
    }
    else if (y > GameUtils.screenHeight - Midlet.V_Advert_H)
    {
      canvas.midlet.ClickAd();
    }
    else if (x > GameUtils.screenWidth - canvas.midlet.image_back_button.getWidth() && y < GameUtils.screenHeight - 3 * canvas.midlet.image_in_house_ad.getHeight() / 2)
    {
      canvas.midlet.clearChache(2);
    }
  }

  private void activateSelected()
  {
    //Select Easy

    if (select == 0)
    {
      GameCanvas3.state = GameCanvas3.stateHelp;
      // Easy launches one column across the whole play width, less one wall image.
      canvas.columns[0].launch(canvas.bground.boundaries[0], canvas.bground.boundaries[3] - canvas.bground.wallImages[0].getWidth(), GameUtils.screenHeight, 3 * GameUtils.screenHeight / 2);
    }

    //Select Medium

    else if (select == 1)
    {
      GameCanvas3.state = GameCanvas3.stateHelp;
      // Each extra column starts half a screen height further down in its pair of values: H to
      // 1.5H, then 1.5H to 2H, then 2H to 2.5H.
      canvas.columns[0].launch(canvas.bground.anchorX[0], canvas.bground.anchorX[1], GameUtils.screenHeight, 3 * GameUtils.screenHeight / 2);
      canvas.columns[1].launch(canvas.bground.anchorX[1], canvas.bground.anchorX[2], 3 * GameUtils.screenHeight / 2, 2 * GameUtils.screenHeight);
    }

    //Select Hard

    else if (select == 2)
    {
      GameCanvas3.state = GameCanvas3.stateHelp;
      // Hard also moves the player's left cursor half a sprite width inside boundary 1.
      canvas.players.leftCursor = canvas.bground.boundaries[1] + canvas.players.sprites[0].getWidth() / 2;
      canvas.columns[0].launch(canvas.bground.boundaries[0] - canvas.bground.wallImages[0].getWidth() / 2, canvas.bground.boundaries[1], GameUtils.screenHeight, 3 * GameUtils.screenHeight / 2);
      canvas.columns[1].launch(canvas.bground.boundaries[1] - canvas.bground.wallImages[0].getWidth() / 2, canvas.bground.boundaries[2], 3 * GameUtils.screenHeight / 2, 2 * GameUtils.screenHeight);
      canvas.columns[2].launch(canvas.bground.boundaries[2] - canvas.bground.wallImages[0].getWidth() / 2, canvas.bground.boundaries[3], 2 * GameUtils.screenHeight, 5 * GameUtils.screenHeight / 2);
    }

    //Click advert box

    else if (select == 3)
    {
      canvas.midlet.ClickAd();
    }
    else if (select == 4)
    {
      canvas.midlet.ClickAd();
    }
  }
}
