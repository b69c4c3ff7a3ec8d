/*
 * Advances the first game by one frame on each timer tick. This happens only while WaitScreen is
 * running and the game is playing on its main screen with the player alive. Each such tick scrolls
 * the background, moves the players between lanes, updates every column, raises the scroll speed
 * by score and steps the canvas counter. The canvas is repainted on every tick that WaitScreen is
 * running, even when play is not active.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

import unnamed.Background;
import unnamed.GameUtils;

final class Game1Task extends TimerTask{

      private GameCanvas3 canvas;
      private int tickCount = 0;
      private int maxTicks = 10;
      Game1Task (GameCanvas3 canvas){
          this.canvas=canvas;          
          // The number of ticks in two seconds; a 50 ms period gives 2000 / 50 = 40.
          maxTicks=(2*1000)/GameCanvas3.timerPeriod;
      }

      public final void run(){
          if(WaitScreen.state==WaitScreen.stateRunning){
          if(GameCanvas3.running && GameCanvas3.state == GameCanvas3.statePlay && GameCanvas3.screen == GameCanvas3.screenMain && GameCanvas3.alive) {
            Background back;
            back = canvas.bground;
            // The scroll wraps: with a height of 320 and a speed of 7, scrollY goes 320, 313, 306
            // and so on until it is no longer positive, then resets to the full height.
            if(back.scrollY > 0)
            {
                back.scrollY -= Background.scrollSpeed;
            }
            else
            {
                back.scrollY = GameUtils.screenHeight;
            }

            canvas.players.moveLanes();
            for(int i=0; i<canvas.columns.length; i++) {
                canvas.columns[i].update();
            }
            //Increase Difficulty
            if(GameCanvas3.score < 10 && GameCanvas3.score > 5 && GameCanvas3.alive){ Background.scrollSpeed = 7;}
            // Together with the line above: scores 6 to 9 set speed 7, 11 to 14 set 9, and above
            // 20 set 11. Scores of exactly 10, and of 15 to 20, keep whatever speed was set
            // before.
            if(GameCanvas3.score < 15 && GameCanvas3.score > 10 && GameCanvas3.alive){ Background.scrollSpeed = 9;}
            if(GameCanvas3.score > 20 && GameCanvas3.alive){ Background.scrollSpeed = 11;}
            if(!GameCanvas3.alive){
                if (tickCount > maxTicks ) {
                    tickCount = 0;
                } else {
                    tickCount++;
                    advanceTimer();
                }
            }else{
                advanceTimer();
                }
            }
            canvas.refresh();
          }
      }

        /**
         * Raises counter by one per call while it is at most 10, so it stops at 11.
         */
        private void advanceTimer() {
            if(10 >= canvas.counter){
                    canvas.counter++;
            }
        }

}//end of class
