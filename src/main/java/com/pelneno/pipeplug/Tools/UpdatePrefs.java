/*
 * Stores level progress and the music and sound switches in a libGDX Preferences store; the
 * constructor sets the shared static prefs, so one instance must be created before any static
 * method is called.
 */
package com.pelneno.pipeplug.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.pelneno.pipeplug.PipePlug;

public class UpdatePrefs {
    public static Preferences prefs;

    public UpdatePrefs() {
      prefs = getPrefs();
    }
    public Preferences getPrefs(){
        return Gdx.app.getPreferences("my_PP_Prefs");
    }

    public static void updateLevel(){
        PipePlug.level_now++;
        prefs.putInteger("level",PipePlug.level_now);
        prefs.flush();
    }
    public int  getLevel(){
        // With no saved level key, play starts at level 1.
        if(prefs.contains("level")){
            return prefs.getInteger("level");
        }else return 1;
    }
    public static void updateMusic(boolean b) {
        prefs.putBoolean("music",b);
        prefs.flush();
    }
    public static boolean isMusicAllow() {
        // getBoolean gives false when the key was never written.
        return prefs.getBoolean("music");
    }
    public static void updateSound( boolean b){
        prefs.putBoolean("sound",b);
        prefs.flush();
    }
    public static boolean isSoundAllow(){
        return prefs.getBoolean("sound");
    }
}
