/*
 * Plays the game through its real screens as a player would. A test starts a game from saved prefs
 * and clicks menu buttons by their text. It holds keys or on-screen buttons for a count of
 * fixed-length frames. Then it checks screen types, prefs, static Hud and sprite fields, and body
 * positions. Prefs are cleared before each test, so a test that needs another level or audio
 * setting writes it before starting the game.
 */
package com.pelneno.pipeplug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.utils.Array;
import com.pelneno.pipeplug.Scenes.Controller;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Screens.GameOverScreen;
import com.pelneno.pipeplug.Screens.MenuScreen;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Screens.ScoresScreen;
import com.pelneno.pipeplug.Screens.SettingScreen;
import com.pelneno.pipeplug.Sprites.Bear;
import com.pelneno.pipeplug.Sprites.Enemies.Enemy;
import com.pelneno.pipeplug.Sprites.MoveObjects.Objects;
import com.pelneno.pipeplug.Sprites.Staf.Staf;
import com.pelneno.pipeplug.Sprites.TileObjects.Diamond;
import com.pelneno.pipeplug.Sprites.TileObjects.Pipe;
import com.badlogic.gdx.Audio;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One test for each thing a player does, played through the game as a player plays it. */
public class PlayerTest extends GdxTest {

    /**
     * The map's width in tiles tells the levels apart here: level 1 is 80 wide and level 2 is 40.
     */
    static int mapWidth(PlayScreen screen) {
        return (Integer) screen.getMap().getProperties().get("width");
    }

    /** Holds the right arrow key until the screen changes (the level is won). */
    void holdRightUntilWon() {
        // The key is pressed once and held; the loop ends when the screen changes, or after 600
        // frames of 1/60 s, ten seconds of game time.
        input.keyDown(Input.Keys.RIGHT);
        for (int i = 0; i < 600 && game.getScreen() instanceof PlayScreen; i++)
            frames(1, 1 / 60f);
        assertTrue(game.getScreen() instanceof ScoresScreen);
    }

    @Test
    public void startOpensTheMenuOnTheSavedLevel() {
        startGame();
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(1, PipePlug.level_now);
        // Only the second game sees the written level, because the level is read when a game is
        // created.
        prefs().putInteger("level", 2).flush();
        startGame();
        assertEquals(2, PipePlug.level_now);
    }

    @Test
    public void menuPlayOpensTheCurrentLevelAndSettingsItsScreen() {
        prefs().putInteger("level", 2).flush();
        startGame();
        click("PLAY");
        assertEquals(40, mapWidth((PlayScreen) game.getScreen()));
        // A fresh game is started, since the current screen is now the play screen, which has no
        // SETTINGS button.
        startGame();
        click("SETTINGS");
        assertTrue(game.getScreen() instanceof SettingScreen);
    }

    @Test
    public void settingsSaveStoresBothBoxesAndCancelStoresNothing() {
        // Only music is saved; the sound key is absent, so its box opens unchecked.
        prefs().putBoolean("music", true).flush();
        startGame();
        click("SETTINGS");
        // button is generic, so the check boxes, found by their text like any text button, come
        // back as CheckBox with no cast.
        CheckBox music = button("Musics"), sound = button("Sounds");
        assertTrue(music.isChecked());
        assertFalse(sound.isChecked());
        music.setChecked(false);
        click("Cancel");
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertTrue(prefs().getBoolean("music"));

        click("SETTINGS");
        button("Musics").setChecked(false);
        button("Sounds").setChecked(true);
        click("Save");
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertFalse(prefs().getBoolean("music"));
        assertTrue(prefs().getBoolean("sound"));
    }

    @Test
    public void playALevelMovesJumpsFiresAndFollowsTheBear() {
        PlayScreen screen = playLevel(1);
        // The start values of level 1: level 1, no score, one feline, 60 seconds, two lives and no
        // arrows.
        assertEquals(Arrays.asList(1, 0, 1, 60, 2, 0),
                Arrays.asList(Hud.level, Hud.score, Hud.felineLeft, Hud.timeLeft, Hud.lifeLeft, Hud.arrowLeft));
        Bear bear = bear(screen);
        float x = bear.b2body.getPosition().x;
        key(Input.Keys.RIGHT, 20);
        assertTrue(bear.b2body.getPosition().x > x + 0.1f);
        OrthographicCamera camera = (OrthographicCamera) field(screen, "gamecam");
        assertEquals(bear.b2body.getPosition().x, camera.position.x, 0.05f);
        x = bear.b2body.getPosition().x;
        key(Input.Keys.LEFT, 40);
        assertTrue(bear.b2body.getPosition().x < x - 0.1f);

        // the on-screen left button moves the bear too
        frames(30, 1 / 60f);
        // The 30 idle frames before this let the bear stop after the key is released, so the next
        // move is measured from rest.
        x = bear.b2body.getPosition().x;
        Actor left = controllerButton(screen, 1, 0);
        // false leaves the button pressed, so it acts as a held key for 20 frames, until the touch
        // with release lifts it.
        touch(left, false);
        frames(20, 1 / 60f);
        assertTrue(bear.b2body.getPosition().x < x - 0.1f);
        touch(left, true);
        frames(60, 1 / 60f);

        // up jumps once per press: held down, the bear lands and stays
        input.keyDown(Input.Keys.UP);
        frames(2, 1 / 60f);
        assertTrue(bear.b2body.getLinearVelocity().y > 0);
        frames(120, 1 / 60f);
        // 120 frames are two seconds, long enough to land; an exact zero vertical speed then means
        // no second jump began.
        assertEquals(0, bear.b2body.getLinearVelocity().y, 0);
        input.keyUp(Input.Keys.UP);

        // down fires an arrow only while the bear has some
        Array<?> arrows = (Array<?>) field(bear, "arrows");
        key(Input.Keys.DOWN, 2);
        assertEquals(0, arrows.size);
        Hud.addArrow(1);
        key(Input.Keys.DOWN, 2);
        assertEquals(1, arrows.size);
        assertEquals(0, (int) Hud.arrowLeft);
    }

    @Test
    public void aDiamondHitFromBelowIsTakenWithItsBonus() {
        PlayScreen screen = playLevel(1);
        Bear bear = bear(screen);
        // the arrows diamond (tile 53) of level 1 stands in column 56, row 3
        place(bear.b2body, 56 * 0.32f + 0.16f, 0.46f);
        key(Input.Keys.UP, 2);
        frames(60, 1 / 60f);
        TiledMapTileLayer graphique = (TiledMapTileLayer) screen.getMap().getLayers().get("graphique");
        assertNull(graphique.getCell(56, 3).getTile());
        assertEquals(5, (int) Hud.arrowLeft);
        assertEquals(1, Diamond.diamond_number);
    }

    @Test
    public void theFelinePushedIntoThePipeClosesIt() {
        PlayScreen screen = playLevel(1);
        Objects feline = creator(screen).getFelines().get(0);
        TiledMap map = screen.getMap();
        // Holding right alone walks the bear to the end and pushes the feline into the pipe on the
        // way.
        holdRightUntilWon();
        assertEquals(70, ((TiledMapTileLayer) map.getLayers().get("background1")).getCell(70, 1).getTile().getId());
        assertTrue((Boolean) field(feline, "isDestroyed"));
        assertEquals(200, (int) Hud.score);
        assertEquals(0, (int) Hud.felineLeft);
        assertTrue(Pipe.pipesIsClosed);
    }

    @Test
    public void aWonLevelIsSavedScoredAndReplayedOrFollowed() {
        playLevel(1);
        holdRightUntilWon();
        assertEquals(2, prefs().getInteger("level"));
        // Seconds used are the level's time less those left, which Scores must show.
        int used = Hud.timeInt - Hud.timeLeft;
        // Labels are listed parent before children across the stage; the first is skipped, and the
        // next eight alternate caption and value.
        assertEquals(Arrays.asList("Level :", "1", "Score :", "200", "Mission complete in :", "" + used, "Diamonds :", "0"),
                labels().subList(1, 9));
        // REPLAY opens level 1 again (width 80), though the saved level is already 2.
        click("REPLAY");
        assertEquals(80, mapWidth((PlayScreen) game.getScreen()));
        holdRightUntilWon();
        click("NEXT");
        assertEquals(40, mapWidth((PlayScreen) game.getScreen()));
    }

    @Test
    public void birdsTurnHurtAndAreKnockedOut() {
        PlayScreen screen = playLevel(1);
        Bear bear = bear(screen);
        // The creator's order is relied on: index 0 must be the horizontal bird and 1 the vertical
        // one.
        Enemy h = creator(screen).getBirds().get(0), v = creator(screen).getBirds().get(1);
        // the horizontal bird's touch takes a life and knocks the bear back
        float x = h.b2body.getPosition().x + 0.35f;
        // With the bear 0.35 right of the bird on the ground, the two touch within 30 frames;
        // lives fall from 2 to 1 and the bear ends farther right.
        place(bear.b2body, x, 0.46f);
        frames(30, 1 / 60f);
        assertEquals(1, (int) Hud.lifeLeft);
        assertTrue(bear.b2body.getPosition().x > x);
        // the vertical bird turns at the ground above it
        float vy = v.velocity.y;
        // Waits at most 150 frames, 2.5 s, for the vertical speed to change; the turn must then be
        // an exact sign flip, not a slowdown.
        for (int i = 0; i < 150 && v.velocity.y == vy; i++)
            frames(1, 1 / 60f);
        assertEquals(-vy, v.velocity.y, 0);
        // on the last life the touch kills
        place(v.b2body, 9.12f, 0.6f);
        place(bear.b2body, 9.12f, 0.46f);
        frames(10, 1 / 60f);
        assertTrue(Bear.bearIsDead);

        // A new level resets the lives to 2 and builds new birds, so the head and arrow hits start
        // clean.
        screen = playLevel(1);
        bear = bear(screen);
        h = creator(screen).getBirds().get(0);
        v = creator(screen).getBirds().get(1);
        // a jump on the head knocks the vertical bird out: it stays where it was hit
        place(v.b2body, 9.12f, 0.5f);
        // Dropped from 1.1 onto the bird at 0.5: a landing on its head, which costs no life, as
        // the check of 2 lives shows.
        place(bear.b2body, 9.12f, 1.1f);
        frames(40, 1 / 60f);
        // Knocked out, the bird has its velocity zeroed, so over 30 more frames its y must not
        // move at all.
        float y = v.b2body.getPosition().y;
        frames(30, 1 / 60f);
        assertEquals(y, v.b2body.getPosition().y, 0);
        assertEquals(2, (int) Hud.lifeLeft);
        // an arrow knocks the horizontal bird out
        Hud.addArrow(1);
        place(bear.b2body, 10.7f, 0.46f);
        place(h.b2body, 11.8f, 0.52f);
        // DOWN is held 40 frames, but with a single arrow only one shot is made.
        key(Input.Keys.DOWN, 40);
        x = h.b2body.getPosition().x;
        frames(30, 1 / 60f);
        assertEquals(x, h.b2body.getPosition().x, 0);
    }

    @Test
    public void boxesJumpItemsAndScalsMoveAndCarry() {
        PlayScreen screen = playLevel(1);
        Bear bear = bear(screen);
        // Boxes and items keep their bodies in a field named body, read by reflection.
        Body box = (Body) field(creator(screen).getBoxs().get(0), "body");
        Body item = (Body) field(creator(screen).getItems().get(0), "body");
        Staf big = creator(screen).getScals().get(0), mini = creator(screen).getScals().get(1);
        // a box is pushed, and stood on
        float x = box.getPosition().x;
        place(bear.b2body, x + 0.4f, 0.46f);
        key(Input.Keys.LEFT, 40);
        assertTrue(box.getPosition().x < x - 0.1f);
        frames(30, 1 / 60f);
        // Dropped onto the box's x from 1.0; after 40 frames of standing on it the box must have
        // become a static body.
        place(bear.b2body, box.getPosition().x, 1.0f);
        frames(40, 1 / 60f);
        assertEquals(BodyDef.BodyType.StaticBody, box.getType());
        // a jump item launches the bear landing on it
        place(bear.b2body, item.getPosition().x, 1.0f);
        // Keeps the highest upward speed over 40 frames, since the speed peaks at the launch and
        // one sample at the end would miss it.
        float vy = 0;
        for (int i = 0; i < 40; i++, frames(1, 1 / 60f))
            vy = Math.max(vy, bear.b2body.getLinearVelocity().y);
        assertTrue(vy > 4);
        // the big vertical scal carries the bear up
        big.body.setTransform(7.36f, 0.8f, 0);
        big.bodyK.setTransform(7.36f, 0.8f, 0);
        big.velocity.set(0, 1);
        place(bear.b2body, 7.36f, 1.0f);
        frames(10, 1 / 60f);
        float bearY = bear.b2body.getPosition().y, scalY = big.bodyK.getPosition().y;
        frames(20, 1 / 60f);
        // Over 20 frames, a third of a second at 1 unit a second, the scal rises about 0.33; the
        // bear must rise the same within 0.02, hence the 0.3 floor.
        assertEquals(big.bodyK.getPosition().y - scalY, bear.b2body.getPosition().y - bearY, 0.02f);
        assertTrue(big.bodyK.getPosition().y - scalY > 0.3f);
        // on a scal the bear counts as standing, though it moves (WorldContactListener, STAF_BIT | BEAR_LEG_BIT)
        assertEquals(Bear.State.STANDING, bear.currentState);
        // the mini scal turns at the ground on each side
        float miniVx = mini.velocity.x;
        // Counts each flip of the horizontal speed from the last direction seen; 240 frames, four
        // seconds, must hold exactly two turns.
        int turns = 0;
        for (int i = 0; i < 240; i++, frames(1, 1 / 60f))
            if (mini.velocity.x == -miniVx) {
                turns++;
                miniVx = -miniVx;
            }
        assertEquals(2, turns);

        // the two scals of level 2 turn at each other and never cross
        screen = playLevel(2);
        Staf first = creator(screen).getScals().get(0), second = creator(screen).getScals().get(1);
        // For 300 frames, five seconds, the first scal stays more than 0.32 left of the second,
        // checked before each frame.
        for (int i = 0; i < 300; i++, frames(1, 1 / 60f))
            assertTrue(first.bodyK.getPosition().x + 0.32f < second.bodyK.getPosition().x);
    }

    @Test
    public void whenTimeRunsOutTheBearDiesAndGameOverFollows() {
        PlayScreen screen = playLevel(1);
        // Two half-second frames make one second, so 60 drops to 59.
        frames(2, 0.5f);
        assertEquals(59, (int) Hud.timeLeft);
        frames(59, 1);
        assertEquals(0, (int) Hud.timeLeft);
        assertTrue(Bear.bearIsDead);
        assertTrue(screen.getMap().getLayers().get("dark").isVisible());
        assertGameOverFiveSecondsAfterDeath();
    }

    @Test
    public void gameOverReplaysTheLevelOrGoesToTheMenu() {
        prefs().putInteger("level", 2).flush();
        startGame();
        // Set by hand because no level was played; REPLAY must then open the map of width 40,
        // level 2.
        PipePlug.level_now = 2;
        game.setScreen(new GameOverScreen(game));
        click("REPLAY");
        assertEquals(40, mapWidth((PlayScreen) game.getScreen()));
        game.setScreen(new GameOverScreen(game));
        click("MENU");
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void pauseStopsTheGameAndResumesRestartsOrQuits() {
        PlayScreen screen = playLevel(1);
        Bear bear = bear(screen);
        Actor pause = controllerButton(screen, 0, 0);
        // Pause is the first button of the controller's first table; true presses and releases it.
        touch(pause, true);
        assertTrue(Controller.isPaused);
        float x = bear.b2body.getPosition().x;
        key(Input.Keys.RIGHT, 30);
        assertEquals(x, bear.b2body.getPosition().x, 0);
        click("Resume");
        key(Input.Keys.RIGHT, 30);
        assertTrue(bear.b2body.getPosition().x > x);

        touch(pause, true);
        int textures = Texture.getNumManagedTextures();
        click("Restart");
        frames(2, 1 / 60f);
        assertNotSame(screen, game.getScreen());
        // the left screen's textures are freed, so the count is that of one play screen
        assertEquals(textures, Texture.getNumManagedTextures());
        assertTrue(game.getScreen() instanceof PlayScreen);

        // The restarted screen has its own controller, so its pause button is looked up again.
        touch(controllerButton(game.getScreen(), 0, 0), true);
        click("Quit");
        frames(1, 1 / 60f);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void adsAreAskedForAtPauseGameOverAndScore() {
        PlayScreen screen = playLevel(1);
        touch(controllerButton(screen, 0, 0), true);
        // JUnit builds a new test instance for each test, so the count starts at 0 and pausing
        // adds one.
        assertEquals(1, adRequests);
        game.setScreen(new GameOverScreen(game));
        frames(1, 1 / 60f);
        assertEquals(2, adRequests);
        game.setScreen(new ScoresScreen(game));
        frames(1, 1 / 60f);
        assertEquals(3, adRequests);
    }

    @Test
    public void musicAndSoundsPlayOnlyWhenAllowed() {
        // The backend's audio is put back in finally, so later tests do not get the recording
        // proxy.
        Audio headless = Gdx.audio;
        List<String> played = new ArrayList<>();
        // Each sound or music the game creates becomes a proxy that records play, setLooping and
        // stop with its file name, and answers isPlaying from the last play, pause or stop.
        Gdx.audio = proxy(Audio.class, (p, method, args) -> {
            String file = ((FileHandle) args[0]).name();
            boolean[] playing = {false};
            return proxy(method.getReturnType(), (q, call, callArgs) -> {
                if (call.getName().matches("play|setLooping|stop")) played.add(file + " " + call.getName());
                if (call.getName().matches("play|pause|stop")) playing[0] = call.getName().equals("play");
                return call.getName().equals("isPlaying") ? playing[0] : defaultValue(call.getReturnType());
            });
        });
        try {
            playLevel(1);
            bear(((PlayScreen) game.getScreen())).b2body.setTransform(56 * 0.32f + 0.16f, 0.46f, 0);
            key(Input.Keys.UP, 60);
            assertEquals(Arrays.asList(), played);

            // played is not cleared, so the lists below rely on its being empty here.
            prefs().putBoolean("music", true).putBoolean("sound", true).flush();
            PlayScreen screen = playLevel(1);
            // The whole list is compared, so the song must be set to loop before it plays, and
            // nothing else may sound in the 30 start frames.
            assertEquals(Arrays.asList("song_level1.ogg setLooping", "song_level1.ogg play"), played);
            bear(screen).b2body.setTransform(56 * 0.32f + 0.16f, 0.46f, 0);
            key(Input.Keys.UP, 60);
            assertTrue(played.contains("diamond.wav play"));
            // once the level is won the music stops for good
            holdRightUntilWon();
            frames(2, 1 / 60f);
            assertEquals("song_level1.ogg stop", played.get(played.size() - 1));
        } finally {
            Gdx.audio = headless;
        }
    }
}
