/*
 * Tracks diamonds in a Tiled level that the player can collect. Each diamond gets a static Box2D
 * body tagged DIAMOND_BIT, with the diamond itself stored as the fixture's user data. A head hit
 * retags the body as destroyed, reads the tile's id from the "graphique" layer, awards the bonus
 * for that id through Hud, and then clears the cell.
 */
package com.pelneno.pipeplug.Sprites.TileObjects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.MapObject;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

/* Класс для создания алмазов на экране игры */
public class Diamond extends InteractiveTileObject {
    // количество собранных алмазов
    public static int diamond_number;
    private boolean isEaten; // флаг "съеден"
    private boolean isDestroyed; // флаг "разрушен"

    public Diamond(PlayScreen screen, MapObject object) {
        super(screen, object);
        fixture.setUserData(this);
        setCategoryFilter(PipePlug.DIAMOND_BIT);
        // The count is static, so building any diamond resets the shared total to zero.
        diamond_number = 0;
        isEaten = false;
        isDestroyed = false;
    }

    @Override
    public void onHeadHit() {
        // смена категории фильтра столкновений и удаление тайла алмаза
        setCategoryFilter(PipePlug.DESTROYED_BIT);
        // The id must be read before the next line clears the cell, because getTile() returns null
        // after that.
        setBonus(getCell("graphique").getTile().getId());
        getCell("graphique").setTile(null);
        diamond_number++;
        if (UpdatePrefs.isSoundAllow())
            PlayScreen.myManager.getLoaded().get("sounds/diamond.wav", Sound.class).play();
    }

    // метод для присваивания бонуса
    public void setBonus(int id) {
        // Tile ids not listed give no bonus. Case 88 grants all four kinds together.
        switch (id) {
            case 38:
                Hud.addTime(10);
                break;
            case 54:
                Hud.addLife(1);
                break;
            case 37:
                Hud.addScore(50);
                break;
            case 53:
                Hud.addArrow(5);
                break;
            case 88:
                Hud.addScore(100);
                Hud.addTime(20);
                Hud.addArrow(10);
                Hud.addLife(2);
                break;
            default:
                break;
        }
    }
}
