package com.pelneno.pipeplug;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelneno.pipeplug.Scenes.Controller;
import com.pelneno.pipeplug.Screens.GameOverScreen;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Sprites.Bear;
import com.pelneno.pipeplug.Tools.B2WorldCreator;
import com.pelneno.pipeplug.Tools.UpdatePrefs;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Runs the game's own classes under the headless backend, with a GL20 that answers as a working
 * driver would (shaders compile, everything else does nothing) and an Input that keeps the input
 * processor the game sets, so that tests send their keys and clicks where a player's go.
 */
public abstract class GdxTest {

    static InputProcessor input;
    protected PipePlug game;
    protected int adRequests;

    @BeforeClass
    public static void startHeadless() {
        if (Gdx.app == null) {
            // the tests' prefs stay apart from a player's saved game
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/pipeplug-tests/";
            new HeadlessApplication(new ApplicationAdapter() {}, config);
        }
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, method, args) -> {
            String name = method.getName();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
                ((IntBuffer) args[2]).put(0, 1);
            if (method.getReturnType() == int.class) return name.equals("glGetError") ? 0 : 1;
            return method.getReturnType() == String.class ? "" : defaultValue(method.getReturnType());
        });
        Gdx.input = proxy(Input.class, (p, method, args) -> {
            if (method.getName().equals("setInputProcessor")) input = (InputProcessor) args[0];
            if (method.getName().equals("getInputProcessor")) return input;
            return defaultValue(method.getReturnType());
        });
    }

    /** Every test starts from no saved prefs: level 1, music and sounds off. */
    @Before
    public void clearPrefs() {
        prefs().clear();
        prefs().flush();
    }

    /** The prefs the game itself reads and writes. */
    static Preferences prefs() {
        return new UpdatePrefs().getPrefs();
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /** The game as DesktopLauncher starts it, with an ad network that counts its requests. */
    protected PipePlug startGame() {
        game = new PipePlug(then -> {
            adRequests++;
            then.run();
        });
        game.create();
        return game;
    }

    /** Starts the game and plays the given level from the menu's PLAY button. */
    protected PlayScreen playLevel(int level) {
        prefs().putInteger("level", level).flush();
        startGame();
        click("PLAY");
        frames(30, 1 / 60f);
        return (PlayScreen) game.getScreen();
    }

    /** Game Over opens once the dead bear has lain 5 s (in frames of 1 s), and not before. */
    protected void assertGameOverFiveSecondsAfterDeath() {
        frames(6, 1);
        assertTrue(game.getScreen() instanceof PlayScreen);
        frames(1, 1);
        assertTrue(game.getScreen() instanceof GameOverScreen);
    }

    protected void frames(int count, float delta) {
        for (int i = 0; i < count; i++)
            game.getScreen().render(delta);
    }

    protected void key(int keycode, int frames) {
        input.keyDown(keycode);
        frames(frames, 1 / 60f);
        input.keyUp(keycode);
        frames(1, 1 / 60f);
    }

    static List<Actor> actors(Group group) {
        List<Actor> all = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            all.add(actor);
            if (actor instanceof Group) all.addAll(actors((Group) actor));
        }
        return all;
    }

    static List<Actor> actors() {
        return actors(((Stage) input).getRoot());
    }

    static <T extends TextButton> T button(String text) {
        for (Actor actor : actors())
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
                return (T) actor;
        throw new AssertionError("no button " + text);
    }

    static void click(String text) {
        for (EventListener listener : button(text).getListeners())
            if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
    }

    /** Presses and releases an on-screen image button of the controller. */
    static void touch(Actor image, boolean release) {
        InputListener listener = (InputListener) image.getListeners().first();
        listener.touchDown(new InputEvent(), 0, 0, 0, 0);
        if (release) listener.touchUp(new InputEvent(), 0, 0, 0, 0);
    }

    /** An on-screen button of the controller: table 0 holds pause; table 1 left, right, up and down. */
    static Actor controllerButton(Screen screen, int table, int index) {
        Group tables = ((Controller) field(screen, "controller")).stage.getRoot();
        return ((Group) tables.getChild(table)).getChild(index);
    }

    static List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : actors())
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        return texts;
    }

    static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static Bear bear(PlayScreen screen) {
        return (Bear) field(screen, "player");
    }

    static B2WorldCreator creator(PlayScreen screen) {
        return (B2WorldCreator) field(screen, "creator");
    }

    /** Puts a body at (x, y) at rest. */
    static void place(Body body, float x, float y) {
        body.setTransform(x, y, 0);
        body.setLinearVelocity(0, 0);
    }
}
