package com.pelneno.pipeplug.Sprites.Weapons;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

/* Класс для создания стрел */
public class Arrow extends Sprite {
    public Body b2body; // основное тело
    protected PlayScreen screen; // текущий экран
    private World world; // игровой мир
    private TextureRegion arrowRegion; // графический образ стрелы
    private boolean arrowRight; // флаг, движется ли стрела направо или нет
    private float stateTime; // время, прошедшее с начала движения
    private boolean destroyed; // флаг "уничтожена"
    private boolean setToDestroy; // флаг "подлежит уничтожению"

    public Arrow(PlayScreen screen, float x, float y, boolean arrowRight) {
        this.arrowRight = arrowRight;
        this.screen = screen;
        world = screen.getWorld();
        // установка свойств стрелы
        arrowRegion = new TextureRegion(screen.getAtlas().findRegion("arrow"), 0, 0, 16, 16);
        setRegion(getFrame());
        setBounds(x, y, 0.32f, 0.32f);
        // Box2D cannot create bodies while the world is stepping. In that case no body is made
        // here.
        if (!world.isLocked()) {
            defineArrow();
        }
    }

    public void defineArrow() {
        // определение тела стрелы
        BodyDef bdef = new BodyDef();
        // The body starts 0.24 ahead of the sprite in the direction of flight.
        bdef.position.set(arrowRight ? getX() + 0.24f : getX() - 0.24f, getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        bdef.gravityScale = 0;
        b2body = world.createBody(bdef);

        // определение фикстур тела
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.14f, 0.06f);
        fdef.friction = 0f;
        fdef.filter.categoryBits = PipePlug.ARROW_BIT;
        fdef.filter.maskBits = PipePlug.GROUND_BIT | PipePlug.ENEMY_BIT | PipePlug.OBJECT_BIT;
        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);
        // At 2 units per second over the 2-second lifetime in update, an arrow covers about 4
        // units.
        b2body.setLinearVelocity(new Vector2(arrowRight ? 2 : -2, 0));
    }

    public void update(float dt) {
        // обновление свойств и позиции стрелы
        stateTime += dt;
        // After destruction the sprite stays at its last position.
        if (!destroyed)
            setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 2);
        // уничтожение стрелы, если она "долетела"
        if ((stateTime > 2 || setToDestroy) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }
    }

    public void setToDestroy() {
        setToDestroy = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public TextureRegion getFrame() {
        TextureRegion region = arrowRegion;
        // если стрела летит вправо, изображение отражается по горизонтали
        if (arrowRight) {
            // This flips arrowRegion itself, not a copy, so each call toggles the image again. It
            // is called once, in the constructor.
            region.flip(true, false);
        }
        return region;
    }
}
