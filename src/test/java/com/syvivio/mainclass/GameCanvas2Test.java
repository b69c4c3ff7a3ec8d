/*
 * Plays GameCanvas2's running game through its canvas. The runner moves both ways by key and
 * touch, a key press raises the speed, the road counts kilometres, and coins score once. Each
 * enemy costs at most one life, the third hit ends the round, and the best score is saved and read
 * back. One canvas serves the class. Before each test it is opened, its timer held and a fresh
 * round started with every enemy far above the screen, so nothing hits the runner unless a test
 * puts it there.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Background2;
import unnamed.Enemy;
import unnamed.GameUtils;
import unnamed.Storage;

public class GameCanvas2Test {
    private static Midlet midlet;
    private static GameCanvas2 game;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.startToMenu();
        game = midlet.obj_game4;
    }

    @Before
    public void newRound() {
        MidletHarness.openGame(midlet, 4, game);
        MidletHarness.freeze();
        game.resetGame();
        for (int i = 0; i < game.enemies.length; i++) {
            // Ten screens up keeps every enemy off the runner unless a test moves it.
            game.enemies[i].y = -10 * GameUtils.screenHeight;
        }
    }

    private void paint() {
        game.paint(MidletHarness.screen().getGraphics());
    }

    private static int score() {
        // score is read through the harness's field lookup rather than by a call.
        return ((Integer) MidletHarness.field(GameCanvas2.class, "score")).intValue();
    }

    /**
     * Painting is what checks for hits, so each placement is followed by a paint.
     */
    private void onTheRunner(Enemy enemy) {
        enemy.x = game.player.offsetX;
        enemy.y = game.player.offsetY;
        paint();
    }

    @Test
    public void runBothWaysSpeedUpCountKilometresThenThreeHitsEndTheRound() {
        // Only this test lets the timer run, so the runner moves and the road scrolls on their
        // own.
        MidletHarness.thaw();
        final int x = game.player.offsetX;
        game.keyPressed(-4);
        MidletHarness.waitFor("the runner to run right", new MidletHarness.Condition() {
            public boolean holds() {
                return game.player.offsetX > x;
            }
        });
        game.keyReleased(-4);
        final int stopped = game.player.offsetX;
        MidletHarness.pause(200);
        assertEquals("letting go stops him", stopped, game.player.offsetX);
        // A touch near the left edge runs the runner left.
        game.pointerPressed(5, GameUtils.screenHeight / 2);
        MidletHarness.waitFor("the runner to run left", new MidletHarness.Condition() {
            public boolean holds() {
                return game.player.offsetX < stopped;
            }
        });
        game.pointerReleased(5, GameUtils.screenHeight / 2);

        final int speed = GameCanvas2.speed;
        game.keyPressed(-5);
        MidletHarness.waitFor("SPEED to rise", new MidletHarness.Condition() {
            public boolean holds() {
                return GameCanvas2.speed > speed;
            }
        });
        MidletHarness.waitFor("a kilometre", new MidletHarness.Condition() {
            public boolean holds() {
                return GameCanvas2.kilometers > 0;
            }
        });

        // With the timer held again, each enemy in turn is put on the runner, and together they
        // take all the lives.
        MidletHarness.freeze();
        for (int i = 0; i < game.enemies.length; i++) {
            onTheRunner(game.enemies[i]);
        }
        assertFalse(GameCanvas2.alive);
        MidletHarness.thaw();
        MidletHarness.waitFor("the score panel", new MidletHarness.Condition() {
            public boolean holds() {
                // popupX becomes non-negative once the score panel is placed.
                return game.popupX >= 0;
            }
        });
        // Releasing the key on the panel leads back to the menu.
        game.keyReleased(-5);
        MidletHarness.waitForScreen(midlet, midlet.cm);
    }

    @Test
    public void aTouchedCoinScoresOnce() {
        // Three coin lanes go to fixed heights, and the runner is moved onto the first coin of the
        // first lane.
        game.lanes[0].reset(20);
        game.lanes[1].reset(80);
        game.lanes[2].reset(130);
        paint();
        game.player.offsetX = game.lanes[0].sprites[0].getX();
        game.player.offsetY = game.lanes[0].sprites[0].getY();
        // Two paints on the same coin still give a score of 1.
        paint();
        paint();
        assertEquals(1, score());
    }

    @Test
    public void aRoundThatBeatsTheBestShowsAsBestOnceAndTheNextRoundReadsItBack() {
        // Both the record store and the table in memory are zeroed, so the round's score of 1 must
        // take the top place.
        for (int i = 0; i < 6; i++) {
            Storage.save("highScore" + i, "0");
            GameCanvas2.highScores[i] = 0;
        }
        aTouchedCoinScoresOnce();
        for (int i = 0; i < game.enemies.length; i++) {
            onTheRunner(game.enemies[i]);
        }
        // Another paint after the round has ended must not record the score a second time.
        paint();
        assertEquals(1, GameCanvas2.highScores[0]);
        assertEquals("recorded once a round", 0, GameCanvas2.highScores[1]);
        // Clearing the top entry in memory shows that resetGame reloads the table from storage.
        GameCanvas2.highScores[0] = 0;
        game.resetGame();
        assertEquals("read back from the record store", 1, GameCanvas2.highScores[0]);
    }

    @Test
    public void eachEnemyCostsAtMostOneLifeAndTheThirdEndsTheRound() {
        onTheRunner(game.enemies[0]);
        paint();
        paint();
        onTheRunner(game.enemies[1]);
        paint();
        assertTrue("two lives gone", GameCanvas2.alive);
        onTheRunner(game.enemies[2]);
        assertFalse(GameCanvas2.alive);
        // Marking enemy 0 active again, as a respawn would, must not revive the finished round.
        game.enemies[0].active = true; // back above the top, it meets the runner once more
        onTheRunner(game.enemies[0]);
        assertFalse(GameCanvas2.alive);
    }

    @Test
    public void anEnemyLeavingTheBottomComesBackActiveAboveTheTop() {
        Enemy enemy = game.enemies[0];
        // One step above the bottom, so a single update carries the enemy past the bottom and
        // brings it back above the top.
        enemy.y = GameUtils.screenHeight - enemy.speed;
        enemy.active = false;
        enemy.update();
        assertTrue(enemy.active);
        // With a 100-pixel screen, the road ends at 100 - 16 = 84 while 100 * 5 / 6 is 83, which
        // is why the bound allows 1 more.
        assertTrue(enemy.y < 0 && enemy.y + enemy.sprites[enemy.type].getHeight() == 0);
        assertTrue(enemy.x >= 0 && enemy.x + enemy.sprites[enemy.type].getWidth() <= GameUtils.screenWidth * 5 / 6 + 1);
    }

    @Test
    public void theRoadSpeedsUpForAWhileAndEachIntervalAddsAKilometre() {
        // The loop makes one scroll fewer than an interval's worth of ticks. The step rises by one
        // for each of ten ticks and then falls back, so at tick 5 it is 5 above its base of 5, and
        // no kilometre is counted until the extra scroll.
        int ticks = game.background.interval / GameCanvas2.tickPeriod;
        int speed = GameCanvas2.speed;
        Background2.accelerating = true;
        for (int tick = 1; tick < ticks; tick++) {
            game.background.scroll();
            if (tick == 5) {
                assertEquals(5 + 5, Background2.step);
                assertEquals(speed + 5, GameCanvas2.speed);
            }
        }
        assertEquals("back to where it was", 5, Background2.step);
        assertEquals(speed, GameCanvas2.speed);
        assertEquals(0, GameCanvas2.kilometers);
        game.background.scroll();
        assertEquals(1, GameCanvas2.kilometers);
    }
}
