/*
 * Builds the start menu: a title scaled to 0.6 in the top table, and PLAY and SETTINGS buttons
 * side by side in the bottom table, on the stage the base class sets up. Either button frees this
 * screen's stage and skin, then hands the game a new screen.
 */
package com.pelneno.pipeplug.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelneno.pipeplug.PipePlug;

public class MenuScreen extends Screens {
    public MenuScreen(final Game game) {
        super(game);
        TextButton playButton, settingsButton;

        playButton = new TextButton("PLAY", skin);
        playButton.pad(2);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Game.setScreen only calls hide, which does nothing here, so the stage and skin
                // must be freed by hand before leaving.
                dispose();
                // PlayScreen loads the map of PipePlug.level_now.
                myGame.setScreen(new PlayScreen((PipePlug) myGame));
            }
        });

        settingsButton = new TextButton("SETTINGS", skin);
        settingsButton.pad(2);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dispose();
                myGame.setScreen(new SettingScreen(myGame));
            }
        });

        // setSize returns the label it scales, so the title can be scaled inline.
        this.table.add(setSize(new Label("PipePlug", skin, "stitle"), 0.6f)).expandX().center();
        table2.add(playButton).expandX();
        table2.add(settingsButton).expandX();
    }
}
