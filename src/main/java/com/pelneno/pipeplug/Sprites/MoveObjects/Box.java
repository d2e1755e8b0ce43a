/*
 * Pushable crate. Objects builds its physics body, and each update re-centres the sprite on that
 * body. The sprite shows the second 16x16 cell of the box strip while the body moves sideways and
 * the first cell otherwise. Each update then applies any pending dynamic/static switch through
 * setChange.
 */
package com.pelneno.pipeplug.Sprites.MoveObjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelneno.pipeplug.Screens.PlayScreen;

public class Box extends Objects{

    private TextureRegion boxStand;
    private TextureRegion boxMove;

    public Box (PlayScreen screen, float x, float y, String type){
        super(screen, x, y, type);
        boxStand = new TextureRegion(screen.getAtlas().findRegion("box"), 0, 0, 16, 16);
        boxMove = new TextureRegion(screen.getAtlas().findRegion("box"), 16, 0, 16, 16);

        setBounds(getX(), getY(), 0.32f, 0.32f);

        setRegion(boxStand);
    }

    @Override
    protected void defineObject(String type) {
        // Half-extents of 8 by 8 pixels over PPM give a 16x16 box.
        defineBody(8, 8);
    }

    public TextureRegion getFrame(){
        TextureRegion region;
        if(body.getLinearVelocity().x == 0)
            region = boxStand;
        else
            region = boxMove;

        return region;
    }

    @Override
    public void update(float dt) {
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);
        setRegion(getFrame());
        setChange();
    }
}
