/*
 * Tests the fifth game, a helicopter flying past pillars and picking up coins, inside the running
 * MIDlet. One MIDlet and one HelicopterCanvas are shared by every test. Before each test the game
 * is opened if needed, the timers are frozen, the round is reset and a fire release moves past the
 * help page. Most tests put a pillar or coin onto the helicopter and paint frames by hand so the
 * collision logic runs, while the first test lets the timers run and polls instead. Static state
 * in HelicopterCanvas, Intro and ScoreAnimator, together with the stored highScore, carries over
 * between tests.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameUtils;
import unnamed.Intro;
import unnamed.Pillar;
import unnamed.ScoreAnimator;
import unnamed.Storage;

public class HelicopterCanvasTest {
    private static Midlet midlet;
    private static HelicopterCanvas game;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.startToMenu();
        game = midlet.obj_game5;
    }

    /** A new round, past its help page, with the timer held. */
    @Before
    public void newRound() {
        MidletHarness.openGame(midlet, 5, game);
        MidletHarness.freeze();
        game.resetGame();
        // The fire release leaves the help page for MODE_PLAY, which the first test asserts.
        game.keyReleased(-5);
    }

    /**
     * With the timers frozen, this single paint is what runs the collision checks for one frame.
     */
    private void paint() {
        game.paint(MidletHarness.screen().getGraphics());
    }

    /**
     * Puts the pillar at the helicopter's x with its bottom edge 4 pixels below the helicopter's
     * top, so the two overlap. One paint then detects the hit.
     */
    private void onTheHelicopter(Pillar pillar) {
        pillar.x = game.player.x;
        pillar.y = game.player.y - pillar.sprite.getHeight() + 4;
        paint();
    }

    @Test
    public void climbAndSinkThenTheLastLifeShowsTheScoreScreenAndAKeyStartsANewRound() {
        assertEquals(HelicopterCanvas.MODE_PLAY, HelicopterCanvas.mode);
        // With the timers running, holding fire makes the helicopter climb on its own.
        MidletHarness.thaw();
        final int y = game.player.y;
        game.keyPressed(-5);
        MidletHarness.waitFor("the helicopter to climb", new MidletHarness.Condition() {
            public boolean holds() {
                return game.player.y < y;
            }
        });
        game.keyReleased(-5);
        // 53 is the key code for 5. It sets Intro.direction to 1 while held and 0 on release, the
        // same as the screen tap further down.
        game.keyPressed(53);
        assertEquals(1, Intro.direction);
        game.keyReleased(53);
        assertEquals(0, Intro.direction);
        final int top = game.player.y;
        MidletHarness.waitFor("the helicopter to sink", new MidletHarness.Condition() {
            public boolean holds() {
                return game.player.y > top;
            }
        });
        game.pointerPressed(GameUtils.screenWidth / 2, GameUtils.screenHeight / 2);
        assertEquals(1, Intro.direction);
        game.pointerReleased(GameUtils.screenWidth / 2, GameUtils.screenHeight / 2);
        assertEquals(0, Intro.direction);

        // The timers are frozen again so the crash picture can be checked before the timer moves
        // play on.
        MidletHarness.freeze();
        // With lifeCount at 0, the next hit costs the last life.
        game.scoreBoard.lifeCount = 0;
        onTheHelicopter(game.pillars[0]);
        assertTrue("the crash picture", game.player.crashed);
        MidletHarness.thaw();
        MidletHarness.waitFor("the score screen", new MidletHarness.Condition() {
            public boolean holds() {
                return HelicopterCanvas.currentState == 2;
            }
        });
        // The score screen has recorded this round's distance as the best. That value must survive
        // the new round that the fire press starts.
        int best = ScoreAnimator.highScore;
        assertTrue(best > 0);
        game.keyPressed(-5);
        assertEquals(HelicopterCanvas.STATE_GAME, HelicopterCanvas.currentState);
        assertEquals("MaxDist is the last round's best", best, ScoreAnimator.highScore);
        assertEquals(0, ScoreAnimator.scoreCount);
    }

    @Test
    public void aPillarCostsOneLifeAndNoneWhileTheHelicopterBlinks() {
        // One hit takes a life and sets hit, the blinking state. A second pillar during the blink
        // costs nothing.
        onTheHelicopter(game.pillars[0]);
        assertEquals(2, game.scoreBoard.lifeCount);
        assertTrue(game.player.hit);
        paint();
        onTheHelicopter(game.pillars[1]);
        assertEquals("blinking", 2, game.scoreBoard.lifeCount);

        // Updating pillar 0 blinkLimit times runs out the blink. The next frame, with pillar 1
        // still on the helicopter, then takes another life.
        for (int tick = 0; tick < game.pillars[0].blinkLimit; tick++) {
            game.pillars[0].update();
        }
        assertFalse("the blink is over", game.player.hit);
        paint();
        assertEquals(1, game.scoreBoard.lifeCount);
    }

    @Test
    public void aCoinGivesTwoOnce() {
        // Puts coin 0 on the helicopter. Two frames prove it scores 2 only once, not 2 per frame.
        game.coins[0].offsetX = game.player.x;
        game.coins[0].spawnY = game.player.y;
        paint();
        paint();
        assertEquals(2, game.scoreBoard.score);
    }

    @Test
    public void losingTheLastLifeLeadsToTheScoreScreen() {
        game.scoreBoard.lifeCount = 0;
        onTheHelicopter(game.pillars[0]);
        // Losing the last life leaves lifeCount at -1.
        assertEquals(-1, game.scoreBoard.lifeCount);
        // The score screen, state 2, comes only after player.update has run duration times. Every
        // tick before that stays in STATE_GAME.
        for (int tick = 0; tick < game.player.duration; tick++) {
            assertEquals(HelicopterCanvas.STATE_GAME, HelicopterCanvas.currentState);
            game.player.update();
        }
        assertEquals(2, HelicopterCanvas.currentState);
    }

    @Test
    public void theBestDistanceIsStoredAndReadBackByTheNextRound() {
        // Setting scoreCount equal to highScore and pauseTicks to highDelay lets a single
        // scoreBoard tick save the best, as text, under the key highScore.
        ScoreAnimator.scoreCount = ScoreAnimator.highScore;
        game.scoreBoard.pauseTicks = game.scoreBoard.highDelay;
        game.scoreBoard.tick();
        int best = ScoreAnimator.highScore;
        assertEquals(ScoreAnimator.scoreCount, best);
        assertEquals(String.valueOf(best), Storage.read("highScore"));
        // resetGame must read the best back and zero scoreCount.
        game.resetGame();
        assertEquals(best, ScoreAnimator.highScore);
        assertEquals(0, ScoreAnimator.scoreCount);
    }
}
