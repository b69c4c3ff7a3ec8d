/*
 * Runs the third game's per-tick update while WaitScreen is running and the game is in play: the
 * background, car, each lane's enemy and coin line, HUD and road all advance. After the player
 * dies, the same updates continue for about two seconds, then the canvas is paused through its
 * menu path. refreshScreen runs on every tick that WaitScreen is running.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

final class Game3Task extends TimerTask{
     private GameCanvas canvas;
      private int tickCount=0;
      private int maxTicks=10;

      Game3Task(GameCanvas canvas){
          this.canvas=canvas;
          // frameRate serves as the tick period in milliseconds, so this is the number of ticks in
          // two seconds; for example, 2000 / 40 = 50.
          maxTicks=(2*1000)/GameCanvas.frameRate;
      }

      public final void run(){
          if(WaitScreen.state==WaitScreen.stateRunning){
          if(GameCanvas.running && (GameCanvas.mode == GameCanvas.MODE_GAME) && GameCanvas.state == GameCanvas.STATE_PLAYING ){
            if(GameCanvas.alive == false) //if GAMEOVER
            {
        
                // With maxTicks of 50, ticks 1 to 51 keep animating and the next tick resets the
                // count and pauses, so a later death starts counting from zero.
                if(tickCount>maxTicks){
                    tickCount=0;
                    canvas.pauseFromMenu();
                }
                else{
                        tickCount++;
                        canvas.background.update();
                        canvas.car.update();
                        // enemies and coinLines must each hold at least laneCount entries.
                        for(int i=0; i< canvas.laneCount; i++) {
                                 canvas.enemies[i].move();
                                 canvas.coinLines[i].advance();
                        }
                        canvas.hud.update();
                        canvas.road.advance();
                    }
            } 
	      else 
             {
                canvas.background.update();
                canvas.car.update();
                for(int i=0; i< canvas.laneCount; i++) {
                         canvas.enemies[i].move();
                         canvas.coinLines[i].advance();
                }
                canvas.hud.update();
                canvas.road.advance();
            }
        }
        canvas.refreshScreen();
	}//end of if waitscreen.state
}//end of run()
}//end of class
