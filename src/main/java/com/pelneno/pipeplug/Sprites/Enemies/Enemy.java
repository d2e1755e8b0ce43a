/*
 * Base for enemy sprites. The constructor stores the world and screen, sets the sprite position
 * and lets the subclass build b2body through defineEnemy. It then picks a patrol velocity of 0.8
 * from type, vertical for "v" and horizontal for "h", and leaves the body inactive.
 */
package com.pelneno.pipeplug.Sprites.Enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.pelneno.pipeplug.Screens.PlayScreen;

public abstract class Enemy extends Sprite {

    protected World world;
    protected PlayScreen screen;
    public Body b2body;
    public Vector2 velocity;

    public Enemy(PlayScreen screen, float x, float y, String type){
        this.world = screen.getWorld();
        this.screen = screen;
        setPosition(x, y);
        // Runs inside this constructor, before subclass field initialisers, so defineEnemy can
        // rely only on world, screen and the position set above.
        defineEnemy();
        if(type.equals("v"))
            velocity = new Vector2(0, 0.8f);
        else if(type.equals("h"))
            velocity = new Vector2(0.8f, 0);
        b2body.setActive(false);
    }

    protected abstract void defineEnemy();
    public abstract void hitOnHead();
    public abstract void update(float dt);

    /**
     * Negates only the nonzero parts, so (0.8, 0) becomes (-0.8, 0).
     */
    public void reverseVelocity(){
        if(velocity.x != 0)
            velocity.x = -velocity.x;
        if(velocity.y != 0)
            velocity.y = -velocity.y;
    }
}
