/*
 * Closes pipe openings in a Tiled level. When a pipe's body is hit, the pipe swaps its
 * "background1" cell to one of four closed-pipe tiles, chosen by the map object's "Type" property.
 * It also updates Hud and decrements the static counter of open pipes. The pipes share
 * count_feline and pipesIsClosed. isDone reads the current tile to decide whether a pipe is
 * already closed.
 */
package com.pelneno.pipeplug.Sprites.TileObjects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

/* Класс для труб на экране игры */
public class Pipe extends InteractiveTileObject {
    // количество ещё не закрытых труб в уровне
    public static int count_feline;
    /**
     * Set true when count_feline reaches zero, and reset to false by every constructor.
     */
    public static boolean pipesIsClosed;
    protected final int right_feline = 70;   // right pipe
    protected final int left_feline = 71;    // left pipe
    protected final int up_feline = 86;      // up pipe
    protected final int down_feline = 87;    // down pipe
    protected String type;
    private TiledMapTileSet tileSet;

    public Pipe(PlayScreen screen, MapObject object, int feline_number) {
        super(screen, object);
        tileSet = map.getTileSets().getTileSet("tile");
        fixture.setUserData(this);
        setCategoryFilter(PipePlug.PIPE_BIT);
        // The counter is static, so each new pipe overwrites it. The value given to the last pipe
        // built is the one that counts down.
        count_feline = feline_number;
        pipesIsClosed = false;
    }

    @Override
    public void onHeadHit() {
        // isDone blocks repeat hits on a closed pipe, so the sound, score and counter change only
        // once per pipe.
        if (!isDone()) {
            if (UpdatePrefs.isSoundAllow())
                PlayScreen.myManager.getLoaded().get("sounds/pipe.wav", Sound.class).play();
            // A Type other than these four leaves the tile unchanged.
            type = object.getProperties().get("Type").toString();
            if (type.equals("right")) {
                getCell("background1").setTile(tileSet.getTile(right_feline));
            } else if (type.equals("left")) {
                getCell("background1").setTile(tileSet.getTile(left_feline));
            } else if (type.equals("down")) {
                getCell("background1").setTile(tileSet.getTile(down_feline));
            } else if (type.equals("up")) {
                getCell("background1").setTile(tileSet.getTile(up_feline));
            }
            Hud.addFeline(-1);
            Hud.addScore(200);
            count_feline--;
            // With feline_number 3, the third closing hit moves the count from 1 to 0 and sets
            // pipesIsClosed.
            if (count_feline == 0) {
                pipesIsClosed = true;
            }
        }
    }

    // проверка, закрыта ли труба
    public boolean isDone() {
        // The four closed-pipe ids mark a closed pipe, since onHeadHit writes one of them into
        // this cell.
        int id = getCell("background1").getTile().getId();
        if (id == right_feline || id == left_feline || id == down_feline || id == up_feline) {
            return true;
        }
        return false;
    }
}
