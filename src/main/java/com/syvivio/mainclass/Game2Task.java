/*
 * Drives the second game on each tick. While the game is not ready, it slides the screen and panel
 * in by 10 pixels at a time until scrollX is no longer negative. Once the game is ready and in
 * normal play, it moves the ball and updates every lane. The canvas is repainted whenever
 * WaitScreen is running.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

final class Game2Task extends TimerTask{
    private GameScreen canvas;
    private int tickCount = 0;
    private int maxTicks = 10;

    Game2Task(GameScreen canvas){
        this.canvas=canvas;
        maxTicks=(2*1000)/GameScreen.tickPeriod;
    }

    public final void run(){
// The slide-in runs before the WaitScreen check, so it advances even while loading; for example, a
// scrollX of -30 reaches 0 in three ticks.
if(canvas.scrollX<0)
{
    if(GameScreen.ready == false)
    {
    canvas.scrollX+=10;
    canvas.panelX+=10;
    }
}
          if(WaitScreen.state==WaitScreen.stateRunning){
          if(GameScreen.playing && GameScreen.mode==GameScreen.modeNormal && GameScreen.state==GameScreen.stateGame && GameScreen.ready ){
          canvas.ball.move();          
          for(int i=0; i<canvas.lanes.length; i++)
          {
            canvas.lanes[i].update();
          }
        if(GameScreen.ready == false){
          if(tickCount>maxTicks){
            tickCount=0;
          }
          else{
            tickCount++;            
            advanceTimer();
          }
        }
          }
          canvas.refresh();
          }

      }//end of run()

/**
 * Increments delay while it is at most 10, capping it at 11.
 */
private void advanceTimer() {
    if(10 >= canvas.delay){
            canvas.delay++;
    }
}

}//end of class
