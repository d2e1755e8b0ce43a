package com.pelneno.pipeplug.Sprites.TileObjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

/* Класс для управления тайлами на экране игры в формате Tiled */
public abstract class InteractiveTileObject extends Sprite {
    protected Body body; // основное тело объекта
    protected Fixture fixture; // главные фикстуры тела
    protected World world; // главный игровой мир
    protected TiledMap map; // игровой уровень в формате Tiled
    protected Rectangle bounds; // свойства прямоугольника
    protected PlayScreen screen; // игровой экран
    protected MapObject object; // объект

    public InteractiveTileObject(PlayScreen screen, MapObject object) {
        this.object = object;
        this.screen = screen;
        this.world = screen.getWorld();
        this.map = screen.getMap();
        // The map object must be a RectangleMapObject, or this cast throws.
        this.bounds = ((RectangleMapObject) object).getRectangle();
        // This runs before subclass constructors, so fixture is already available to them.
        bodyDef(BodyDef.BodyType.StaticBody);
    }

    public void bodyDef(BodyDef.BodyType bodyType) {
        // определение тела объекта в формате Tiled
        BodyDef bdef = new BodyDef();
        // Map pixels are divided by 50 to get world units, and the body sits at the rectangle
        // centre. Example: x=32, y=64, 16×16 gives (0.8, 1.44).
        bdef.position.set((bounds.getX() + bounds.getWidth() / 2) / PipePlug.PPM, (bounds.getY() + bounds.getHeight() / 2) / PipePlug.PPM);
        bdef.type = bodyType;
        body = world.createBody(bdef);
        // определение фиксирующихся объектов тела
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // Half extents in world units: a 16-pixel side becomes 0.16.
        shape.setAsBox((bounds.getWidth() / 2) / PipePlug.PPM, (bounds.getHeight() / 2) / PipePlug.PPM);
        fdef.shape = shape;
        fixture = body.createFixture(fdef);
    }

    // метод для работы с категориальными фильтрами для объекта
    public void setCategoryFilter(short filterBit) {
        // The whole filter is replaced. The mask and group are reset to defaults, not kept from
        // before.
        Filter filter = new Filter();
        filter.categoryBits = filterBit;
        fixture.setFilterData(filter);
    }

    // получение клетки слоя, в которой находится объект на экране
    public TiledMapTileLayer.Cell getCell(String index) {
        TiledMapTileLayer Layer = (TiledMapTileLayer) map.getLayers().get(index);
        // World units ×50 give pixels, and /16 gives the tile index. Example: x=0.8 → 40 px → 2.5
        // → column 2.
        return Layer.getCell((int) (body.getPosition().x * PipePlug.PPM / 16), (int) (body.getPosition().y * PipePlug.PPM / 16));
    }

    public abstract void onHeadHit();
}
