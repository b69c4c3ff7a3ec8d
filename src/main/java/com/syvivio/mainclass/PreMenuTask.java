/*
 * Times the splash while WaitScreen is running. It counts ticks up to two seconds' worth (2000 /
 * frameDelay, e.g. 20 at 100 ms), then sets showSplash on every later tick. Each tick also
 * increments the global frame counter and repaints.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

import unnamed.GameUtils;

final  class PreMenuTask extends TimerTask{
    private int tickCount = 0;
    private int maxTicks = 2;
    private SplashScreen owner;

    PreMenuTask(SplashScreen owner){
        this.owner=owner;
        maxTicks=2*1000/SplashScreen.frameDelay;
    }
    
    public final void run(){

            if(WaitScreen.state==WaitScreen.stateRunning){
                if(tickCount < maxTicks){
                    tickCount++;
                }else {
                    owner.showSplash = true;
                }
                GameUtils.frameCounter += 1;
                owner.refresh();
            }
        }
}//end of class
