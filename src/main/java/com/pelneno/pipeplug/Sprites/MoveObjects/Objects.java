/*
 * Shared base for movable map objects. The constructor places the sprite, then calls the
 * subclass's defineObject, which in the shown subclasses calls defineBody to build a dynamic body
 * at that spot. OnPushing records whether the body should be dynamic or static. setChange, called
 * from a subclass update, then applies that state to the body once.
 */
package com.pelneno.pipeplug.Sprites.MoveObjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

public abstract class Objects extends Sprite {

    protected World world;
    protected TiledMap map;
    public String type;
    protected PlayScreen screen;
    protected Body body;
    protected boolean setToMove, isChanged;
    protected boolean isReady;

    public Objects(PlayScreen screen, float x, float y, String type){
        this.world = screen.getWorld();
        this.map = screen.getMap();
        setPosition(x, y);
        // Runs before this constructor finishes and before subclass fields are set, so
        // defineObject may use only world, map and the position.
        defineObject(type);
        // Objects start dynamic, with no switch pending.
        setToMove = true;
        isChanged = true;
        isReady = true;
    }

    protected abstract void defineObject(String type);

    public void defineBody(float width, float height){
        BodyDef bdef = new BodyDef();
        // The body sits 0.16 to the right of the sprite's x, which is half of the 0.32 sprite
        // width the subclasses set.
        bdef.position.set(getX() + 0.16f, getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bdef);

        // filter values are collision category and mask bits
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / PipePlug.PPM, height / PipePlug.PPM);
        fdef.shape = shape;
        fdef.filter.categoryBits = PipePlug.OBJECT_BIT;
        fdef.filter.maskBits = PipePlug.BEAR_BIT | PipePlug.STAF_BIT | PipePlug.BEAR_HEAD_BIT | PipePlug.BEAR_LEG_BIT
                | PipePlug.ITEM_BIT | PipePlug.OBJECT_BODY_BIT;
        // The box meets the bear's fixtures, STAF_BIT, items and other objects' round bodies. The
        // 0.148 circle meets ground, diamonds and other objects' boxes, so objects rest on the
        // ground by their circle.
        body.createFixture(fdef).setUserData(this);

        CircleShape bodyObj = new CircleShape();
        bodyObj.setRadius(0.148f);
        fdef.shape = bodyObj;
        fdef.filter.categoryBits = PipePlug.OBJECT_BODY_BIT;
        fdef.filter.maskBits = PipePlug.GROUND_BIT | PipePlug.DIAMOND_BIT | PipePlug.OBJECT_BIT;
        body.createFixture(fdef).setUserData(this);

        body.setGravityScale(0.80f);
    }

    public abstract void update(float dt);

    /**
     * Box2D does not allow changing a body's type while the world is stepping, so OnPushing only
     * records the wish and the change happens here, from update. Example: OnPushing(false) on a
     * dynamic object sets isChanged to false. The next setChange makes the body static and sets
     * isChanged back to true, so later calls do nothing until the wish changes again.
     */
    public void setChange(){
        if(setToMove && !isChanged) {
            body.setType(BodyDef.BodyType.DynamicBody);
            isChanged = true;
        }
        else if(!setToMove && !isChanged) {
            body.setType(BodyDef.BodyType.StaticBody);
            isChanged = true;
        }
    }

    public void OnPushing(boolean value){
        if(setToMove != value) {
            isChanged = false;
            setToMove = value;
        }
    }

    public void hitItem(Vector2 vector2){
        body.applyLinearImpulse(vector2, body.getWorldCenter(), true);
    }
}
