/*
 * Info panel for MenuCanvas: it holds a picture sized to fit between the banners and draws it
 * centred horizontally at offsetY. The back key or a back tap returns to the menu, and banner taps
 * go to the MIDlet's ad handler.
 */
package com.syvivio.mainclass;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameUtils;

public final class ScreenPanel {

            Image image;
            MenuCanvas owner;
            int offsetY = 0;            

            public ScreenPanel(MenuCanvas owner) {
                this.owner = owner;
            }
            
            /**
             * Until this is called, offsetY is 0 and the picture is centred on the top edge.
             */
            public final void centerOffset() {
                offsetY =  GameUtils.screenHeight/2;
            }

            // the info picture, scaled to fit between the two ad bars
            public final void createImage() throws IOException {
                // Height example: 320 − 2 × 32 = 256.
                image = GameUtils.scaleImage(Image.createImage("/images/essentials/info.png"),
                        GameUtils.screenWidth, GameUtils.screenHeight - 2 * Midlet.V_Advert_H);
            }

            /**
             * createImage must have run first, since drawing a null image throws.
             */
            public final void paint(Graphics g) {
                g.drawImage(image, GameUtils.screenWidth / 2, offsetY, Graphics.HCENTER | Graphics.VCENTER);
            }

            public final void keyPressed(int code) {
                if (code == -7) {
                    owner.showMenu();
                }
            }

            public final void handleBannerTap() {
                owner.midlet.ClickAd();
            }

            public final void handleBackTap() {
                owner.showMenu();
            }
}
