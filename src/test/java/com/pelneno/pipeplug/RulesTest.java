/*
 * Checks the game's core rules by starting a level or the game through the GdxTest helpers,
 * driving it with simulated keys and fixed 1/60 s frames, and then reading the results. Those
 * results are static counters (Hud, Pipe, Bear, PipePlug) and the types of Box2D bodies, some
 * reached by reflection through field(). Tests set static counters directly to stage a case, so
 * each test depends on what the helpers reset on start.
 */
package com.pelneno.pipeplug;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.pelneno.pipeplug.Scenes.Controller;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Sprites.Bear;
import com.pelneno.pipeplug.Sprites.Enemies.Enemy;
import com.pelneno.pipeplug.Sprites.MoveObjects.Box;
import com.pelneno.pipeplug.Sprites.MoveObjects.Feline;
import com.pelneno.pipeplug.Sprites.Staf.Staf;
import com.pelneno.pipeplug.Sprites.TileObjects.Diamond;
import com.pelneno.pipeplug.Sprites.TileObjects.Pipe;
import com.pelneno.pipeplug.Tools.UpdatePrefs;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that play rests on. */
public class RulesTest extends GdxTest {

    /** The game object of the given class among the world's fixtures (diamonds and pipes are kept nowhere else). */
    static <T> T userData(PlayScreen screen, Class<T> type) {
        // Scans every fixture in the world and returns the first one whose user data is an
        // instance of the class. There is no ordering, so with several matches the one returned is
        // whichever the world lists first.
        Array<Fixture> fixtures = new Array<>();
        screen.getWorld().getFixtures(fixtures);
        for (Fixture fixture : fixtures)
            if (type.isInstance(fixture.getUserData())) return type.cast(fixture.getUserData());
        throw new AssertionError("no " + type);
    }

    /**
     * The order is score, time, arrows, lives. It matches the four delta columns of the bonus
     * table below.
     */
    static List<Integer> hud() {
        return Arrays.asList(Hud.score, Hud.timeLeft, Hud.arrowLeft, Hud.lifeLeft);
    }

    @Test
    public void contactsDispatchByCategoryPairAndAreUndoneWhenTheyEnd() {
        PlayScreen screen = playLevel(1);
        Bear bear = bear(screen);
        // Boxes and items keep their Body in a field named "body", read here by reflection.
        Body box = (Body) field(creator(screen).getBoxs().get(0), "body");
        Body item = (Body) field(creator(screen).getItems().get(0), "body");
        // bear and object: pushing while they touch, not once the bear walks away
        place(bear.b2body, box.getPosition().x + 0.3f, 0.46f);
        key(Input.Keys.LEFT, 10);
        assertTrue(bear.isPushing);
        key(Input.Keys.RIGHT, 30);
        assertFalse(bear.isPushing);
        // bear's legs and object: the object holds still under the bear, moves again after
        place(bear.b2body, box.getPosition().x, 1.0f);
        frames(40, 1 / 60f);
        assertEquals(BodyDef.BodyType.StaticBody, box.getType());
        // Moving the bear 1 unit aside ends the leg contact, and two frames suffice for the box to
        // turn dynamic again.
        place(bear.b2body, box.getPosition().x + 1, 0.46f);
        frames(2, 1 / 60f);
        assertEquals(BodyDef.BodyType.DynamicBody, box.getType());
        // object and jump item: the object landing on the item is launched
        place(box, item.getPosition().x, 0.9f);
        // The loop's update clause steps one frame after each read, so the first read is the
        // velocity before any step. Falling gives a negative y, so only a launch can push the
        // maximum past 4.
        float vy = 0;
        for (int i = 0; i < 40; i++, frames(1, 1 / 60f))
            vy = Math.max(vy, box.getLinearVelocity().y);
        assertTrue(vy > 4);
    }

    @Test
    public void eachDiamondTileIdGivesItsOwnBonus() {
        Diamond diamond = userData(playLevel(1), Diamond.class);
        // Each row holds a tile id followed by the gains in score, time, arrows and lives. Id 88
        // gives all four, and id 4 gives nothing.
        int[][] bonuses = {{37, 50, 0, 0, 0}, {38, 0, 10, 0, 0}, {53, 0, 0, 5, 0}, {54, 0, 0, 0, 1},
                {88, 100, 20, 10, 2}, {4, 0, 0, 0, 0}};
        for (int[] bonus : bonuses) {
            // Each row is compared against the HUD just before it, so gains that pile up across
            // rows do not disturb later checks.
            List<Integer> before = hud();
            diamond.setBonus(bonus[0]);
            for (int i = 0; i < 4; i++)
                assertEquals("tile " + bonus[0], before.get(i) + bonus[i + 1], (int) hud().get(i));
        }
    }

    @Test
    public void aPipeClosesOnceAndTheLevelIsWonOnlyWhenEveryPipeIs() {
        PlayScreen screen = playLevel(1);
        Pipe pipe = userData(screen, Pipe.class);
        // as if the level had two felines
        Pipe.count_feline = 2;
        Hud.felineLeft = 2;
        // One close swaps tile (70,1) of "background1" to id 70, takes one feline off both
        // counters and adds to the score. One feline is still left, so neither the closed flag nor
        // the win is set.
        pipe.onHeadHit();
        assertEquals(70, ((TiledMapTileLayer) screen.getMap().getLayers().get("background1")).getCell(70, 1).getTile().getId());
        assertEquals(Arrays.asList(1, 1, 200), Arrays.asList(Pipe.count_feline, Hud.felineLeft, Hud.score));
        assertFalse(Pipe.pipesIsClosed);
        assertFalse(screen.gameWin());
        // a closed pipe counts no more, and takes no other feline
        pipe.onHeadHit();
        assertEquals(Arrays.asList(1, 1, 200), Arrays.asList(Pipe.count_feline, Hud.felineLeft, Hud.score));
        Feline feline = creator(screen).getFelines().get(0);
        // With the pipe already done, touching it leaves the feline alive after its update.
        feline.OnTouchePipe(pipe.isDone());
        feline.update(1 / 60f);
        assertFalse((Boolean) field(feline, "isDestroyed"));
        // a feline that closed a pipe is gone: the world reuses its body for an arrow, which
        // must not carry the feline along
        feline.OnTouchePipe(false);
        frames(1, 1 / 60f);
        float x = feline.getX();
        Hud.addArrow(1);
        key(Input.Keys.DOWN, 2);
        frames(10, 1 / 60f);
        assertEquals(x, feline.getX(), 0);
    }

    @Test
    public void upAndDownReportOnePressPerHoldWhileLeftAndRightReportTheHold() {
        startGame();
        Controller controller = new Controller(new SpriteBatch());
        input.keyDown(Input.Keys.UP);
        input.keyDown(Input.Keys.DOWN);
        input.keyDown(Input.Keys.LEFT);
        // While held, UP and DOWN answer true once and then false. LEFT answers true on every
        // call.
        assertEquals(Arrays.asList(true, false, true, false, true, true),
                Arrays.asList(controller.isUpPressed(), controller.isUpPressed(), controller.isDownPressed(),
                        controller.isDownPressed(), controller.isLeftPressed(), controller.isLeftPressed()));
        input.keyUp(Input.Keys.UP);
        input.keyUp(Input.Keys.LEFT);
        assertEquals(Arrays.asList(false, false), Arrays.asList(controller.isUpPressed(), controller.isLeftPressed()));
        // A fresh press after release reports true again.
        input.keyDown(Input.Keys.UP);
        assertTrue(controller.isUpPressed());
    }

    @Test
    public void theHudCountsWholeSecondsDownAndGameOverWaitsFiveSecondsAfterDeath() {
        startGame();
        // what passes a whole second is dropped, not carried over; below 0 the label stays at 000
        float[] steps = {0.5f, 0.6f, 0.9f, 0.1f, 1, 1};
        int[] left = {3, 2, 2, 1, 0, -1};
        Hud hud = new Hud(new SpriteBatch(), 3);
        for (int i = 0; i < steps.length; i++) {
            hud.update(steps[i]);
            assertEquals("after step " + i, left[i], (int) Hud.timeLeft);
        }
        assertEquals("000", ((Label) field(hud, "timeLeft_value")).getText().toString());

        // a bird's touch on the last life kills; Game Over opens 5 s later
        PlayScreen screen = playLevel(1);
        // With a single life left, one hit sets the dead flag.
        Hud.lifeLeft = 1;
        bear(screen).hit();
        assertTrue(Bear.bearIsDead);
        assertGameOverFiveSecondsAfterDeath();
    }

    @Test
    public void prefsStartAtLevelOneWithNoMusicOrSoundAndKeepEachAdvance() {
        // A fresh store reads level 1 with music and sound off.
        UpdatePrefs prefs = new UpdatePrefs();
        assertEquals(1, prefs.getLevel());
        assertFalse(UpdatePrefs.isMusicAllow());
        assertFalse(UpdatePrefs.isSoundAllow());
        PipePlug.level_now = 1;
        // Two advances from 1 give 3. A new UpdatePrefs also reads 3, so each advance is stored
        // and not just kept in memory.
        UpdatePrefs.updateLevel();
        UpdatePrefs.updateLevel();
        assertEquals(3, PipePlug.level_now);
        assertEquals(3, new UpdatePrefs().getLevel());
    }

    @Test
    public void birdsAndScalsReverseTheirOwnDirectionOnly() {
        PlayScreen screen = playLevel(1);
        // Bird 0 and small scal 1 move sideways, and bird 1 and big scal 0 move vertically.
        Enemy h = creator(screen).getBirds().get(0), v = creator(screen).getBirds().get(1);
        Staf big = creator(screen).getScals().get(0), mini = creator(screen).getScals().get(1);
        h.velocity.set(0.8f, 0);
        v.velocity.set(0, -0.8f);
        big.velocity.set(0, 1);
        mini.velocity.set(-1, 0);
        h.reverseVelocity();
        v.reverseVelocity();
        big.reverseVelocity();
        mini.reverseVelocity();
        // Float.equals tells -0f apart from 0f, so negating the still axis would fail this check;
        // only the moving component may change sign.
        assertEquals(Arrays.asList(-0.8f, 0f, 0f, 0.8f, 0f, -1f, 1f, 0f),
                Arrays.asList(h.velocity.x, h.velocity.y, v.velocity.x, v.velocity.y,
                        big.velocity.x, big.velocity.y, mini.velocity.x, mini.velocity.y));
    }

    @Test
    public void anObjectSwitchesBetweenHeldAndFreeOnlyWhenAskedForAChange() {
        PlayScreen screen = playLevel(1);
        Box box = creator(screen).getBoxs().get(0);
        Body body = (Body) field(box, "body");
        // The update only acts when the requested state differs from the last one asked for.
        box.OnPushing(false);
        box.update(0);
        assertEquals(BodyDef.BodyType.StaticBody, body.getType());
        // the same value again asks for nothing: a body made dynamic by hand stays so
        body.setType(BodyDef.BodyType.DynamicBody);
        box.OnPushing(false);
        box.update(0);
        assertEquals(BodyDef.BodyType.DynamicBody, body.getType());
        body.setType(BodyDef.BodyType.StaticBody);
        // Asking for true after false makes the held box dynamic again.
        box.OnPushing(true);
        box.update(0);
        assertEquals(BodyDef.BodyType.DynamicBody, body.getType());
    }
}
