/*
 * Gives each menu-like screen a stage on a fit viewport of the game's virtual size, a skin from
 * the UI files, and three tables that each cover the whole stage. Subclasses only fill the tables,
 * and each frame clears to black, then acts and draws the stage.
 */
package com.pelneno.pipeplug.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.pelneno.pipeplug.PipePlug;

/**
 * Base of the menu-like screens: a title table at the top, a content table in the middle and a
 * button table at the bottom, on a stage that takes the input.
 */
public abstract class Screens implements Screen {

    protected Game myGame;
    protected Skin skin;
    protected Stage stage;
    protected Table table, table1, table2;

    public Screens(Game game) {
        myGame = game;
        stage = new Stage(new FitViewport(PipePlug.V_WIDTH, PipePlug.V_HEIGHT));
        // Set in the constructor rather than in show, so the screen built last takes the input,
        // whether or not it is shown yet.
        Gdx.input.setInputProcessor(stage);
        skin = new Skin(Gdx.files.internal("ui/menuSkin.json"), new TextureAtlas(Gdx.files.internal("ui/buttonImg.pack")));

        table = new Table().top().padTop(8);
        table1 = new Table().center();
        table2 = new Table().bottom().padBottom(8);
        // Each table fills the whole stage, so the tables overlap and only their alignment and
        // padding place their rows.
        table.setFillParent(true);
        table1.setFillParent(true);
        table2.setFillParent(true);
        stage.addActor(table);
        stage.addActor(table1);
        stage.addActor(table2);
    }

    public Label setSize(Label label, float scale) {
        label.setFontScale(scale);
        return label;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera, so the fitted world stays centred in the window after a
        // resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
    }
}
