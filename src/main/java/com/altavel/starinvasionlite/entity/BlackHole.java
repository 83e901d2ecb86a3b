/*
 * Draws a black hole built from a wormhole sprite, two particle layers and a collider sprite, all
 * placed near the top-left corner. Each render call turns the first three a little, and getBounds
 * returns the collider's rectangle.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;

public class BlackHole {
	
	private Sprite worm1;
	private Sprite particle1;
	private Sprite particle2;
	private Sprite collider;
	private Vector2 position;
	public int health;
	
	public BlackHole(Sprite w1, Sprite par1, Sprite par2, Sprite collid, int h){
		health = h;
		
		worm1 = w1;
		particle1 = par1;
		particle2 = par2;
		collider = collid;
		// The position comes from the shared TextureManager wormhole sprite, not from w1. For
		// example, a width of 400 gives x = -100, so part of the sprite lies off screen.
		position = new Vector2(-TextureManager.WORMWHOLE1_SPRITE.getWidth()/4, Main.HEIGHT-(TextureManager.WORMWHOLE1_SPRITE.getHeight()/1.6f));
		worm1.setPosition(position.x, position.y);
		particle1.setPosition(position.x, position.y);
		particle2.setPosition(position.x, position.y);
		collider.setPosition(-20,Main.HEIGHT-(TextureManager.COLLIDER_BLACKHOLE_SPRITE.getHeight()) + 45);
	}
	
	public void render(SpriteBatch b){
		worm1.draw(b);
		// The turn happens once per frame, not per unit of time, so the spin speed follows the
		// frame rate; negative angles turn clockwise.
		worm1.rotate(-0.1f);
		particle1.draw(b);
		particle1.rotate(-0.15f);
		particle2.draw(b);
		particle2.rotate(-0.1f);
		collider.draw(b);
	}
	
	public Rectangle getBounds(){
		return new Rectangle(collider.getX(), collider.getY(), collider.getWidth(), collider.getHeight());
	}

}
