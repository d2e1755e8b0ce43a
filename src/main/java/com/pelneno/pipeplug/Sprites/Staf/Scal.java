package com.pelneno.pipeplug.Sprites.Staf;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;

/* Класс для создания шкал на экране игры */
public class Scal extends Staf {
    private TextureRegion scalRegion; // графический образ шкалы

    /**
     * defineStaf has already run inside super(), so the bodies exist before the sprite bounds are
     * set here.
     */
    public Scal(PlayScreen screen, float x, float y, String type, String size) {
        super(screen, x, y, type, size);
        // проверка размера шкалы и установка ее параметров
        if (size.equals("mini")) {
            scalRegion = new TextureRegion(screen.getAtlas().findRegion("miniscal"), 0, 0, 16, 16);
            setBounds(getX(), getY(), 0.32f, 0.32f);
        } else if (size.equals("big")) {
            scalRegion = new TextureRegion(screen.getAtlas().findRegion("bigscal"), 0, 0, 32, 16);
            setBounds(getX(), getY(), 0.64f, 0.32f);
        }
        setRegion(scalRegion);
    }

    @Override
    protected void defineStaf(String type, String size) {
        // определение тела шкалы
        BodyDef bdef = new BodyDef();
        if (size.equals("mini")) {
            // The body x is shifted right by half the sprite width: 0.16 for the 0.32-wide mini,
            // 0.32 for the 0.64-wide big.
            bdef.position.set(getX() + 0.16f, getY());
        } else if (size.equals("big")) {
            bdef.position.set(getX() + 0.32f, getY());
        }
        bdef.type = BodyDef.BodyType.DynamicBody;
        // The same BodyDef is reused, so the dynamic and kinematic bodies start at the same point.
        body = world.createBody(bdef);
        bdef.type = BodyDef.BodyType.KinematicBody;
        bodyK = world.createBody(bdef);
        // определение фиксирующихся объектов
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        if (size.equals("mini")) {
            // setAsBox takes half extents, so 0.16 gives a 0.32-wide box matching the sprite,
            // 0.088 thick.
            shape.setAsBox(0.16f, 0.044f);
        } else if (size.equals("big")) {
            shape.setAsBox(0.32f, 0.044f);
        }
        fdef.shape = shape;
        fdef.filter.categoryBits = PipePlug.STAF_BIT;
        fdef.filter.maskBits = PipePlug.BEAR_BIT | PipePlug.OBJECT_BIT | PipePlug.BEAR_LEG_BIT;
        bodyK.createFixture(fdef).setUserData(this);

        // The sensor edges are thin boxes: Box2D finds no contact between two edge shapes, and the
        // sensors of two scals must touch each other.
        PolygonShape edgeShape = new PolygonShape();
        if (type.equals("v")) {
            // For "v" the sensor edges lie across the path at y = ±0.32; for "h" they stand at x =
            // ±0.44.
            edgeShape.setAsBox(0.08f, 0.01f, new Vector2(0, 0.32f), 0);
        } else if (type.equals("h")) {
            edgeShape.setAsBox(0.01f, 0.04f, new Vector2(0.44f, 0), 0);
        }
        fdef.shape = edgeShape;
        fdef.isSensor = true;
        fdef.filter.categoryBits = PipePlug.STAF_BIT;
        // The mask includes STAF_BIT, so these sensors also touch other scals.
        fdef.filter.maskBits = PipePlug.GROUND_BIT | PipePlug.STAF_BIT;
        body.createFixture(fdef).setUserData(this);

        if (type.equals("v")) {
            edgeShape.setAsBox(0.08f, 0.01f, new Vector2(0, -0.32f), 0);
        } else if (type.equals("h")) {
            edgeShape.setAsBox(0.01f, 0.04f, new Vector2(-0.44f, 0), 0);
        }
        fdef.shape = edgeShape;
        fdef.isSensor = true;
        fdef.filter.categoryBits = PipePlug.STAF_BIT;
        // The mask set above is still in fdef and carries over to this fixture.
        body.createFixture(fdef).setUserData(this);
        // Without this the dynamic body would fall. It must move only by the velocity set in
        // update.
        body.setGravityScale(0);
    }

    @Override
    public void update(float dt) {
        // изменение положения шкалы на экране
        body.setLinearVelocity(velocity);
        // Both bodies get the same velocity every frame so they stay together. The sprite follows
        // the kinematic one.
        bodyK.setLinearVelocity(velocity);
        setPosition(bodyK.getPosition().x - getWidth() / 2, bodyK.getPosition().y - getHeight() / 2);
    }
}
