package com.pelneno.pipeplug.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.pelneno.pipeplug.Sprites.Bear;
import com.pelneno.pipeplug.Sprites.Enemies.Enemy;
import com.pelneno.pipeplug.Sprites.MoveObjects.Feline;
import com.pelneno.pipeplug.Sprites.MoveObjects.Item;
import com.pelneno.pipeplug.Sprites.MoveObjects.Objects;
import com.pelneno.pipeplug.Sprites.Staf.Staf;
import com.pelneno.pipeplug.Sprites.TileObjects.InteractiveTileObject;
import com.pelneno.pipeplug.Sprites.TileObjects.Pipe;
import com.pelneno.pipeplug.Sprites.Weapons.Arrow;

/**
 * Box2D contact handler that picks an action from the categories of the two fixtures touching.
 */
public class WorldContactListener implements ContactListener{
    protected boolean test_Bool;
    protected Vector2 test_Vector2;
    @Override
    //Detectem inici de contacte
    public void beginContact(Contact contact) {
            // The categories handled here are single bits, so OR-ing both sides gives one key per
            // pair: 2|4 = 6, 16|32 = 48, 2048|4096 = 6144. Pairs with no case below are ignored.
            Fixture fixA=contact.getFixtureA();
            Fixture fixB=contact.getFixtureB();

            //Posem el valor de colisio correcte
            int cDef= fixA.getFilterData().categoryBits | fixB.getFilterData().categoryBits;
            //Comprovem de quin tipus es el contacte
            switch (cDef){
                /*******************************************************************/
                //Comprobem quan l'osset es dona cop de cap
                case 6:
                    // This is case 6 (2|4): getFix takes the side with bit 4, whose user data must
                    // be an InteractiveTileObject.
                    InteractiveTileObject tileObject = ((InteractiveTileObject) getFix(contact,(short) 4).getUserData());
                    tileObject.onHeadHit();
                    break;
                /*******************************************************************/
                //Detectem si l'enemic rebota
                case 17:
                    ((Enemy) getFix(contact,(short) 16).getUserData()).reverseVelocity();
                    break;
                /*******************************************************************/
                //Detectem si apararem a l'enemic
                case 18:
                   ((Bear) getFix(contact,(short) 2).getUserData()).hit();
                   break;
                /*******************************************************************/
                //Detectem si una fletxa toca l'enemic
                case 48:
                    ((Enemy) getFix(contact,(short) 16).getUserData()).hitOnHead();
                    ((Arrow) getFix(contact,(short) 32).getUserData()).setToDestroy();
                    break;
                /*******************************************************************/
                //Detectem si l'osset a tocat el cap intiquer-lo-hi
                case 66:
                    ((Enemy) getFix(contact,(short) 64) .getUserData()).hitOnHead();
                    break;
                /*******************************************************************/
                //Detectem si l'osset peça als objectes
                case 130:
                    ((Objects) getFix(contact,(short) 128).getUserData()).OnPushing(true);
                    ((Bear) getFix(contact,(short) 2).getUserData()).isTouchObject(true);
                    break;
                /*******************************************************************/
                //Detectem si dos stafs xoquen entre ells
                case 256:
                    // Two fixtures of the same category OR to 256 alone, so getFix cannot tell
                    // them apart. Both sides are reversed directly through fixA and fixB.
                    Gdx.app.log("", "contact");
                    ((Staf) fixA.getUserData()).reverseVelocity();
                    ((Staf) fixB.getUserData()).reverseVelocity();
                    break;
                /*******************************************************************/
                //Detectem si el staf rebota
                case 257:
                    ((Staf) getFix(contact,(short) 256).getUserData()).reverseVelocity();
                    break;
                /*******************************************************************/
                //Aturem l'objecte
                case 640:
                    ((Objects) getFix(contact,(short) 128).getUserData()).OnPushing(false);
                    break;
                /*******************************************************************/
                //Aturem l'objecte i l'osset deixa de tocar-lo
                case 1152:
                    ((Objects) getFix(contact,(short) 128).getUserData()).OnPushing(false);
                    ((Bear) getFix(contact,(short) 1024).getUserData()).isTouchObject(false);
                    break;
                /*******************************************************************/
                //Detectem si l'osset toca el staf
                case 1280:
                    ((Bear) getFix(contact,(short) 1024).getUserData()).isTouchStaf(true);
                    break;
                /*******************************************************************/
                //Comprobem si hem tocat les canonades
                case 6144:
                    // isDone is read before onHeadHit, so the feline is given the pipe's state
                    // from before this contact.
                    test_Bool = ((Pipe) getFix(contact,(short) 4096).getUserData()).isDone();
                    ((Feline) getFix(contact,(short) 2048).getUserData()).OnTouchePipe(test_Bool);
                    ((Pipe) getFix(contact,(short) 4096).getUserData() ).onHeadHit();
                    break;
                /*******************************************************************/
                //Detectem si s'han pres un objecte
                case 8194:
                    ((Item) getFix(contact,(short) 8192).getUserData()).touchItem(true);
                    test_Vector2 = ((Item) getFix(contact,(short) 8192).getUserData()).vector2;
                    ((Bear) getFix(contact,(short) 2).getUserData()).hitItem(test_Vector2);
                    break;
                /*******************************************************************/
                //Detectem si un objecte es posam ant un altre objecte
                case 8320:
                    ((Item) getFix(contact,(short) 8192).getUserData()).touchItem(true);
                    test_Vector2 = ((Item) getFix(contact,(short) 8192).getUserData()).vector2;
                    ((Objects) getFix(contact,(short) 128).getUserData()).hitItem(test_Vector2);
                    break;
                /*******************************************************************/
            }

    }

    /**
     * Returns the fixture whose category equals BIT, or else fixB without checking it. Callers
     * must pass a bit held by one side of the contact; when both sides hold it, fixA is returned.
     */
    public Fixture getFix(Contact contact, short BIT) {

        Fixture fixA=contact.getFixtureA();
        Fixture fixB=contact.getFixtureB();

        //Retornem el fixture que corresponga
        if (fixA.getFilterData().categoryBits == BIT) {
            return fixA;
        } else return fixB;

    }

    /**
     * Undoes the flags set in beginContact: 130 clears the bear's object flag, 640 and 1152 let
     * the object be pushed again, and 1280 clears the staf flag.
     */
    @Override
    public void endContact(Contact contact) {
        Fixture fixA=contact.getFixtureA();
        Fixture fixB=contact.getFixtureB();

        //Posem el valor de colisio correcte
        int cDef= fixA.getFilterData().categoryBits | fixB.getFilterData().categoryBits;
        //Comprovem de quin tipus es el contacte
        switch (cDef){
            /*******************************************************************/
            //Detectem si l'osset deixa de tocar l'objecte
            case 130:
                ((Bear) getFix(contact,(short) 2).getUserData()).isTouchObject(false);
                break;
            /*******************************************************************/
            //Tornem a deixar empènyer l'objecte
            case 640:
                ((Objects) getFix(contact,(short) 128).getUserData()).OnPushing(true);
                break;
            /*******************************************************************/
            //Tornem a deixar empènyer l'objecte
            case 1152:
                ((Objects) getFix(contact,(short) 128).getUserData()).OnPushing(true);
                break;
            /*******************************************************************/
            //Detectem si l'osset deixa de tocar el staf
            case 1280:
                ((Bear) getFix(contact,(short) 1024).getUserData()).isTouchStaf(false);
                break;
            /*******************************************************************/
        }
    }

    /**
     * Required by ContactListener; nothing is changed before or after the solver runs.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

}
