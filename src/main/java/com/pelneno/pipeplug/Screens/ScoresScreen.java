/*
 * Builds the end-of-level summary shown after PlayScreen reports a win. It shows the level, score,
 * time used and diamond count, read once from static fields when the screen is constructed. NEXT
 * builds a PlayScreen at the current PipePlug.level_now. REPLAY first lowers that value by one, so
 * the level just played is reloaded. Both buttons dispose this screen before switching.
 */
package com.pelneno.pipeplug.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Scenes.Hud;
import com.pelneno.pipeplug.Sprites.TileObjects.Diamond;

public class ScoresScreen extends Screens {
    public ScoresScreen(final Game game) {
        super(game);
        TextButton nextButton,replayButton;

        replayButton = new TextButton("REPLAY",skin);
        replayButton.pad(2);
        replayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dispose();
                // Decrementing before construction matters because PlayScreen reads level_now in
                // its constructor. For example, if level_now is 4, the map levels/level3.tmx is
                // loaded.
                PipePlug.level_now--;
                myGame.setScreen(new PlayScreen((PipePlug) myGame));
            }
        });
        nextButton = new TextButton("NEXT",skin);
        nextButton.pad(2);
        nextButton.addListener(new ClickListener(){
            @Override

            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dispose();
                // Leaves level_now untouched, so the level it currently names is loaded.
                myGame.setScreen(new PlayScreen((PipePlug) myGame));
            }
        });


        this.table.add(setSize(new Label("Score", skin,"stitle"),0.6f)).expandX().center();
        this.table1.add(setSize(new Label("Level :", skin,"stext"),1.2f)).expandX();
        // The labels copy the static values at construction time, so later changes to Hud or
        // Diamond fields are not reflected.
        this.table1.add(setSize(new Label(String.valueOf(Hud.level), skin,"stext"),1.2f)).expandX();
        this.table1.row();
        this.table1.add(setSize(new Label("Score :", skin,"stext"),1.2f)).expandX();
        this.table1.add(setSize(new Label(String.valueOf(Hud.score), skin,"stext"),1.2f)).expandX();
        this.table1.row();
        this.table1.add(setSize(new Label("Mission complete in :", skin,"stext"),1.2f)).expandX();
        // Time used is the starting time minus what remained. For example, timeInt 300 and
        // timeLeft 120 display 180.
        this.table1.add(setSize(new Label(String.valueOf(Hud.timeInt - Hud.timeLeft.intValue()), skin,"stext"),1.2f)).expandX();
        this.table1.row();
        this.table1.add(setSize(new Label("Diamonds :", skin,"stext"),1.2f)).expandX();
        this.table1.add(setSize(new Label(String.valueOf(Diamond.diamond_number), skin,"stext"),1.2f)).expandX();
        table2.add(replayButton).expandX();
        table2.add(nextButton).expandX();
    }


    @Override
    public void render(float delta) {
        super.render(delta);
        PipePlug.showAds();
    }
}
