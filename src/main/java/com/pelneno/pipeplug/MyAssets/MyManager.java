/*
 * Builds and owns the game's audio asset manager. The constructor queues music and sound files
 * according to the stored preferences, then blocks in finishLoading until everything queued is in
 * memory. Callers fetch a loaded asset by its path through getLoaded, and dispose releases every
 * asset the manager holds. Preferences are read only at construction, so a later change takes
 * effect only with a new instance.
 */
package com.pelneno.pipeplug.MyAssets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

public class MyManager  implements Disposable {
    private AssetManager manager;

    public MyManager() {
        manager=new AssetManager();
        //music of game
        loadMusic();
        //sound effect
        loadSound();
        manager.load("music/song_level1.ogg", Music.class);
        manager.finishLoading();
    }

    public void loadMusic(){
        if(UpdatePrefs.isMusicAllow())
        {
            manager.load("music/song_level1.ogg", Music.class);
        }
    }

    public void loadSound(){
        if(UpdatePrefs.isSoundAllow()){
            manager.load("sounds/box_move.wav", Sound.class);
            manager.load("sounds/diamond.wav", Sound.class);
            manager.load("sounds/pipe.wav",Sound.class);
            manager.load("sounds/hitBirdUp.wav",Sound.class);
            manager.load("sounds/arrow.wav",Sound.class);
            manager.load("sounds/watter.wav", Sound.class);
            manager.load("sounds/game_over.wav",Sound.class);
        }
    }

    public AssetManager getLoaded(){
        return manager;
    }
    @Override
    public void dispose() {
        manager.dispose();
    }
    }
