package com.pelneno.pipeplug.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelneno.pipeplug.MyAssets.MyManager;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Scenes.Controller;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Sprites.Bear;
import com.pelneno.pipeplug.Sprites.Enemies.Enemy;
import com.pelneno.pipeplug.Sprites.MoveObjects.Objects;
import com.pelneno.pipeplug.Sprites.Staf.Staf;
import com.pelneno.pipeplug.Sprites.TileObjects.Pipe;
import com.pelneno.pipeplug.Tools.B2WorldCreator;
import com.pelneno.pipeplug.Tools.UpdatePrefs;
import com.pelneno.pipeplug.Tools.WorldContactListener;

public class PlayScreen implements Screen {

    /**motor*/
    private PipePlug 	game;

    /**asset manager*/
    public static MyManager myManager;
    /**
     * manage ennemy, scals, feline, horizontal brick
     */
    private TextureAtlas atlas;

    /**simple camera*/
    private OrthographicCamera gamecam;

    /**view of the game*/
    private Viewport gamePort;

    /**take the map file*/
    protected TmxMapLoader maploader;

    /**previous loader but with map*/
    private TiledMap map;

    /**object to render tiledMap*/
    private OrthogonalTiledMapRenderer renderer;

    /**middle of the camera*/
    private float posCamX,posCamY;

    /**world of physics*/
    private World world;

    /**copy of world for debugging (test)*/
    private Box2DDebugRenderer b2dr;

    /**create and remove box2D object*/
    private B2WorldCreator creator;

    /**graphic inforamtion : live, time, coins... */
    private Hud hud;

    /**control player*/
    private Controller controller;

    /**player*/
    private Bear player;

    /**music*/
    private Music music;


    /**
     * constructor
     * @param game PipePlug object
     */
    public PlayScreen(PipePlug game){
        this.game = game;
        atlas = new TextureAtlas("sprites/bear_enemies_objects.atlas");

        gamecam = new OrthographicCamera();
        // The viewport is in world units. With the map unit scale of 0.02 below, 5.44 x 2.88 shows
        // 272 x 144 map pixels.
        gamePort = new StretchViewport(PipePlug.V_WIDTH / PipePlug.PPM,PipePlug.V_HEIGHT / PipePlug.PPM, gamecam);

        maploader = new TmxMapLoader();
        // The map file name comes from the current level number, so level 3 loads
        // "levels/level3.tmx".
        map = maploader.load("levels/level"+PipePlug.level_now+".tmx");
        // The "dark" layer stays hidden until gameOver shows it when time runs out.
        map.getLayers().get("dark").setVisible(false);
        renderer = new OrthogonalTiledMapRenderer(map,1 / PipePlug.PPM);

        // These are half the viewport (2.72 and 1.44). They set the camera's start position and
        // the thresholds in cameraUpdate.
        posCamX = gamePort.getWorldWidth() / 2;
        posCamY = gamePort.getWorldHeight() / 2;
        gamecam.position.set(posCamX, posCamY, 0);

        // The "background0" layer must have a "Time" property holding an integer, or parseInt
        // throws.
        int time = Integer.parseInt(map.getLayers().get("background0").getProperties().get("Time").toString());

        // The spawn point defaults to (3, 5) when the layer has no X or Y. The values are parsed
        // as integers, so a decimal value throws.
        float xPos,YPos;
        if(map.getLayers().get("background0").getProperties().containsKey("X"))
            xPos = Integer.parseInt(map.getLayers().get("background0").getProperties().get("X").toString());
        else
            xPos = 3;
        if(map.getLayers().get("background0").getProperties().containsKey("Y"))
            YPos = Integer.parseInt(map.getLayers().get("background0").getProperties().get("Y").toString());
        else
            YPos = 5;

        world = new World(new Vector2(0,-10f), true); //the last parameter allows bodies to sleep
        b2dr = new Box2DDebugRenderer();//use to debug (test)
        creator = new B2WorldCreator(this);

        hud = new Hud(game.batch,time);

        controller = new Controller(game.batch);

        //load assets
        myManager = new MyManager();

        //create player
        player = new Bear(this,xPos,YPos);

        //create contact listener
        world.setContactListener(new WorldContactListener());

        //music
        if(UpdatePrefs.isMusicAllow()) {
            // music is only assigned when music is allowed, and every later use checks the same
            // flag first.
            music = myManager.getLoaded().get("music/song_level1.ogg", Music.class);
            music.setLooping(true);
            music.play();
        }

    }

    /**
     * to get Atlas to another class
     * @return atlas
     */
    public TextureAtlas getAtlas(){
        return atlas;
    }

    /**
     * to perform different action when click on control button
     */
    public void handleInput(){
        // Input is ignored once the bear is dead.
        if(player.currentState != Bear.State.DEAD) {

            //change positon
            if (controller.isUpPressed())
                if (player.b2body.getLinearVelocity().y == 0)
                    player.b2body.applyLinearImpulse(new Vector2(0, 4.6f), player.b2body.getWorldCenter(), true);


            // The 0.1 impulse is only added while speed is at most 2, which caps running speed
            // near 2 units/s in each direction.
            if (controller.isRightPressed() && player.b2body.getLinearVelocity().x <= 2)
                player.b2body.applyLinearImpulse(new Vector2(0.1f, 0), player.b2body.getWorldCenter(), true);

            if (controller.isLeftPressed() && player.b2body.getLinearVelocity().x >= -2)
                player.b2body.applyLinearImpulse(new Vector2(-0.1f, 0), player.b2body.getWorldCenter(), true);

            if (controller.isDownPressed())
                player.fire();
        }
    }

    /**
     * update all sprites
     * @param dt delta time
     */
    public void updateSprites(float dt){
        //call update for the scals
        for (Staf scals:creator.getScals()) {
            scals.update(dt);
        }

        //call update for the item
        for (Objects items:creator.getItems()) {
            items.update(dt);
        }

        //call update for the boxes
        for (Objects boxs:creator.getBoxs()) {
            boxs.update(dt);
        }

        //call update for the felines
        for (Objects felines:creator.getFelines()) {
            felines.update(dt);
        }

        //call update for the Birds
        for (Enemy enemy:creator.getBirds()) {
            enemy.update(dt);
            // Birds start simulating only when their x is within 4.48 units ahead of the player.
            // Nothing here deactivates them again.
            if(enemy.getX() < player.getX() + 4.48f)
                enemy.b2body.setActive(true);
        }
    }

    /**
     * draw all sprites
     * @param batch SpriteBatch
     */
    public void drawSprites(Batch batch){
        //call draw for the enemy
        for (Enemy enemy:creator.getBirds()) {
            enemy.draw(batch);
        }

        //call draw for the boxes
        for (Objects objects:creator.getBoxs()) {
            objects.draw(batch);
        }

        for (Objects objects:creator.getFelines()) {
            objects.draw(batch);
        }

        for (Objects items:creator.getItems()) {
            items.draw(batch);
        }

        for (Staf scals:creator.getScals()) {
            scals.draw(batch);
        }
    }

    /**
     * update position of the camera
     */
    public void cameraUpdate(){
        //allows for the gamecam to follow player
        if(player.currentState != Bear.State.DEAD){
            // The camera follows x only after the player passes half the view width, so it never
            // scrolls left of the start.
            if(player.b2body.getPosition().x > posCamX)
                gamecam.position.x = player.b2body.getPosition().x;
            // Vertically the camera jumps by half the view height (1.44) when the player leaves
            // that band around its center.
            if(player.b2body.getPosition().y > gamecam.position.y + posCamY)
                gamecam.position.y += posCamY;
            if(player.b2body.getPosition().y < gamecam.position.y - posCamY)
                gamecam.position.y -= posCamY;
        }
    }

    /**
     * update all with delta time
     * @param dt delta time
     */
    public void update(float dt){
        handleInput();

        //timeStep : amount of simulation in seconds to process
        //then velocity iterations and position iterations
        world.step(1/60f,6,2);

        updateSprites(dt);

        player.update(dt);

        hud.update(dt);

        cameraUpdate();

        gamecam.update();
        renderer.setView(gamecam);
    }

    /**
     * return world
     * @return the world
     */
    public World getWorld(){
        return world;
    }

    /**
     * return map
     * @return map
     */
    public TiledMap getMap(){
        return map;
    }


    /**
     * see if player lose or win and stop move
     * @return true if player lose
     */
    public boolean gameOver(){
        boolean result = false;
        // When time reaches zero the bear is marked dead and the dark layer is shown. Game over is
        // only reported once the bear has been in its DEAD state for 5 s.
        if(Hud.timeLeft.intValue() == 0 || Bear.bearIsDead){
            if(Hud.timeLeft.intValue() == 0){
                Bear.bearIsDead = true;
                map.getLayers().get("dark").setVisible(true);
            }
            if(player.currentState == Bear.State.DEAD && player.getStateTimer() > 5){
                result = true;
            }
        }
        return result;
    }

    /**
     * return true if player won
     * @return true if player won
     */
    public boolean gameWin(){
        boolean won = false;
        if(Pipe.pipesIsClosed){
            // The saved level advances on each call that sees the pipes closed.
            UpdatePrefs.updateLevel();
            won = true;
        }
        return won;
    }

    /**
     * change the screen
     */
    public void setScreens(){
        if(gameOver()){
            if(UpdatePrefs.isMusicAllow())
                music.stop();
            dispose();
            game.setScreen(new GameOverScreen(game));
            return;
        }
        if(gameWin()){
            if(UpdatePrefs.isMusicAllow())
                music.stop();
            dispose();
            game.setScreen(new ScoresScreen(game));
            return;
        }
        // Controller codes: 0 resumes music, 1 restarts the level, 2 opens the menu, 3 pauses
        // music.
        switch(controller.choix){
            case 0:
                if(UpdatePrefs.isMusicAllow() && !music.isPlaying())
                    music.play();
                break;
            case 1:
                dispose();
                game.setScreen(new PlayScreen(game));
                break;
            case 2:
                dispose();
                game.setScreen(new MenuScreen(game));
                break;
            case 3:
                if(UpdatePrefs.isMusicAllow())
                    music.pause();
                break;
        }
    }

    //life cycle
    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        //separate our update logic from render
        if(!Controller.isPaused)
            update(delta);//update our game

        //Clear game screen with black
        Gdx.gl.glClearColor(0, 0, 0, 1);
        //clears a screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        renderer.render();

        game.batch.setProjectionMatrix(gamecam.combined);
        game.batch.begin();
        player.draw(game.batch);//draw bear
        drawSprites(game.batch);
        game.batch.end();

        //set our batch to now draw what the Hud camera sees
        game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
        hud.stage.draw();
        controller.draw();

        //switch screen if needed
        setScreens();
    }

    @Override
    public void resize(int width, int height) {
        gamePort.update(width,height);
        controller.resize(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Runs before every switch away from this screen, because setScreen only hides it.
        map.dispose();
        renderer.dispose();
        world.dispose();
        b2dr.dispose();
        hud.dispose();
        myManager.dispose();
        controller.dispose();
        atlas.dispose();
    }
}
