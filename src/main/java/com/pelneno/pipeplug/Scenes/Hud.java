/*
 * Draws the heads-up row of level, score, feline count, time, lives and arrows on its own Stage
 * and FitViewport. The constructor resets the shared static counters and builds one label per
 * counter. The static add methods change a counter and refresh its label, so game objects can
 * update the display without a reference. update runs the countdown once per elapsed second and
 * plays the water sound when it reaches zero, and dispose frees the stage, skin and icon textures.
 */
package com.pelneno.pipeplug.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Sprites.TileObjects.Pipe;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

public class Hud implements Disposable{
    /**
     * The starting time given to the constructor; timeLeft counts down from it.
     */
    public static int timeInt;
    public Stage stage;//on differe la plate-form  gdx
    protected Viewport viewport;

    private Skin skin;
    /** The icons' textures; the stage and skin don't own them, so dispose frees them. */
    private final Array<Texture> textures = new Array<>();

    /**
     * Static and reset by each new Hud, so the values are shared by all code and start fresh with
     * each new Hud.
     */
    public static Integer score,timeLeft,lifeLeft,arrowLeft, felineLeft,level;
    private float timeLeft_count;

    /**
     * These labels are static so the static add methods can reach them, and each new Hud replaces
     * them. timeLeft_value is per instance, since only update changes it.
     */
    private static Label score_value, lifeLeft_value,arrowLeft_value, felineLeft_value;
    private Label timeLeft_value;

    public Hud(SpriteBatch sb, int time){
        level=PipePlug.level_now;
        score=0;
        timeInt=time;
        timeLeft=time;
        lifeLeft=2;
        arrowLeft=0;
        // Lives start at 2 and arrows at 0; the feline count is copied from Pipe.count_feline at
        // this moment.
        felineLeft=Pipe.count_feline;
        //
        // carate une vue pour le jeu monde

        viewport=new FitViewport(PipePlug.V_WIDTH,PipePlug.V_HEIGHT,new OrthographicCamera());
        //creation stage
        stage=new Stage(viewport,sb);

        Table tabble=new Table();
        tabble.setFillParent(true);//he one fill all space
        tabble.top().padTop(1).padLeft(3);

        //local skin
        skin = new Skin(Gdx.files.internal("ui/menuSkin.json"), new TextureAtlas(Gdx.files.internal("ui/buttonImg.pack")));

        // add label level, score, time, lifes, arrows, felines
        Label level_value=new Label(String.format("%03d",level), skin, "stext");
        // %03d pads each value to at least three digits: 7 shows as 007, while 1234 shows in full
        // as 1234.
        score_value=new Label(String.format("%03d",score), skin, "stext");
        timeLeft_value=new Label(String.format("%03d", timeLeft), skin, "stext");
        lifeLeft_value=new Label(String.format("%03d",lifeLeft), skin, "stext");
        arrowLeft_value=new Label(String.format("%03d",arrowLeft), skin, "stext");
        felineLeft_value=new Label(String.format("%03d",felineLeft), skin, "stext");


        //add their on  table
        tabble.add(drawImg("images/level.png")).expandX().maxSize(16,16);
        tabble.add(level_value).expandX().maxSize(16,22);

        tabble.add(drawImg("images/score.png")).expandX().maxSize(16,16);
        tabble.add(score_value).expandX().maxSize(16,22);

        tabble.add(drawImg("images/feline.png")).expandX().maxSize(16,16);
        tabble.add(felineLeft_value).expandX().maxSize(16,22);

        tabble.add(drawImg("images/timer.png")).expandX().maxSize(16,16);
        tabble.add(timeLeft_value).expandX().maxSize(16,22);

        tabble.add(drawImg("images/life.png")).expandX().maxSize(16,16);
        tabble.add(lifeLeft_value).expandX().maxSize(16,22);

        tabble.add(drawImg("images/arrow.png")).expandX().maxSize(16,16);
        tabble.add(arrowLeft_value).expandX().maxSize(16,22);


        //add to stage
        stage.addActor(tabble);

    }

    /**
     * Loads an icon texture, tracks it for dispose and wraps it in an image.
     */
    public Image drawImg(String internalPath){
        Texture tx=new Texture(internalPath);
        textures.add(tx);
        Image img=new Image(tx);
        img.setSize(5,5);
        return img;
    }

    //update the label touch by time
    public  void update(float dt){
        // Seconds accumulate across frames; once a whole second has passed, the counter drops by
        // one and the accumulator goes back to 0, dropping any fraction. With 0.6 s frames, the
        // tick comes on the second frame at 1.2 s and the 0.2 s is not carried over.
        timeLeft_count+=dt;
        if(timeLeft_count >=1){
            timeLeft--;
            // The label stops at 000, while timeLeft keeps going negative on later ticks.
            if(timeLeft>=0){
                 timeLeft_value.setText(String.format("%03d",timeLeft));
            }

            timeLeft_count=0;
        }

        // True only on the update that brings timeLeft to 0, which also resets the accumulator.
        // The same sound check as in MyManager means the asset was loaded.
        if(timeLeft==0 && timeLeft_count==0 && UpdatePrefs.isSoundAllow()){
            PlayScreen.myManager.getLoaded().get("sounds/watter.wav", Sound.class).play();
        }

    }
    public void draw(){
        stage.draw();
    }
    public static void addScore(int value){
        score+=value;
        score_value.setText(String.format("%03d",score));

    }
    public static void addTime(int value){
        // Only the value changes here; the time label shows it at the next one-second tick.
        timeLeft+=value;

    }
    public static void addLife(int value){
        lifeLeft+=value;
        lifeLeft_value.setText(String.format("%03d",lifeLeft));

    }
    public static void addArrow(int value){
        arrowLeft+=value;
        arrowLeft_value.setText(String.format("%03d",arrowLeft));

    }

    public static void addFeline(int value){
        felineLeft+=value;
        felineLeft_value.setText(String.format("%03d",felineLeft));

    }


    @Override
    public void dispose(){
        stage.dispose();
        skin.dispose();
        for (Texture texture : textures)
            texture.dispose();
    }

}
