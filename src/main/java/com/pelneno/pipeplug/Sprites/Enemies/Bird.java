package com.pelneno.pipeplug.Sprites.Enemies;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

/**
 * Flying enemy: moves at the velocity its type gives, turns at ground, hurts the bear on touch and
 * is knocked out by a jump on its head or an arrow.
 */
public class Bird extends Enemy {

    private Animation<TextureRegion> flyAnimation;
    private float stateTime;
    private boolean knockedOut;

    public Bird(PlayScreen screen, float x, float y, String type, String skin) {
        super(screen, x, y, type);
        // The atlas region is named after the skin, with its 16 px frames side by side.
        TextureRegion region = screen.getAtlas().findRegion(skin);
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int i = 0; i < region.getRegionWidth() / 16; i++)
            frames.add(new TextureRegion(region, i * 16, 0, 16, 16));
        flyAnimation = new Animation<TextureRegion>(0.2f, frames);

        setBounds(getX(), getY(), 0.32f, 0.32f);
        setRegion(frames.first());
    }

    @Override
    protected void defineEnemy() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bdef);
        // The bird flies at its velocity alone.
        b2body.setGravityScale(0);

        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(0.1f);
        fdef.filter.categoryBits = PipePlug.ENEMY_BIT;
        fdef.filter.maskBits = PipePlug.GROUND_BIT | PipePlug.BEAR_BIT | PipePlug.ARROW_BIT;
        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);

        // head edge above the body, which the bear lands on before it touches the body
        EdgeShape head = new EdgeShape();
        head.set(new Vector2(-0.1f, 0.14f), new Vector2(0.1f, 0.14f));
        fdef.filter.categoryBits = PipePlug.ENEMY_HEAD_BIT;
        fdef.filter.maskBits = PipePlug.BEAR_BIT;
        fdef.shape = head;
        b2body.createFixture(fdef).setUserData(this);
    }

    @Override
    public void update(float dt) {
        stateTime += dt;
        b2body.setLinearVelocity(velocity);
        setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 2);
        setRegion(flyAnimation.getKeyFrame(stateTime, true));
    }

    /**
     * The body is kept, since PlayScreen activates every bird each frame; with its mask bits cleared
     * it touches nothing any more.
     */
    @Override
    public void hitOnHead() {
        knockedOut = true;
        Filter filter = new Filter();
        filter.maskBits = PipePlug.NOTHING_BIT;
        for (Fixture fixture : b2body.getFixtureList())
            fixture.setFilterData(filter);
        // Zeroed rather than only stopped: the hit's own collision would push the body on.
        velocity.setZero();
        if (UpdatePrefs.isSoundAllow())
            PlayScreen.myManager.getLoaded().get("sounds/hitBirdUp.wav", Sound.class).play();
    }

    @Override
    public void draw(Batch batch) {
        if (!knockedOut)
            super.draw(batch);
    }
}
