/*
 * Movable object that watches for a pipe. On top of the shared Objects body, it adds a sensor edge
 * on one side, chosen by type, that only touches PIPE_BIT fixtures. Its texture strip is also
 * chosen by type. After OnTouchePipe(false), the next update destroys the body, and from then on
 * update and draw do nothing.
 */
package com.pelneno.pipeplug.Sprites.MoveObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

public class Feline extends Objects {

    private TextureRegion felineStand;
    private TextureRegion felineMove;
    private boolean isClose;
    private boolean isDestroyed;

    public Feline (PlayScreen screen, float x, float y, String type){
        super(screen, x, y, type);
        // type builds the atlas name, so each facing has its own strip; the cell at 0 is the still
        // frame and the cell at 16 is the moving frame.
        felineStand = new TextureRegion(screen.getAtlas().findRegion("feline_"+type), 0, 0, 16, 16);
        felineMove = new TextureRegion(screen.getAtlas().findRegion("feline_"+type), 16, 0, 16, 16);

        setBounds(getX(), getY(), 0.32f, 0.32f);

        setRegion(felineStand);
        isClose = false;
        isDestroyed = false;
    }

    @Override
    protected void defineObject(String type) {
        // This runs from the Objects constructor, so the sensor is added before this class's own
        // fields are set.
        defineBody(8, 8);
        FixtureDef fdef = new FixtureDef();
        EdgeShape handF = new EdgeShape();
        // sensor edge on the side the feline faces
        if(type.equals("left"))
            handF.set(new Vector2(-0.22f, -0.04f), new Vector2(-0.22f, 0.04f));
        else if(type.equals("right"))
            handF.set(new Vector2(0.22f, -0.04f), new Vector2(0.22f, 0.04f));
        else if(type.equals("down"))
            handF.set(new Vector2(-0.04f, -0.22f), new Vector2(0.04f, -0.22f));
        else if(type.equals("up"))
            handF.set(new Vector2(-0.04f, 0.22f), new Vector2(0.04f, 0.22f));
        fdef.shape = handF;
        fdef.filter.categoryBits = PipePlug.FELINE_BIT;
        fdef.filter.maskBits = PipePlug.PIPE_BIT;
        // As a sensor, the edge reports pipe contacts without pushing the feline.
        fdef.isSensor = true;
        body.createFixture(fdef).setUserData(this);
    }

    public TextureRegion getFrame(){
        TextureRegion region;
        if(body.getLinearVelocity().x == 0)
            region = felineStand;
        else
            region = felineMove;

        return region;
    }

    @Override
    public void update(float dt) {
        // A destroyed body is freed memory, or another body's once the world reuses it.
        if(isDestroyed)
            return;
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
        setRegion(getFrame());
        setChange();
        // The body is destroyed only once. isDestroyed then stops these updates and hides the
        // sprite.
        if(isClose && !isDestroyed) {
            world.destroyBody(body);
            isDestroyed = true;
        }
    }

    @Override
    public void draw(Batch batch){
        if(!isDestroyed)
            super.draw(batch);
    }
    /**
     * Only a false value acts: it marks the feline to close, and a true value never clears that
     * mark. The body is therefore destroyed on the next update after the first false.
     */
    public void OnTouchePipe(boolean value){
        if(!value)
            isClose = true;
    }
}
