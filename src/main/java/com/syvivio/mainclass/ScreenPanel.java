package com.syvivio.mainclass;

import javax.microedition.lcdui.Image;

import unnamed.GameUtils;

public final class ScreenPanel {

            Image image;
            MenuCanvas owner;
            int offsetY = 0;            

            public ScreenPanel(MenuCanvas owner) {
                this.owner = owner;
            }
            
            public final void centerOffset() {
                offsetY =  GameUtils.screenHeight/2;
            }
}
