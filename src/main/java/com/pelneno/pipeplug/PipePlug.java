/*
 * Entry point of the game: create builds the shared SpriteBatch, reads the saved level into the
 * static level_now and opens the menu screen, and render then hands each frame to the current
 * screen. The platform passes the ad controller to the constructor, which keeps it in a static
 * field so showAds can be called from anywhere. The class also holds the virtual screen size and
 * the collision category bits.
 */
package com.pelneno.pipeplug;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelneno.pipeplug.Ads.AdsController;
import com.pelneno.pipeplug.Screens.MenuScreen;
import com.pelneno.pipeplug.Tools.UpdatePrefs;

public class PipePlug extends Game {

	protected UpdatePrefs updatePrefs;
	public static final int V_WIDTH=272;
	public static final int V_HEIGHT=144;
	public static final float PPM=50;


	//BIT DES COLLISIONS
	public static final short NOTHING_BIT	= 0;
	/**
	 * Each category is a distinct single bit, so categories can be OR'd into one mask. 1 << 14 =
	 * 16384 is the highest bit a short constant can hold, since 1 << 15 = 32768 exceeds 32767.
	 */
	public static final short GROUND_BIT	= 1 << 0;
	public static final short BEAR_BIT 		= 1 << 1;
	public static final short DIAMOND_BIT 	= 1 << 2;
	public static final short DESTROYED_BIT	= 1 << 3;
	public static final short ENEMY_BIT		= 1 << 4;
	public static final short ARROW_BIT 	= 1 << 5;
	public static final short OBJECT_BIT	= 1 << 7;
	public static final short ENEMY_HEAD_BIT= 1 << 6;
	public static final short STAF_BIT		= 1 << 8;
	public static final short BEAR_HEAD_BIT	= 1 << 9;
	public static final short BEAR_LEG_BIT	= 1 << 10;
	public static final short FELINE_BIT 	=1 <<11;
	public static final short PIPE_BIT		=1 << 12;
	public static final short ITEM_BIT 		=1 <<13;
	public static final short OBJECT_BODY_BIT=1 <<14;



	// Ads publicité

	private static AdsController adsController;

	public static void showAds() {
		// The callback is empty, so nothing runs after the ad closes.
		adsController.showInterstitialAd(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
	public static int level_now;

	public SpriteBatch batch;

	public PipePlug(AdsController adsController) {
		PipePlug.adsController = adsController;
	}
	@Override
	public void create () {
		batch = new SpriteBatch();

		updatePrefs= new UpdatePrefs();
		level_now=updatePrefs.getLevel();
		setScreen(new MenuScreen(this));
	}

	@Override
	public void render () {

		super.render(); //when we use screen in the game
	}
	
	@Override
	public void dispose () {
		super.dispose();
		batch.dispose();
	}
}
