package com.pelneno.pipeplug.Sprites.TileObjects;

import com.badlogic.gdx.maps.MapObject;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

/* Static solid ground read from the map layer "ground" */
public class Ground extends InteractiveTileObject {

    public Ground(PlayScreen screen, MapObject object) {
        super(screen, object);
        setCategoryFilter(PipePlug.GROUND_BIT);
    }

    @Override
    public void onHeadHit() {
    }
}
