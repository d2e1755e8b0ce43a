/*
 * Jump pad: a short box with a sensor edge on top that meets the bear and other objects. vector2,
 * chosen by type, holds the impulse for this pad: straight up, or up with a sideways push of 2.
 * touchItem(true) plays a press animation once, and then the pad returns to its still frame.
 */
package com.pelneno.pipeplug.Sprites.MoveObjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

public class Item extends Objects{

    private TextureRegion itemStand;
    protected Array<TextureRegion> frames;
    private Animation<TextureRegion> actionAnimation;
    private float stateTime;
    private boolean isTouched;
    public Vector2 vector2;

    public Item (PlayScreen screen, float x, float y, String type){
        super(screen, x, y, type);
        itemStand = new TextureRegion(screen.getAtlas().findRegion("jump_" + type), 0, 0, 16, 16);

        frames = new Array<TextureRegion>();

        // Frames run 0, 1, 2 and then 2, 1, 0. Six frames at 0.06 s last 0.36 s, the same limit at
        // which getFrame ends the animation.
        for(int i = 0; i < 3; i++)
            frames.add(new TextureRegion(screen.getAtlas().findRegion("jump_" + type), i * 16, 0, 16, 16));
        for(int i = 2; i > -1; i--)
            frames.add(new TextureRegion(screen.getAtlas().findRegion("jump_" + type), i * 16, 0, 16, 16));

        actionAnimation = new Animation(0.06f, frames);

        setBounds(getX(), getY(), 0.32f, 0.32f);

        this.isTouched = false;

        if(type.equals("left"))
            vector2 = new Vector2(-2, 9.4f);
        else if(type.equals("right"))
            vector2 = new Vector2(2, 9.4f);
        else if(type.equals("up"))
            vector2 = new Vector2(0, 9.4f);
    }

    @Override
    protected void defineObject(String type){
        // Half-extents of 8 and 4 pixels make the body 16 wide and 8 tall; the sensor edge at y
        // 0.16 spans 0.24 across.
        defineBody(8, 4);
        FixtureDef fdef = new FixtureDef();
        EdgeShape head = new EdgeShape();
        head.set(new Vector2(-0.12f, 0.16f), new Vector2(0.12f, 0.16f));
        fdef.filter.categoryBits = PipePlug.ITEM_BIT;
        fdef.filter.maskBits = PipePlug.BEAR_BIT | PipePlug.OBJECT_BIT;
        fdef.shape = head;
        fdef.isSensor = true;
        fdef.restitution = 4;
        body.createFixture(fdef).setUserData(this);
    }

    @Override
    public void update(float dt){
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
        setRegion(getFrame(dt));
    }

    /**
     * Example at dt 0.016: after touchItem(true), stateTime grows on each call, and the
     * non-looping animation picks frame (int)(stateTime / 0.06), clamped to the last frame. Once
     * stateTime passes 0.36 it is reset to 0 and isTouched is cleared, so later calls show
     * itemStand until the next touch.
     */
    public TextureRegion getFrame(float dt){
        TextureRegion region = itemStand;
        if(isTouched && stateTime <= 1){
            stateTime += dt;
            region = actionAnimation.getKeyFrame(stateTime);
        }
        if(stateTime > 0.36f){
            stateTime = 0;
            isTouched = false;
        }
        return region;
    }

    public void touchItem(boolean value){
        this.isTouched = value;
    }
}
