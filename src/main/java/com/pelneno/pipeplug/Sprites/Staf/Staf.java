package com.pelneno.pipeplug.Sprites.Staf;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.pelneno.pipeplug.Screens.PlayScreen;

/* Общий класс для всех используемых видов шкалы */
public abstract class Staf extends Sprite {
    protected World world; // главный игровой мир
    protected PlayScreen screen; // игровой экран
    public Body body; // основное тело объекта
    public Body bodyK; // кинематическое тело объекта
    public Vector2 velocity; // вектор скорости шкалы

    public Staf(PlayScreen screen, float x, float y, String type, String size) {
        this.world = screen.getWorld();
        this.screen = screen;
        setPosition(x, y); // позиция объекта на экране
        // Called before any subclass constructor body runs. Here velocity is still null and only
        // world, screen and position are set.
        defineStaf(type, size);
        // установка направление вектора скорости
        if (type.equals("v")) {
            // A type other than "v" or "h" leaves velocity null.
            velocity = new Vector2(0f, 1f);
        } else if (type.equals("h")) {
            velocity = new Vector2(1f, 0f);
        }
        body.setActive(true);
    }

    /**
     * Only one component is ever nonzero, so negating the nonzero ones reverses the direction of
     * travel.
     */
    public void reverseVelocity() {
        // зеркальное отражение вектора скорости
        if (velocity.x != 0) {
            velocity.x = -velocity.x;
        }
        if (velocity.y != 0) {
            velocity.y = -velocity.y;
        }
    }

    // метод для определения свойств объекта (тела, фикстуры и т.д.)
    protected abstract void defineStaf(String type, String size);

    // метод для обновления состояния объекта
    public abstract void update(float dt);
}
