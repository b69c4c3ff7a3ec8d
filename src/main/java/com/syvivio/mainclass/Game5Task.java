/*
 * Per-tick update for the helicopter game while WaitScreen is running and play is active and
 * unpaused: the player, each pillar, each coin animation and the scoreboard advance. Once the
 * player is no longer alive, the same updates keep running for about two seconds before the score
 * screen is shown. The count then restarts from zero.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

final class Game5Task extends TimerTask{
      private HelicopterCanvas canvas;
      private int tickCount= 0;
      private int maxTicks = 10;
      Game5Task(HelicopterCanvas canvas){
          this.canvas=canvas;         
          // The number of ticks in two seconds; a frameTime of 50 ms gives 40.
          maxTicks=(2*1000)/HelicopterCanvas.frameTime;
      }

     public final void run(){
      if(WaitScreen.state==WaitScreen.stateRunning){
        if(HelicopterCanvas.unpaused && HelicopterCanvas.mode==HelicopterCanvas.MODE_PLAY && HelicopterCanvas.currentState == HelicopterCanvas.STATE_GAME){
        if(HelicopterCanvas.alive == false)
        {

              if(tickCount > maxTicks)
              {
                  tickCount = 0;
                  canvas.showScoreNow();
              }else{
                    tickCount+=1;
                    canvas.player.update();
                    // pillarCount and coinCount bound these loops, so pillars and coins must hold
                    // at least that many entries.
                    for(int i=0; i< canvas.pillarCount; i++) {
                             canvas.pillars[i].update();
                    }
                    for(int i=0; i< canvas.coinCount; i++) {
                             canvas.coins[i].animate();
                    }                     
                    canvas.scoreBoard.tick();
              }
          } 
          else 
          {
              canvas.player.update();
              for(int i=0; i< canvas.pillarCount; i++) {
                       canvas.pillars[i].update();
              }
              for(int i=0; i< canvas.coinCount; i++) {
                       canvas.coins[i].animate();
              }
             canvas.scoreBoard.tick();

          }
    
        }
	canvas.refresh();
      }//WaitScreen.state==WaitScreen.stateRunning
    }
}
