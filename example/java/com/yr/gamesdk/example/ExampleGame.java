/*
 * Runs the example game end to end inside Robolectric. A GameServerStub is started,
 * ExampleGameActivity is built with that server's address in its Intent, and the test then waits
 * in await until the activity's InitializeCallback has fired. The server is stopped after that.
 * await both polls the condition and idles the main looper, so work the SDK posts to the main
 * thread, including the callback itself, runs only while the test waits there.
 */
package com.yr.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import gameserver.GameServerStub;

/**
 * Starts the example game under Robolectric, the host that runs the SDK here, against the game
 * server stand-in on this machine: mvn test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void run() throws Exception {
        // The app id and key match the ones ExampleGameActivity writes into GameSDKConfig.
        GameServerStub server = new GameServerStub(ExampleGameActivity.APP_ID, ExampleGameActivity.APP_KEY,
                "com.yr.gamesdk.example", 1);
        System.out.println("ExampleGame: game server stand-in at " + server.getAddress());
        // setup() drives the activity through create, start and resume, so onCreate has configured
        // and started the SDK before get() returns.
        final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent().putExtra(ExampleGameActivity.EXTRA_SERVER, server.getAddress())).setup().get();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Any call of the callback ends the wait, whether it reported true or false,
                // because only null means not called yet.
                return game.initialized != null;
            }
        });
        server.stop();
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier done) {
        // The deadline is fixed once, ten seconds after the call; done is checked before each
        // round, so a condition that already holds returns at once without idling.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs every task already due on the main looper; the short sleep gives other
            // threads time to post their results before the next round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
