/*
 * Drives GameCanvas3's wall game from its difficulty list. Each test picks a difficulty by keys,
 * passes its help page and starts play. The tests then check jumping across, scoring a passed
 * spike, a spike ending the round, spent spike pairs coming back, and how many players are drawn.
 * The canvas is opened once. After each test the back picture or the end of the round returns to
 * the game-select screen, from which the list is opened again.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameScreen;
import unnamed.GameUtils;
import unnamed.Projectile;
import unnamed.Projectiles;

public class GameCanvas3Test {
    /**
     * The colour of the player pictures, counted along one row.
     */
    private static final int PLAYER = 0xFF00FF;
    private static Midlet midlet;
    private static GameCanvas3 game;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.startToMenu();
        game = midlet.obj_game1;
        MidletHarness.openGame(midlet, 1, game);
    }

    /** Back to the game-select screen by the back picture, and GAME 1 again: the difficulty list. */
    @After
    public void backToTheList() {
        MidletHarness.thaw();
        if (GameCanvas3.state == GameCanvas3.statePlay) {
            // A touch just above the bottom ad bar at the right edge lands on the back picture.
            game.pointerReleased(GameUtils.screenWidth - 2, GameUtils.screenHeight - Midlet.V_Advert_H - 2);
        } else if (MidletHarness.current(midlet) == game) {
            return;
        }
        MidletHarness.waitForScreen(midlet, midlet.obj_GS);
        midlet.obj_GS.keyPressed(-5);
        MidletHarness.waitForScreen(midlet, game);
    }

    /** Picks a difficulty on the list by keys, passes its help page and starts play. */
    private void play(int difficulty) {
        assertEquals("the difficulty list", 3, GameCanvas3.state);
        // Each press moves the selection on until the wanted difficulty is selected.
        while (GameScreen.select != difficulty) {
            game.keyPressed(-2);
        }
        game.keyPressed(-5);
        game.keyReleased(-5);
        assertEquals("the help page", GameCanvas3.stateHelp, GameCanvas3.state);
        game.keyPressed(-5);
        game.keyReleased(-5);
        assertEquals(GameCanvas3.statePlay, GameCanvas3.state);
        assertTrue(GameCanvas3.alive);
    }

    private Image paint() {
        Image image = MidletHarness.screen();
        game.paint(image.getGraphics());
        return image;
    }

    @Test
    public void easyJumpsAcrossScoresAPassedSpikeThenAHitEndsTheRound() {
        play(0);
        // In EASY a key press sends the single player across to the right wall.
        game.keyPressed(-5);
        MidletHarness.waitFor("the player to jump to the right wall", new MidletHarness.Condition() {
            public boolean holds() {
                return game.players.sprites[0].getX() > GameUtils.screenWidth / 2;
            }
        });
        MidletHarness.waitFor("a spike to pass", new MidletHarness.Condition() {
            public boolean holds() {
                return GameCanvas3.score == 1;
            }
        });
        MidletHarness.waitFor("a spike to meet the player", new MidletHarness.Condition() {
            public boolean holds() {
                return !GameCanvas3.alive;
            }
        });
        game.keyReleased(-5);
        MidletHarness.waitForScreen(midlet, midlet.obj_GS);
    }

    @Test
    public void aSpikeTouchingAPlayerEndsTheRound() {
        play(1);
        MidletHarness.freeze();
        paint();
        assertTrue(GameCanvas3.alive);
        // The left spike of column 1's first pair is put two pixels into the second player, who is
        // only there from MEDIUM on.
        Projectile spike = game.columns[1].items[0];
        spike.leftX = game.players.sprites[1].getX();
        spike.leftY = game.players.sprites[1].getY() + 2;
        paint();
        assertFalse(GameCanvas3.alive);
    }

    @Test
    public void aSpikeThatPassesThePlayersScoresOnce() {
        play(0);
        MidletHarness.freeze();
        Projectile spike = game.columns[0].items[0];
        // The first pair's left spike starts just below the top bar, and every other spike starts
        // three screens down, so within four updates only that spike can pass the players.
        spike.fire(Midlet.V_Advert_H - 1 + 5, 3 * GameUtils.screenHeight);
        game.columns[0].items[1].fire(3 * GameUtils.screenHeight, 3 * GameUtils.screenHeight);
        int score = GameCanvas3.score;
        for (int tick = 0; tick < 4; tick++) {
            game.columns[0].update();
        }
        assertEquals(score + 1, GameCanvas3.score);
    }

    @Test
    public void aSpentPairOfSpikesComesBackAtTheHeightsTheDifficultyLaunchedIt() {
        play(0);
        MidletHarness.freeze();
        Projectiles spikes = game.columns[0];
        // Pair 0 is put a screen above the top so the update treats it as spent. In EASY it is
        // relaunched with its left spike one screen down and its right spike a screen and a half
        // down.
        spikes.items[0].fire(-GameUtils.screenHeight, -GameUtils.screenHeight);
        spikes.items[1].fire(GameUtils.screenHeight / 4, GameUtils.screenHeight / 4);
        spikes.update();
        assertEquals("the left wall's spike", GameUtils.screenHeight, spikes.items[0].leftY);
        assertEquals("the right wall's spike", 3 * GameUtils.screenHeight / 2, spikes.items[0].rightY);
    }

    @Test
    public void eachDifficultyLaysOutItsNumberOfPlayers() {
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            play(difficulty);
            MidletHarness.freeze();
            Image image = paint();
            // Runs of player-coloured pixels along the row at baseY + 5 are counted, and each run
            // is one player.
            int players = 0;
            boolean inPlayer = false;
            for (int x = 0; x < GameUtils.screenWidth; x++) {
                boolean player = MidletHarness.pixel(image, x, game.players.baseY + 5) == PLAYER;
                if (player && !inPlayer) {
                    players++;
                }
                inPlayer = player;
            }
            assertEquals(difficulty + 1, players);
            // Called directly to get back to the list between difficulties within one test.
            backToTheList();
        }
    }
}
