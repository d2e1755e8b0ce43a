/*
 * Player character: a Box2D dynamic body with body, feet and head fixtures, and a sprite whose
 * texture region follows the body's state. Each update moves the sprite onto the body. getState
 * derives a State from the dead flag, the touch flag and the body's velocity, and getFrame picks
 * the matching region, turns it to face the run direction and advances stateTimer. isTouchObject
 * and isTouchStaf set flags that getState reads, while hit and hitItem change lives or push the
 * body. fire spawns Arrow objects, which update and draw alongside the bear until they report
 * destroyed.
 */
package com.pelneno.pipeplug.Sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Sprites.Weapons.Arrow;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

public class Bear extends Sprite {

    public enum State {STANDING, RUNNING, JUMPING, PUSHING_STAND, PUSHING_MOVE, DEAD}

    public State currentState;
    public State previousState;
    /**
     * Static, so one value is shared by every Bear; the constructor resets it to false, and hit
     * sets it true on the last life.
     */
    public static boolean bearIsDead;

    private TextureRegion bearDead;
    private TextureRegion bearStand;
    private TextureRegion pushingStand;
    private Animation<TextureRegion> bearRun;
    private Animation<TextureRegion> bearJump;
    private Animation<TextureRegion> pushingMove;
    /**
     * Seconds spent in the current state; getFrame resets it to 0 on a state change, so each
     * animation restarts from its first frame.
     */
    private float stateTimer;
    /**
     * Facing direction, also passed to each new Arrow; the constructor sets it, so it is never
     * null here.
     */
    private Boolean runningRight;
    public boolean isPushing;
    private boolean isTouch;
    public World world;
    public Body b2body;
    private PlayScreen screen;

    private Array<Arrow> arrows;

    public Bear (PlayScreen screen, float x, float y){
        super(screen.getAtlas().findRegion("bear_stand"));
        this.screen = screen;
        this.world = screen.getWorld();
        this.runningRight = true;
        isPushing = false;
        bearIsDead = false;
        this.isTouch = false;

        // One list is cleared and refilled for each animation, and each strip is cut into 16x16
        // cells at x = 0, 16, 32. Run and push-move get three frames, and jump gets two.
        Array<TextureRegion> frames = new Array<TextureRegion>();

        frames.clear();
        for(int i = 0; i < 3; i++)
            frames.add(new TextureRegion(screen.getAtlas().findRegion("bear_run"), i * 16, 0, 16, 16));
        bearRun = new Animation(0.1f, frames);

        frames.clear();
        for(int i = 0; i < 2; i++)
            frames.add(new TextureRegion(screen.getAtlas().findRegion("bear_jump"), i * 16, 0, 16, 16));
        bearJump = new Animation(0.1f, frames);

        frames.clear();
        for(int i = 0; i < 3; i++)
            frames.add(new TextureRegion(screen.getAtlas().findRegion("push_move"), i * 16, 0, 16, 16));
        pushingMove = new Animation(0.1f, frames);

        bearStand = new TextureRegion(screen.getAtlas().findRegion("bear_stand"), 0, 0, 16, 16);
        pushingStand = new TextureRegion(screen.getAtlas().findRegion("push_stand"), 0, 0, 16, 16);
        bearDead = new TextureRegion(screen.getAtlas().findRegion("bear_dead"), 0, 0, 16, 16);

        defineBear(x, y);

        // The sprite is 0.32 by 0.32 world units; update re-centres it on the body each frame, so
        // the 0,0 origin here does not last.
        setBounds(0, 0, 0.32f, 0.32f);

        setRegion(bearStand);

        arrows = new Array<Arrow>();
    }

    public void update(float dt){
        // Centres the sprite on the body, lifted 0.02 units.
        setPosition(b2body.getPosition().x - getWidth() /2, b2body.getPosition().y - getHeight() /2 + 0.02f);
        setRegion(getFrame(dt));
        // Removing at i and then decrementing i keeps the loop from skipping the arrow that shifts
        // into slot i.
        for (int i = 0; i < arrows.size; i++) {
            Arrow ball = arrows.get(i);
            ball.update(dt);
            if (ball.isDestroyed())
                arrows.removeIndex(i--);
        }
    }

    public TextureRegion getFrame(float dt) {
        currentState = getState();

        TextureRegion region;
        // The jump animation does not loop, so it holds its last frame. Looping run uses frame
        // (int)(stateTimer / 0.1) % 3, so at stateTimer 0.25 it shows frame 2.
        switch(currentState){
            case JUMPING:
                region = bearJump.getKeyFrame(stateTimer);
                break;
            case RUNNING:
                region = bearRun.getKeyFrame(stateTimer, true);
                break;
            case PUSHING_MOVE:
                region = pushingMove.getKeyFrame(stateTimer, true);
                break;
            case PUSHING_STAND:
                region = pushingStand;
                break;
            case DEAD:
                region = bearDead;
                break;
            default:
                region = bearStand;
                break;
        }

        // Regions are shared fields, so the flip is stored on the region itself and persists
        // between calls. A region is flipped only when its flip disagrees with the wanted facing,
        // with a 0.2 dead zone on x velocity so small drift does not turn the bear.
        if((b2body.getLinearVelocity().x < -0.2 || !runningRight) && !region.isFlipX()){
            region.flip(true, false);
            runningRight = false;
        }
        else if((b2body.getLinearVelocity().x > 0.2 || runningRight) && region.isFlipX()){
            region.flip(true, false);
            runningRight = true;
        }

        stateTimer = currentState == previousState ? stateTimer + dt : 0;
        previousState = currentState;
        return region;
    }

    /**
     * Checks run in priority order: dead first, then the isTouch flag forcing STANDING, then any
     * nonzero vertical velocity meaning JUMPING, falling included. Only when y velocity is exactly
     * 0 does x velocity choose between the moving and still variants, pushing or not.
     */
    public State getState(){
        State testState = State.STANDING;

        if(bearIsDead)
            testState = State.DEAD;
        else if(isTouch) {
            testState = State.STANDING;
        }
        else if(b2body.getLinearVelocity().y == 0) {
            if(isPushing){
                if(b2body.getLinearVelocity().x != 0)
                    testState = State.PUSHING_MOVE;
                if(b2body.getLinearVelocity().x == 0)
                    testState = State.PUSHING_STAND;
            } else {
                if(b2body.getLinearVelocity().x != 0)
                    testState = State.RUNNING;
                if(b2body.getLinearVelocity().x == 0)
                    testState = State.STANDING;
            }
        }
        else
            testState = State.JUMPING;

        return testState;
    }

    public void defineBear(float x, float y){
        BodyDef bdef = new BodyDef();
        // x and y are multiplied by 16 before dividing by PipePlug.PPM, so callers pass positions
        // in 16-pixel cells rather than world units.
        bdef.position.set((x * 16 / PipePlug.PPM), (16 * y / PipePlug.PPM));
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bdef);

        // body fixture; filter values are collision category and mask bits
        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(0.08f);
        fdef.filter.categoryBits = PipePlug.BEAR_BIT;
        fdef.filter.maskBits = PipePlug.GROUND_BIT | PipePlug.DIAMOND_BIT | PipePlug.ENEMY_BIT | PipePlug.ENEMY_HEAD_BIT
                | PipePlug.OBJECT_BIT | PipePlug.STAF_BIT | PipePlug.ITEM_BIT;
        fdef.shape = shape;
        // Every fixture carries this Bear as user data, so code that reads a fixture's user data
        // gets back to the bear.
        b2body.createFixture(fdef).setUserData(this);

        // feet fixture
        shape.setRadius(0.05f);
        // Reusing the same CircleShape works because Box2D copies the shape into each fixture when
        // it is created. The feet circle sits 0.08 below centre, at the bottom edge of the body
        // circle.
        shape.setPosition(new Vector2(0, -0.08f));
        fdef.filter.categoryBits = PipePlug.BEAR_LEG_BIT;
        fdef.filter.maskBits = PipePlug.GROUND_BIT | PipePlug.OBJECT_BIT | PipePlug.STAF_BIT;
        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);

        EdgeShape head = new EdgeShape();
        head.set(new Vector2(-0.1f, 0.26f), new Vector2(0.1f, 0.26f));
        fdef.filter.categoryBits = PipePlug.BEAR_HEAD_BIT;
        fdef.filter.maskBits = PipePlug.OBJECT_BIT;
        fdef.shape = head;
        // isSensor is set only after the first two fixtures are built. The body and feet stay
        // solid, while the head edge, 0.26 above centre, only reports contacts with objects.
        fdef.isSensor = true;
        b2body.createFixture(fdef).setUserData(this);
    }

    public float getStateTimer(){
        return stateTimer;
    }

    /**
     * On the last life the bear dies: each fixture gets a filter whose mask is
     * PipePlug.NOTHING_BIT, and an upward impulse of 4 throws it up. Otherwise a life is lost and
     * an impulse of (2, 2.5) knocks it toward positive x and up.
     */
    public void hit(){
        if(Hud.lifeLeft == 1){
            Hud.addLife(-1);
            bearIsDead = true;
            Filter filter = new Filter();
            filter.maskBits = PipePlug.NOTHING_BIT;

            for(Fixture fixture : b2body.getFixtureList())
                fixture.setFilterData(filter);

            b2body.applyLinearImpulse(new Vector2(0, 4f), b2body.getWorldCenter(), true);
            if(UpdatePrefs.isSoundAllow())
                PlayScreen.myManager.getLoaded().get("sounds/game_over.wav", Sound.class).play();
        }
        else {
            Hud.addLife(-1);
            b2body.applyLinearImpulse(new Vector2(2f, 2.5f), b2body.getWorldCenter(), true);
        }
    }

    /**
     * Sets isPushing, which getState reads to choose between the pushing states and the plain
     * ones.
     */
    public void isTouchObject(boolean value){
        isPushing = value;
    }

    public void hitItem(Vector2 vector){
        b2body.applyLinearImpulse(vector, b2body.getWorldCenter(), true);
    }

    /**
     * While this is true, getState reports STANDING unless the bear is dead, whatever the
     * velocity.
     */
    public void isTouchStaf(boolean value){
        isTouch = value;
    }

    /**
     * Needs Hud.arrowLeft above 0. The arrow starts at the body centre and takes the current
     * facing, then the shared count drops by one.
     */
    public void fire(){
        if(Hud.arrowLeft > 0) {
            if (UpdatePrefs.isSoundAllow())
                PlayScreen.myManager.getLoaded().get("sounds/arrow.wav", Sound.class).play();
            arrows.add(new Arrow(screen, b2body.getPosition().x, b2body.getPosition().y, runningRight));
            Hud.addArrow(-1);
        }
    }

    @Override
    public void draw(Batch batch){
        // Arrows are drawn after the bear, so they appear on top.
        super.draw(batch);
        for (Arrow ball : arrows)
            ball.draw(batch);
    }
}
