/*
 * Runs as a repeating timer task that drives one game tick at a time on the GameCanvas2 it is
 * given. Each tick first slides the intro popup and box in from the left while the player is not
 * alive. Then, only once WaitScreen reports its running state, it steps the world and redraws. The
 * world step runs only while the game is running, unpaused, in the game state and alive: it
 * scrolls the background, moves the player, updates enemies and lanes, and asks the canvas to
 * repaint.
 */
package com.syvivio.mainclass;

import java.util.TimerTask;

import unnamed.GameUtils;

final class GameLogicTask extends TimerTask {

    private GameCanvas2 game;
    private int tickCount = 0;
    private int ticksPerCycle = 10;

    GameLogicTask(GameCanvas2 game) {
        this.game = game;
        // Number of ticks in about two seconds, read once at construction; with tickPeriod 60 this
        // is 2000 / 60 = 33 by integer division.
        this.ticksPerCycle = 2000 / GameCanvas2.tickPeriod;
    }

    public final void run() {

        //---------
        /*
        * Do intro
         */
        if (this.game.popupX < 0 && !GameCanvas2.alive) {
            // Popup and box move together 10 px per tick until popupX is no longer negative, so
            // from -35 it takes four ticks and ends at 5.
            this.game.popupX += 10;
            this.game.boxX += 10;
        }


        //---------
        /*
        * Game updates, only while the wait screen is not loading
         */
        if (WaitScreen.state == WaitScreen.stateRunning) {
            // Unless all four flags allow play, the world stays frozen, but the screen below is
            // still refreshed.
            if (GameCanvas2.running
                    && GameCanvas2.subState == GameCanvas2.SUB_NORMAL
                    && GameCanvas2.gameState == GameCanvas2.STATE_GAME
                    && GameCanvas2.alive) {

                /*
        * Scroll background
                 */
                game.background.scroll();

                /*
        * Let the dude run
                 */
                if (game.player.state == game.player.runRight) {
                    // Right-hand limit is screen width minus a sixth of it minus three quarters of
                    // the sprite width; with width 240 and sprite 32 that is 240 - 40 - 24 = 176.
                    if (game.player.offsetX < GameUtils.screenWidth
                            - GameUtils.screenWidth / 6
                            - 6 * game.player.sprite.getWidth() / 8) {
                        game.player.offsetX += 5;
                    }
                } else if (game.player.state == game.player.runLeft) {
                    // Steps of 5 can carry offsetX a little below zero, for example from 3 to -2.
                    if (game.player.offsetX > 0) {
                        game.player.offsetX -= 5;
                    }
                }

                /*
        * Let the dude jump
                 */
                if (game.player.offsetY > GameUtils.screenHeight - Midlet.V_Advert_H
                        - 3 * game.player.sprite.getHeight() / 2) {
                    // Lifts the player one pixel per tick until it reaches the floor line above
                    // the ad strip, and counts each such tick in speed.
                    game.player.offsetY--;
                    GameCanvas2.speed++;
                }

                /*
        * Move the enemy bricks
                 */
                for (int i = 0; i < game.enemies.length; i++) {
                    game.enemies[i].update();
                }

                /*
        * Update the panels
                 */
                for (int i = 0; i < game.lanes.length; i++) {
                    game.lanes[i].update();
                }

                /*
        * Advance travel while not alive
                 */
                if (!GameCanvas2.alive) {
                    // tickCount runs from 0 to ticksPerCycle + 1 and then resets; travel grows
                    // only while it is at most 10, so it stops at 11.
                    if (tickCount <= ticksPerCycle) {
                        tickCount++;
                        if (10 >= game.travel) {
                            game.travel++;
                        }
                    } else {
                        tickCount = 0;
                    }
                }



            }
            this.game.refreshScreen();
        }
    }
}
