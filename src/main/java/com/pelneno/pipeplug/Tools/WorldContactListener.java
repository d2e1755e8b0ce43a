package com.pelneno.pipeplug.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.pelneno.pipeplug.PipePlug;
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
    @Override
    //Detectem inici de contacte
    public void beginContact(Contact contact) {
            // The categories handled here are single bits, so OR-ing both sides gives one key per
            // pair, such as BEAR_BIT | DIAMOND_BIT. Pairs with no case below are ignored.
            Fixture fixA=contact.getFixtureA();
            Fixture fixB=contact.getFixtureB();

            //Posem el valor de colisio correcte
            int cDef= fixA.getFilterData().categoryBits | fixB.getFilterData().categoryBits;
            //Comprovem de quin tipus es el contacte
            switch (cDef){
                /*******************************************************************/
                //Comprobem quan l'osset es dona cop de cap
                case PipePlug.BEAR_BIT | PipePlug.DIAMOND_BIT:
                    // getFix takes the side with DIAMOND_BIT, whose user data must be an
                    // InteractiveTileObject.
                    InteractiveTileObject tileObject = ((InteractiveTileObject) getFix(contact, PipePlug.DIAMOND_BIT).getUserData());
                    tileObject.onHeadHit();
                    break;
                /*******************************************************************/
                //Detectem si l'enemic rebota
                case PipePlug.GROUND_BIT | PipePlug.ENEMY_BIT:
                    ((Enemy) getFix(contact, PipePlug.ENEMY_BIT).getUserData()).reverseVelocity();
                    break;
                /*******************************************************************/
                //Detectem si apararem a l'enemic
                case PipePlug.BEAR_BIT | PipePlug.ENEMY_BIT:
                   ((Bear) getFix(contact, PipePlug.BEAR_BIT).getUserData()).hit();
                   break;
                /*******************************************************************/
                //Detectem si una fletxa toca l'enemic
                case PipePlug.ENEMY_BIT | PipePlug.ARROW_BIT:
                    ((Enemy) getFix(contact, PipePlug.ENEMY_BIT).getUserData()).hitOnHead();
                    ((Arrow) getFix(contact, PipePlug.ARROW_BIT).getUserData()).setToDestroy();
                    break;
                /*******************************************************************/
                //Detectem si l'osset a tocat el cap intiquer-lo-hi
                case PipePlug.BEAR_BIT | PipePlug.ENEMY_HEAD_BIT:
                    ((Enemy) getFix(contact, PipePlug.ENEMY_HEAD_BIT) .getUserData()).hitOnHead();
                    break;
                /*******************************************************************/
                //Detectem si l'osset peça als objectes
                case PipePlug.BEAR_BIT | PipePlug.OBJECT_BIT:
                    ((Objects) getFix(contact, PipePlug.OBJECT_BIT).getUserData()).OnPushing(true);
                    ((Bear) getFix(contact, PipePlug.BEAR_BIT).getUserData()).isTouchObject(true);
                    break;
                /*******************************************************************/
                //Detectem si dos stafs xoquen entre ells
                case PipePlug.STAF_BIT:
                    // Two fixtures of the same category OR to STAF_BIT alone, so getFix cannot tell
                    // them apart. Both sides are reversed directly through fixA and fixB.
                    Gdx.app.log("", "contact");
                    ((Staf) fixA.getUserData()).reverseVelocity();
                    ((Staf) fixB.getUserData()).reverseVelocity();
                    break;
                /*******************************************************************/
                //Detectem si el staf rebota
                case PipePlug.GROUND_BIT | PipePlug.STAF_BIT:
                    ((Staf) getFix(contact, PipePlug.STAF_BIT).getUserData()).reverseVelocity();
                    break;
                /*******************************************************************/
                //Aturem l'objecte
                case PipePlug.OBJECT_BIT | PipePlug.BEAR_HEAD_BIT:
                    ((Objects) getFix(contact, PipePlug.OBJECT_BIT).getUserData()).OnPushing(false);
                    break;
                /*******************************************************************/
                //Aturem l'objecte i l'osset deixa de tocar-lo
                case PipePlug.OBJECT_BIT | PipePlug.BEAR_LEG_BIT:
                    ((Objects) getFix(contact, PipePlug.OBJECT_BIT).getUserData()).OnPushing(false);
                    ((Bear) getFix(contact, PipePlug.BEAR_LEG_BIT).getUserData()).isTouchObject(false);
                    break;
                /*******************************************************************/
                //Detectem si l'osset toca el staf
                case PipePlug.STAF_BIT | PipePlug.BEAR_LEG_BIT:
                    ((Bear) getFix(contact, PipePlug.BEAR_LEG_BIT).getUserData()).isTouchStaf(true);
                    break;
                /*******************************************************************/
                //Comprobem si hem tocat les canonades
                case PipePlug.FELINE_BIT | PipePlug.PIPE_BIT:
                    // isDone is read before onHeadHit, so the feline is given the pipe's state
                    // from before this contact.
                    ((Feline) getFix(contact, PipePlug.FELINE_BIT).getUserData()).OnTouchePipe(((Pipe) getFix(contact, PipePlug.PIPE_BIT).getUserData()).isDone());
                    ((Pipe) getFix(contact, PipePlug.PIPE_BIT).getUserData() ).onHeadHit();
                    break;
                /*******************************************************************/
                //Detectem si s'han pres un objecte
                case PipePlug.BEAR_BIT | PipePlug.ITEM_BIT:
                    ((Item) getFix(contact, PipePlug.ITEM_BIT).getUserData()).touchItem(true);
                    ((Bear) getFix(contact, PipePlug.BEAR_BIT).getUserData()).hitItem(((Item) getFix(contact, PipePlug.ITEM_BIT).getUserData()).vector2);
                    break;
                /*******************************************************************/
                //Detectem si un objecte es posam ant un altre objecte
                case PipePlug.OBJECT_BIT | PipePlug.ITEM_BIT:
                    ((Item) getFix(contact, PipePlug.ITEM_BIT).getUserData()).touchItem(true);
                    ((Objects) getFix(contact, PipePlug.OBJECT_BIT).getUserData()).hitItem(((Item) getFix(contact, PipePlug.ITEM_BIT).getUserData()).vector2);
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
     * Undoes the flags set in beginContact: the bear leaving an object clears the bear's object
     * flag, the bear's head or legs leaving it let the object be pushed again, and the legs leaving
     * a staf clear the staf flag.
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
            case PipePlug.BEAR_BIT | PipePlug.OBJECT_BIT:
                ((Bear) getFix(contact, PipePlug.BEAR_BIT).getUserData()).isTouchObject(false);
                break;
            /*******************************************************************/
            //Tornem a deixar empènyer l'objecte
            case PipePlug.OBJECT_BIT | PipePlug.BEAR_HEAD_BIT:
                ((Objects) getFix(contact, PipePlug.OBJECT_BIT).getUserData()).OnPushing(true);
                break;
            /*******************************************************************/
            //Tornem a deixar empènyer l'objecte
            case PipePlug.OBJECT_BIT | PipePlug.BEAR_LEG_BIT:
                ((Objects) getFix(contact, PipePlug.OBJECT_BIT).getUserData()).OnPushing(true);
                break;
            /*******************************************************************/
            //Detectem si l'osset deixa de tocar el staf
            case PipePlug.STAF_BIT | PipePlug.BEAR_LEG_BIT:
                ((Bear) getFix(contact, PipePlug.BEAR_LEG_BIT).getUserData()).isTouchStaf(false);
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
