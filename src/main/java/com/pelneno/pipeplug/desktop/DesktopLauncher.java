package com.pelneno.pipeplug.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelneno.pipeplug.PipePlug;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("PipePlug");
        config.setWindowedMode(4 * PipePlug.V_WIDTH, 4 * PipePlug.V_HEIGHT);
        // PlayScreen steps the world 1/60 s each frame, so the game runs at 60 frames a second.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new PipePlug(new DesktopAdsController()), config);
    }
}
