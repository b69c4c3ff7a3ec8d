/*
 * Exercises GameCanvas's driving game: steering by keys and touch, the brake and its gauge frame,
 * losing a wheel to a vehicle, taking coins, crashing on the last life or at the lit crossing, and
 * keeping the best distance across rounds. Each test starts a fresh round past the help page, with
 * the timer held and every vehicle far above. Hits are checked by painting, and Car.update must
 * run between hits because it sets hitState back to 1.
 */
package com.syvivio.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Car;
import unnamed.FallingSprite;
import unnamed.GameUtils;
import unnamed.Player2;
import unnamed.Storage;

public class GameCanvasTest {
    private static Midlet midlet;
    private static GameCanvas game;

    @BeforeClass
    public static void start() {
        midlet = MidletHarness.startToMenu();
        game = midlet.obj_game3;
    }

    /** A new round, past its help page, with the timer held and every vehicle out of the way. */
    @Before
    public void newRound() {
        MidletHarness.openGame(midlet, 3, game);
        MidletHarness.freeze();
        game.resetGame();
        game.keyReleased(-5);
        for (int i = 0; i < game.laneCount; i++) {
            game.enemies[i].y = -10 * GameUtils.screenHeight;
        }
    }

    private void paint() {
        game.paint(MidletHarness.screen().getGraphics());
    }

    /**
     * The vehicle is moved onto the car, and the paint runs the collision check.
     */
    private void hitBy(FallingSprite vehicle) {
        vehicle.x = game.car.x;
        vehicle.y = game.car.y;
        vehicle.kind = 0;
        paint();
    }

    @Test
    public void steerBrakeLoseAWheelTakeACoinCrashThenAKeyStartsANewRound() {
        assertEquals(GameCanvas.MODE_GAME, GameCanvas.mode);
        MidletHarness.thaw();
        final int x = game.car.x;
        game.keyPressed(-3);
        MidletHarness.waitFor("the car to steer left", new MidletHarness.Condition() {
            public boolean holds() {
                // At the left edge the car cannot move further, so an x of 0 also counts as
                // steering left.
                return game.car.x < x || game.car.x == 0;
            }
        });
        game.keyReleased(-3);
        // A touch on the right half steers right.
        game.pointerPressed(GameUtils.screenWidth - 5, GameUtils.screenHeight / 2);
        MidletHarness.waitFor("the car to steer right", new MidletHarness.Condition() {
            public boolean holds() {
                return game.car.x > x;
            }
        });
        game.pointerReleased(GameUtils.screenWidth - 5, GameUtils.screenHeight / 2);
        // Releasing the touch sets direction 2, which is straight ahead.
        assertEquals(2, Car.direction);

        game.keyPressed(-2);
        MidletHarness.pause(200);
        // Frame 1 of the speed gauge is the braking picture.
        assertEquals("the gauge shows the brake", 1, game.car.speedSprite.getFrame());
        game.keyReleased(-2);
        // A touch within the bottom ad bar's height brakes instead of steering.
        game.pointerPressed(GameUtils.screenWidth / 2, GameUtils.screenHeight - 2);
        assertTrue(game.car.braking);
        game.pointerReleased(GameUtils.screenWidth / 2, GameUtils.screenHeight - 2);
        assertFalse(game.car.braking);

        MidletHarness.freeze();
        hitBy(game.enemies[0]);
        assertEquals("a wheel goes", 2, game.hud.lifeCount);
        // The first coin line is moved onto the car.
        game.coinLines[0].startX = game.car.x;
        game.coinLines[0].startY = game.car.y;
        paint();
        assertTrue("X rises", game.hud.coins > 0);

        // With no lives left and hitState rearmed by update, the next hit crashes the car.
        game.hud.lifeCount = 0;
        game.car.update();
        hitBy(game.enemies[1]);
        assertTrue(game.car.crashed);
        MidletHarness.thaw();
        MidletHarness.waitFor("the paused screen", new MidletHarness.Condition() {
            public boolean holds() {
                return GameCanvas.state == 2;
            }
        });
        // The crashed round's distance has become the best.
        int best = Player2.highScore;
        assertTrue(best > 0);
        // A key on the paused screen starts a new round, which keeps that best.
        game.keyPressed(-5);
        game.keyReleased(-5);
        assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.state);
        assertTrue(GameCanvas.alive);
        assertEquals("MaxDist is the last round's best", best, Player2.highScore);
    }

    @Test
    public void aVehicleCostsOneLifeAndOnlyOne() {
        // update comes first, because a hit counts only while hitState is 1.
        game.car.update();
        hitBy(game.enemies[0]);
        assertEquals(2, game.hud.lifeCount);
        hitBy(game.enemies[1]);
        assertEquals("no other hit before the car's next tick", 2, game.hud.lifeCount);
        // Once update has rearmed hitState, the second vehicle still on the car takes a second
        // life.
        game.car.update();
        paint();
        assertEquals(1, game.hud.lifeCount);
        // Another update with both vehicles still on the car costs nothing more, since each
        // vehicle hits only once.
        game.car.update();
        paint();
        assertEquals("each vehicle once", 1, game.hud.lifeCount);
    }

    @Test
    public void losingTheLastLifeOrTheLitCrossingCrashesTheCarButBrakingDoesNot() {
        game.car.update();
        game.hud.lifeCount = 0;
        hitBy(game.enemies[0]);
        assertTrue(game.car.crashed);
        // Each update adds one to crashTimer. With a frameTime of 20, gameOver becomes true only
        // on the 20th update, so the round is still alive before each update in this loop.
        for (int tick = 0; tick < game.car.frameTime; tick++) {
            assertTrue(GameCanvas.alive);
            game.car.update();
        }
        assertTrue(game.car.gameOver);
        assertFalse("the round is over", GameCanvas.alive);

        newRound();
        // Setting the road's scrollY to the car's y lines the crossing up with the car.
        game.road.scrollY = game.car.y;
        game.road.blinkOn = true;
        game.car.braking = true;
        paint();
        assertFalse("braking at the lit crossing", game.car.crashed);
        game.road.blinkOn = false;
        game.car.braking = false;
        paint();
        assertFalse("the light is off", game.car.crashed);
        game.road.blinkOn = true;
        paint();
        assertTrue(game.car.crashed);
    }

    @Test
    public void theBestDistanceIsStoredAndReadBackByTheNextRound() {
        // Starting the score at the best and making the score timer due lets one hud update set a
        // best that must be stored.
        Player2.score = Player2.highScore;
        game.hud.scoreTimer = game.hud.scoreInterval;
        game.car.update();
        game.hud.update();
        int best = Player2.highScore;
        assertEquals(Player2.score, best);
        assertEquals(String.valueOf(best), Storage.read("highScore"));
        // A new round zeroes the score but reads the best back from storage.
        game.resetGame();
        assertEquals(best, Player2.highScore);
        assertEquals(0, Player2.score);
    }
}
