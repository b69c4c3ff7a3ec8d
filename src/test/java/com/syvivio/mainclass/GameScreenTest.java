/*
 * Drives the second game through the real MIDlet in the headless emulator host, with one started
 * MIDlet and its GameScreen shared by all tests through static fields set once. Before each test
 * the harness reopens game 2 if needed, and each test calls startGame itself to begin a fresh
 * round. Tests either let the timers run and poll with waitFor, or freeze the timers and step the
 * ball, lanes and paint by hand so every frame is deterministic. The static GameScreen fields
 * score, ready, playing and highScores carry over between rounds and tests, and ending a round
 * also writes the best scores to the record store.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameUtils;

public class GameScreenTest {
    private static Midlet midlet;
    private static GameScreen game;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.startToMenu();
        game = midlet.obj_game2;
    }

    /**
     * Thaws timers that the previous test left frozen. If game 2 is still the current screen it is
     * not reopened, so the round it shows may be an ended one until startGame runs.
     */
    @Before
    public void openGame2() {
        MidletHarness.openGame(midlet, 2, game);
    }

    /**
     * Paints one frame into an off-screen, screen-sized picture. As the notes in
     * endTheRoundWithABrick show, painting also runs the frame's game logic, so frozen tests
     * advance play by calling this.
     */
    private Image paint() {
        Image image = MidletHarness.screen();
        game.paint(image.getGraphics());
        return image;
    }

    @Test
    public void fireJumpsTheBallPastARowUntilABrickEndsTheRoundThenFireReturnsToTheMenu() {
        // Holds the ball's resting height on the bar from before the round, so the test can tell
        // when the jump has come back down.
        final int rest = game.ball.ballY;
        game.startGame();
        // -5 is the fire key. One press jumps the ball, and passing the row above raises the
        // static score to 1.
        game.keyPressed(-5);
        MidletHarness.waitFor("the ball to pass the row above it", new MidletHarness.Condition() {
            public boolean holds() {
                return GameScreen.score == 1;
            }
        });
        MidletHarness.waitFor("the ball back on the bar", new MidletHarness.Condition() {
            public boolean holds() {
                return game.ball.ballY == rest;
            }
        });
        // Keeps jumping every 250 ms until a brick ends the round and ready turns false. The
        // 40-try cap stops the loop from running for ever, and the assert that follows fails if no
        // brick was met.
        for (int jumps = 0; GameScreen.ready && jumps < 40; jumps++) {
            game.keyPressed(-5);
            MidletHarness.pause(250);
        }
        assertFalse("a brick met the ball", GameScreen.ready);
        // scrollX counts up to 0 as the panel slides in. The release below is sent only once the
        // panel is fully in place.
        MidletHarness.waitFor("the score panel to slide in", new MidletHarness.Condition() {
            public boolean holds() {
                return game.scrollX >= 0;
            }
        });
        // Releasing fire, not pressing it, takes the ended round back to the menu screen cm.
        game.keyReleased(-5);
        MidletHarness.waitForScreen(midlet, midlet.cm);
    }

    @Test
    public void aJumpThroughAnOpenRowLowersTheRowsByOneLaneAndScoresOnce() {
        // Holding the timers means the 60 hand-made ticks below are the only movement.
        MidletHarness.freeze();
        game.startGame();
        paint();
        int[] before = new int[3];
        for (int i = 0; i < 3; i++) {
            before[i] = game.lanes[i].sprite.getY();
        }
        game.keyPressed(-5);
        // Sixty ticks, each stepping the ball and all three lanes and then painting, give the jump
        // time to pass one row and land.
        for (int tick = 0; tick < 60; tick++) {
            game.ball.move();
            for (int i = 0; i < 3; i++) {
                game.lanes[i].update();
            }
            paint();
        }
        assertTrue(GameScreen.ready);
        assertEquals(1, GameScreen.score);
        // The rows move by laneTop rounded up to a multiple of 5. For example, laneTop 23 gives
        // (23 + 4) / 5 = 5 in integer division, so step = 25.
        int step = 5 * ((GameScreen.laneTop + 4) / 5);
        assertEquals(before[0] + step, game.lanes[0].sprite.getY());
        assertEquals(before[1] + step, game.lanes[1].sprite.getY());
        // Lane 2, the row the ball passed, wraps round to lane 0's old top position.
        assertEquals("the passed row comes back at the top", before[0], game.lanes[2].sprite.getY());
        // The landed ball sits on the bar: its y is the screen height minus the heights of the
        // in-house ad picture, the bar and the ball itself.
        assertEquals(GameUtils.screenHeight - midlet.image_in_house_ad.getHeight() - game.ball.barImage.getHeight()
                - game.ball.ballImage.getHeight(), game.ball.ballY);
    }

    @Test
    public void thePauseButtonPausesPlayAndATapMoreResumesIt() {
        MidletHarness.freeze();
        game.startGame();
        // A release two pixels in from the bottom-left corner hits the pause button, and the same
        // spot toggles playing back on.
        game.pointerReleased(2, GameUtils.screenHeight - 2);
        assertFalse(GameScreen.playing);
        game.pointerReleased(2, GameUtils.screenHeight - 2);
        assertTrue(GameScreen.playing);
    }

    /**
     * Ends the running round by putting the ball onto lane 2's brick. It relies on paint running
     * the frame logic, and callers set score first so the round end records it.
     */
    private void endTheRoundWithABrick() {
        paint(); // the round's first frame puts the ball back on the bar
        // Eleven lane-2 updates while the ball rests must not end the round, which the ready check
        // after the next frame confirms.
        for (int tick = 0; tick < 11; tick++) {
            game.lanes[2].update();
        }
        paint();
        assertTrue(GameScreen.ready);
        game.ball.ballY = game.lanes[2].sprite.getY();
        paint(); // the rows test the ball where the frame before placed it
        // This second frame is the one whose row test sees the moved ball, so it ends the round.
        paint();
        assertFalse(GameScreen.ready);
    }

    @Test
    public void aRoundThatBeatsTheBestShowsAsBestAndTheNextRoundReadsItBackWhileALowerOneRanksBelow() {
        MidletHarness.freeze();
        game.startGame();
        // Five above the current best guarantees that this round beats whatever earlier tests
        // stored.
        int best = GameScreen.highScores[0] + 5;
        GameScreen.score = best;
        endTheRoundWithABrick();
        assertEquals(best, GameScreen.highScores[0]);
        // Clearing the in-memory best proves that the next startGame reloads it rather than
        // keeping the old array value.
        GameScreen.highScores[0] = 0;
        game.startGame();
        assertEquals("read back from the record store", best, GameScreen.highScores[0]);
        // A lower score must land at index 1, below BEST, instead of replacing index 0.
        GameScreen.score = best - 3;
        endTheRoundWithABrick();
        assertEquals("BEST stays", best, GameScreen.highScores[0]);
        assertEquals(best - 3, GameScreen.highScores[1]);
    }
}
