/*
 * Builds the physics objects of a level from a tiled map: static ground and diamond bodies first,
 * then lists of scals, birds, boxes, felines and items read from their named layers, and pipe
 * bodies last. The constructor fills each list once, and the getters return the lists themselves,
 * not copies. Pipes come last because each Pipe is given the feline count gathered while the
 * felines layer is read.
 */
package com.pelneno.pipeplug.Tools;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.pelneno.pipeplug.PipePlug;
import com.pelneno.pipeplug.Screens.PlayScreen;
import com.pelneno.pipeplug.Sprites.Enemies.Bird;
import com.pelneno.pipeplug.Sprites.MoveObjects.Box;
import com.pelneno.pipeplug.Sprites.MoveObjects.Feline;
import com.pelneno.pipeplug.Sprites.MoveObjects.Item;
import com.pelneno.pipeplug.Sprites.Staf.Scal;
import com.pelneno.pipeplug.Sprites.TileObjects.Diamond;
import com.pelneno.pipeplug.Sprites.TileObjects.Ground;
import com.pelneno.pipeplug.Sprites.TileObjects.Pipe;

import java.util.ArrayList;

public class B2WorldCreator {
    private ArrayList<Scal> scals;
    /**
     * Holds the Type property of the object being read; after construction only the last value set
     * remains.
     */
    private String type;
    protected String size;
    private ArrayList<Bird> birds;
    protected String skin;
    private ArrayList<Box> boxs;
    private ArrayList<Feline> felines;
    /**
     * Number of rectangle objects in the felines layer, passed to every Pipe; it is 0 until the
     * felines loop has run.
     */
    private int feline_number;
    private ArrayList<Item> items;
    public B2WorldCreator(PlayScreen screen){
        TiledMap map = screen.getMap();
        //Categorie objectes sòlids
        createBodys(map,screen,"ground");
        createBodys(map,screen,"diamond");
        //Categorie objectes no sòlids
        scals=new ArrayList<>();
        // Only rectangle objects are read, and each must carry Type and Size properties, since
        // toString on a missing property throws; the layer itself must exist, as get on an absent
        // layer name returns null.
        for(MapObject object: map.getLayers().get("scals").getObjects().getByType(RectangleMapObject.class)){
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            type=object.getProperties().get("Type").toString();
            size=object.getProperties().get("Size").toString();
            // Rectangle coordinates are divided by PipePlug.PPM before use; with a PPM of 100, x =
            // 320 would become 3.2.
            scals.add(new Scal(screen,rect.getX()/PipePlug.PPM,rect.getY()/PipePlug.PPM,type,size));
        }
        birds = new ArrayList<>();
        for(MapObject object: map.getLayers().get("birds").getObjects().getByType(RectangleMapObject.class)){
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            type=object.getProperties().get("Type").toString();
            skin=object.getProperties().get("Skin").toString();
            birds.add(new Bird(screen,rect.getX()/PipePlug.PPM,rect.getY()/PipePlug.PPM,type,skin));
        }
        boxs = new ArrayList<>();
        for(MapObject object: map.getLayers().get("boxs").getObjects().getByType(RectangleMapObject.class)){
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            boxs.add(new Box(screen,rect.getX()/PipePlug.PPM,rect.getY()/PipePlug.PPM,type));
        }
        felines = new ArrayList<>();
        feline_number=0;
        for(MapObject object: map.getLayers().get("felines").getObjects().getByType(RectangleMapObject.class)){
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            type=object.getProperties().get("Type").toString();
            felines.add(new Feline(screen,rect.getX()/PipePlug.PPM,rect.getY()/PipePlug.PPM,type));
            feline_number++;
        }
        items = new ArrayList<>();
        for(MapObject object: map.getLayers().get("items").getObjects().getByType(RectangleMapObject.class)){
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            type=object.getProperties().get("Type").toString();
            items.add(new Item(screen,rect.getX()/PipePlug.PPM,rect.getY()/PipePlug.PPM,type));
        }

        // Must stay after the felines loop: createBodys hands feline_number to each Pipe, and
        // running it earlier would pass 0.
        createBodys(map,screen,"pipe");
    }
    /**
     * Creates a body object for every rectangle in the named layer; only ground, diamond and pipe
     * are recognised, any other name walks the layer without creating anything, and the created
     * objects are not kept here.
     */
    public void createBodys(TiledMap map, PlayScreen screen,String nomObject){
        //Bodys for ground, diamonds and pipes
        for(MapObject object: map.getLayers().get(nomObject).getObjects().getByType(RectangleMapObject.class)){
            if(nomObject.equals("ground")) {
                new Ground(screen, object);
            }else if(nomObject.equals("diamond")){
                new Diamond(screen,object);
            }else if(nomObject.equals("pipe")){
                new Pipe(screen,object,feline_number);
            }
        }
    }

    public ArrayList<Bird> getBirds() {
        return birds;
    }

    public ArrayList<Box> getBoxs() {
        return boxs;
    }

    public ArrayList<Feline> getFelines() {
        return felines;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public ArrayList<Scal> getScals() {
        return scals;
    }
}
