package com.pelneno.pipeplug.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelneno.pipeplug.PipePlug;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("PipePlug");
        config.setWindowedMode(4 * PipePlug.V_WIDTH, 4 * PipePlug.V_HEIGHT);
        new Lwjgl3Application(new PipePlug(new DesktopAdsController()), config);
    }
}
