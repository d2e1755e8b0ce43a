/*
 * Shows two checkboxes, for music and sounds, pre-set from the stored preferences, plus Save and
 * Cancel buttons. Save writes both checkbox states through UpdatePrefs. Cancel writes nothing.
 * Both buttons dispose this screen and open the MenuScreen. PlayScreen checks the music setting
 * when it is constructed, so a change only takes effect when the next level starts.
 */
package com.pelneno.pipeplug.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

public class SettingScreen extends Screens {
    public SettingScreen(final Game game) {
        super(game);
        TextButton cancelButton,saveButton;
        // The checkboxes are final so the Save listener can read their state when clicked.
        final CheckBox checkBox = new CheckBox("Musics", skin),checkBox1 = new CheckBox("Sounds", skin);
        checkBox.setChecked(UpdatePrefs.isMusicAllow());
        checkBox1.setChecked(UpdatePrefs.isSoundAllow());

        saveButton = new TextButton("Save",skin);
        saveButton.pad(2);
        saveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Preferences are written only here. Toggling a box without pressing Save changes
                // nothing.
                UpdatePrefs.updateMusic(checkBox.isChecked());
                UpdatePrefs.updateSound(checkBox1.isChecked());
                dispose();
                myGame.setScreen(new MenuScreen(myGame));

            }
        });

        cancelButton = new TextButton("Cancel",skin);
        cancelButton.pad(2);
        cancelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Discards any checkbox changes, because the stored preferences are left as they
                // were.
                dispose();
                myGame.setScreen(new MenuScreen(myGame));
            }
        });

        //configure table
        this.table.add(setSize(new Label("Settings", skin,"stitle"),0.6f)).center();
        this.table1.add(checkBox).expandX();
        this.table1.add(checkBox1).expandX();
        table2.add(cancelButton).expandX();
        table2.add(saveButton).expandX();
    }
}
