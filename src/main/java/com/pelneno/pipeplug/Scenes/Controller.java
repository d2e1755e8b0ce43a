/*
 * Provides the on-screen touch controls and the pause menu as a scene2d Stage, with its own
 * FitViewport at the game's virtual resolution, and makes that stage the input processor. Touch
 * listeners on the button images, and a keyboard listener for the D-pad keys, set shared pressed
 * flags that the game polls each frame through the is...Pressed methods. The pause button swaps
 * the control tables for the menu table and sets isPaused and choix. The menu buttons then write
 * choix for the caller to act on, and dispose releases the stage, skin and button textures.
 */
package com.pelneno.pipeplug.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelneno.pipeplug.PipePlug;

public class Controller implements Disposable {

    Viewport viewport;

    private  Skin skin;
    /** The buttons' textures; the stage and skin don't own them, so dispose frees them. */
    private final Array<Texture> textures = new Array<>();

    /**
     * Set by the touch listeners and the D-pad keys and read by the polling methods below; each is
     * true while its button or key is held.
     */
    boolean upPressed, downPressed, leftPressed, rightPressed, pausePressed;


    private Image pauseImg;

    //size de bouton au set
    private final float SIZE_UP = 33;
    private final float SIZE_DOWN = 32;
    private final float SIZE_B_UP=14;
    private final float SIZE_B_DOWN=12;

    /**
     * Static so other code can see the pause state without a reference to this instance; each new
     * Controller resets it to false.
     */
    public  static boolean isPaused;

    public Stage stage;
    private Table table0, table1, table2;
    /**
     * The up and down flags as seen at the previous poll, used by isUpPressed and isDownPressed to
     * report each press only once.
     */
    boolean activeTouch = false, activeTouchDown=false;

    /**
     * Menu state read by the caller: 0 while playing, 3 once paused, 1 after Restart and 2 after
     * Quit.
     */
    public int choix = 0;


    public Controller(SpriteBatch sb){
        isPaused = false;
        //crate a viewport to  world units

        //camera used to show viewport ort
        viewport =new FitViewport(PipePlug.V_WIDTH,PipePlug.V_HEIGHT,new OrthographicCamera());

        //the stage create and assign on viewport
        stage=new Stage(viewport,sb);
        //listener contrôleur
        stageListener();

        // Routes touches and keys to this stage so the listeners below receive them; it replaces
        // whatever input processor was set before.
        Gdx.input.setInputProcessor(stage);


        //table to organize button
        table0 =new Table().top().right();
        // table1 lays the movement buttons along the bottom edge and table2 centers the pause
        // menu; table2 is not put on the stage until the game is paused.
        table1 =new Table().bottom().padBottom(0);
        table2 = new Table().center();


        // we want the table0,1,2 fill all viewport  screen
        table0.setFillParent(true);
        // Filling the parent gives each table the stage's full size, so its top, bottom or center
        // alignment is relative to the whole viewport.
        table1.setFillParent(true);
        table2.setFillParent(true);

        //controller button
        controllerButton();

        //pause button
        pauseButton();
        //pause menu
        pauseMenu();

        // button stage

        stage.addActor(table0);
        stage.addActor(table1);

    }

    /**
     * Adds the keyboard listener that mirrors the touch buttons with the D-pad keys. The listener
     * is attached to the stage itself, and stage.clear removes it, so every swap between controls
     * and menu calls this again.
     */
    public void stageListener(){
        // listener to stage
        stage.addListener(new InputListener(){
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Other keys fall through and change nothing, but returning true still marks every
                // key event as handled.
                switch (keycode){
                    case Input.Keys.DPAD_UP:
                        upPressed=true;
                        break;
                    case Input.Keys.DPAD_DOWN:
                        downPressed=true;
                        break;
                    case Input.Keys.DPAD_LEFT:
                        leftPressed=true;
                        break;
                    case Input.Keys.DPAD_RIGHT:
                        rightPressed=true;
                        break;
                }
                return true;
            }

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                switch (keycode){
                    case Input.Keys.DPAD_UP:
                        upPressed=false;
                        break;
                    case Input.Keys.DPAD_DOWN:
                        downPressed=false;
                        break;
                    case Input.Keys.DPAD_LEFT:
                        leftPressed=false;
                        break;
                    case Input.Keys.DPAD_RIGHT:
                        rightPressed=false;
                        break;
                }
                return true;
            }
        });
    }

    //controller button
    public void controllerButton(){
        //controller

        //UP Button
        final Image upImg=new Image(texture("images/jump_button.png"));
        //set size to upIMG
        upImg.setSize(SIZE_UP, SIZE_UP);

        // Returning true from touchDown is what makes scene2d send the matching touchUp to this
        // listener. The image shrinks from 33 to 32 while held, as press feedback.
        upImg.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                upPressed=true;
                upImg.setSize(SIZE_DOWN, SIZE_DOWN);
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                upPressed=false;
                upImg.setSize(SIZE_UP, SIZE_UP);
            }
        });

        //DOWN Button
        final Image downImg=new Image(texture("images/action_button.png"));
        //set size to downIMg
        downImg.setSize(SIZE_UP, SIZE_UP);
        downImg.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                downPressed=true;
                downImg.setSize(SIZE_DOWN, SIZE_DOWN);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                downImg.setSize(SIZE_UP, SIZE_UP);
                downPressed=false;
            }
        });

        //RIGHT button
        final Image rightImg= new Image(texture("images/right_button.png"));
        //set size to rightIMg
        rightImg.setSize(SIZE_UP, SIZE_UP);
        rightImg.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rightPressed=true;
                rightImg.setSize(SIZE_DOWN, SIZE_DOWN);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                rightPressed=false;
                rightImg.setSize(SIZE_UP, SIZE_UP);
            }
        });
        //LEFT button
        final Image leftImg= new Image(texture("images/left_button.png"));
        //set size to leftIMg
        leftImg.setSize(SIZE_UP, SIZE_UP);
        leftImg.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leftPressed=true;
                leftImg.setSize(SIZE_DOWN, SIZE_DOWN);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                leftPressed=false;
                leftImg.setSize(SIZE_UP, SIZE_UP);
            }
        });

        //add button at table1
        table1.add(leftImg).size(leftImg.getWidth(), leftImg.getHeight()).bottom().padLeft(6);
        table1.add(rightImg).size(rightImg.getWidth(), rightImg.getHeight()).bottom().padLeft(10);
        table1.add().expandX();
        table1.add(upImg).size(upImg.getWidth(), upImg.getHeight()).bottom().padRight(10);
        table1.add(downImg).size(downImg.getWidth(), downImg.getHeight()).bottom().padRight(6);


    }

    /**
     * Creates a texture from an internal path and records it so dispose can free it; every button
     * image is loaded through here.
     */
    private Texture texture(String internalPath){
        Texture tx=new Texture(internalPath);
        textures.add(tx);
        return tx;
    }

    //Button pause
    public void pauseButton(){
        //pause Button
        pauseImg=new Image(texture("images/pause_button.png"));
        //set size to pauseImg
        pauseImg.setSize(SIZE_B_UP, SIZE_B_UP);
        // Releasing the pause button opens the pause menu. The stage loses all its actors and
        // listeners, including the control tables, so the controls stop receiving touches. The
        // keyboard listener is re-added, table2 is shown, choix becomes 3 and an ad is requested.
        pauseImg.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pausePressed=true;
                pauseImg.setSize(SIZE_B_DOWN, SIZE_B_DOWN);
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pausePressed=false;
                pauseImg.setSize(SIZE_B_UP, SIZE_B_UP);
                isPaused=true;
                stage.clear();
                stageListener();
                stage.addActor(table2);
                choix=3;
                //au debut de pause
                PipePlug.showAds();

            }
        });
        // The later padTop(16) replaces the top part of pad(2), leaving 2 on the other three
        // sides.
        table0.add(pauseImg).size(pauseImg.getWidth(), pauseImg.getHeight()).pad(2).padTop(16);

    }

    //menu pause
    public void pauseMenu(){
        // The skin's styles come from the JSON file and its images from the atlas; dispose
        // releases the skin.
        skin = new Skin(Gdx.files.internal("ui/menuSkin.json"), new TextureAtlas(Gdx.files.internal("ui/buttonImg.pack")));

        //button resume
        final TextButton resumeButton = new TextButton("Resume", skin);
        resumeButton.setSize(SIZE_B_DOWN, SIZE_B_DOWN);
        resumeButton.pad(2);

        // Resume restores the state from before pausing. It re-adds the keyboard listener that
        // clear removed, puts both control tables back, and resets isPaused and choix to 0.
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //retour au jeu
                stage.clear();
                stageListener();
                stage.addActor(table0);
                stage.addActor(table1);
                isPaused=false;
                choix=0;
            }
        });

        // restart button
        final TextButton restartButton = new TextButton("Restart", skin);
        restartButton.pad(2);
        restartButton.scaleBy(10);
        // Restart and Quit only set choix; the stage keeps showing the menu and isPaused stays
        // true until the caller reacts.
        restartButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                choix=1;
            }
        });


        //menu button
        final TextButton quitButton = new TextButton("Quit", skin);
        quitButton.pad(2);
        quitButton.setScale(10);

        quitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                choix=2;
            }
        });

        //add to table2
        table2.add(resumeButton).expandX().pad(2).expandX();
        table2.add(restartButton).expandX().pad(2).expandX();
        table2.add(quitButton).expandX().pad(2).expandX();
    }
    /**
     * Draws whichever tables are on the stage at the moment, either the controls or the pause
     * menu.
     */
    public void draw(){
        stage.draw();
    }





    /**
     * Edge-triggered: returns true only on the first poll after up becomes held. With upPressed
     * true, true, false, true over four polls, it returns true, false, false, true. The remembered
     * state changes only when this is polled.
     */
    public  boolean isUpPressed(){
        boolean isPressed=upPressed && !activeTouch ;
        activeTouch=upPressed;
        return isPressed;
    }

    /**
     * Same one-shot behavior as isUpPressed, with its own remembered state in activeTouchDown.
     */
    public boolean isDownPressed() {
        boolean isPressed= downPressed && !activeTouchDown;
        activeTouchDown=downPressed;
        return isPressed;
    }

    /**
     * Left and right are level-triggered: they report true on every poll while held.
     */
    public boolean isLeftPressed() {
        return leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    /**
     * Passes the new window size to the FitViewport, which keeps the 272 by 144 aspect ratio and
     * letterboxes the rest.
     */
    public void resize(int width, int height) {
        viewport.update(width,height);
    }

    @Override
    public void dispose(){
        // Frees the stage, then the skin, then every texture tracked by texture(); the textures go
        // after the stage that draws them.
        stage.dispose();
        skin.dispose();
        for (Texture texture : textures)
            texture.dispose();

    }
}
