/*
 * Builds the screen shown after a lost level: a title, a loss message and two buttons laid out in
 * the inherited tables. REPLAY starts a fresh PlayScreen, and MENU returns to the MenuScreen. Each
 * button's click handler disposes this screen before handing control to the next one. The render
 * method draws through the parent class and then requests ads on every frame.
 */
package com.pelneno.pipeplug.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelneno.pipeplug.PipePlug;

public class GameOverScreen extends Screens {

    /**
     * only constructor
     * @param game the game
     */
    public GameOverScreen(final Game game) {
        super(game);

        TextButton replayButton = new TextButton("REPLAY",skin);
        replayButton.pad(2);
        replayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The new PlayScreen loads the map named from PipePlug.level_now, which losing
                // does not change, so the same level restarts. The cast fails if the game is not a
                // PipePlug.
                dispose();
                myGame.setScreen(new PlayScreen((PipePlug) myGame));
            }
        });

        TextButton nextButton = new TextButton("MENU",skin);
        nextButton.pad(2);
        nextButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dispose();
                myGame.setScreen(new MenuScreen(myGame));
            }
        });

        this.table.add(setSize(new Label("Game OVER", skin,"stitle"),0.6f)).expandX().center();
        this.table1.add(setSize(new Label("You Lose :", skin,"stext"),1.2f)).expandX();
        table2.add(replayButton).expandX();
        table2.add(nextButton).expandX();
    }

    /**
     * draw and update view and update ad
     * @param delta the delta time
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        // Runs every frame after the parent has drawn the stage, so ads are requested repeatedly
        // while this screen is shown.
        PipePlug.showAds();
    }
}
