/*
 * Loads seven sound clips once as MMAPI players, then starts or stops them by a small integer id.
 * Ids 1, 3, 4, 5, 6, 7 and 8 map to the music, goodie, enemy-hit, scratch, coins, collide and
 * collide1 players, and any other id is ignored. Starting is gated by Toggles: musicEnabled for
 * music and soundEnabled for every other clip. Stopping is not gated, so a clip that is already
 * playing can still be stopped after its toggle is turned off. Media and I/O errors are swallowed
 * throughout, so a failed start or stop is silent.
 */
package unnamed;

import com.syvivio.mainclass.Midlet;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {
    private Player musicPlayer;
    private Player goodiePlayer;
    private Player enemyHitPlayer;
    private Player scratchPlayer;
    private Player coinsPlayer;
    private  Player collidePlayer;
    private  Player collide1Player;

    public SoundManager(Midlet midlet) {
        try {
            // Each clip is read from the /sound folder on the classpath; the first failure skips
            // every creation after it in this block.
            this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/music.mid"), "audio/midi");
            this.goodiePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/goodie.wav"), "audio/x-wav");
            this.enemyHitPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/enemyhit.wav"), "audio/x-wav");
            this.scratchPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/scratch.wav"), "audio/x-wav");
            this.coinsPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/coins.wav"), "audio/x-wav");
            this.collidePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/collide.wav"), "audio/x-wav");
            this.collide1Player = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/collide1.wav"), "audio/x-wav");
        } catch (IOException ex) {
        } catch (MediaException ex) {
        }

        try {
            // Prefetching acquires the audio resources now so the first start has less delay; a
            // failure here skips the prefetches that follow it.
            this.musicPlayer.prefetch();
            this.enemyHitPlayer.prefetch();
            this.scratchPlayer.prefetch();
            this.goodiePlayer.prefetch();
            this.coinsPlayer.prefetch();
            this.collidePlayer.prefetch();
            this.collide1Player.prefetch();
        } catch (MediaException ex) {
        }

        // A loop count of -1 makes the music repeat until it is stopped.
        this.musicPlayer.setLoopCount(-1);
    }

    public final void play(int sound) {
    	// Id 1 checks the music toggle and every other id checks the sound toggle, before any
    	// player is touched.
    	if (sound == 1 ? Toggles.musicEnabled : Toggles.soundEnabled) {
            byte musicId = 1;
            byte enemyHitId = 4;
            byte goodieId = 3;
            byte scratchId=5;
            byte coinsId = 6;
            byte collideId = 7;
            byte collide1Id = 8;
            if (sound == musicId) {
                try {
                    // Calling start on a player that is already playing has no effect, so repeated
                    // calls do not restart the clip.
                    this.musicPlayer.start();
                } catch (MediaException ex) {
                }
            } else if (sound == enemyHitId) {
                try {
                    this.enemyHitPlayer.start();
                } catch (MediaException ex) {
                }
            } else if (sound == goodieId) {
                try {
                    this.goodiePlayer.start();
                } catch (MediaException ex) {
                }
            }
            else if (sound == scratchId) {
                try {
                    this.scratchPlayer.start();
                } catch (MediaException ex) {
                }
            }
            else if (sound == coinsId) {
                try {
                    this.coinsPlayer.start();
                } catch (MediaException ex) {
                }
            }
            else if (sound == collideId) {
                try {
                    this.collidePlayer.start();
                } catch (MediaException ex) {
                }
            }
            else if (sound == collide1Id) {
                try {
                    this.collide1Player.start();
                } catch (MediaException ex) {
                }
            }
        }

    }

    /**
     * Stops the player with the given id; the id mapping matches play, and other ids do nothing.
     */
    public final void stop(int sound) {	
        byte musicId = 1;
        byte enemyHitId = 4;
        byte goodieId = 3;
        byte scratchId=5;
        byte coinsId = 6;
        byte collideId = 7;
        byte collide1Id = 8;
        if (sound == musicId) {
            try {
                // MMAPI stop pauses at the current media position rather than rewinding, and a
                // later start continues from there.
                this.musicPlayer.stop();
            } catch (MediaException ex) {
            }
        } else if (sound == enemyHitId) {
            try {
                this.enemyHitPlayer.stop();
            } catch (MediaException ex) {
            }
        } else if (sound == goodieId) {
            try {
                this.goodiePlayer.stop();
            } catch (MediaException ex) {
            }
        }
        else if (sound == scratchId) {
            try {
                this.scratchPlayer.stop();
            } catch (MediaException ex) {
            }
        }
        else if (sound == coinsId) {
            try {
                this.coinsPlayer.stop();
            } catch (MediaException ex) {
            }
        }
        else if (sound == collideId) {
            try {
                this.collidePlayer.stop();
            } catch (MediaException ex) {
            }
        }
        else if (sound == collide1Id) {
            try {
                this.collide1Player.stop();
            } catch (MediaException ex) {
            }
        }

    }
}
