/*
 * Base class for game objects: it holds its own copy of a sprite, a position, a direction and up
 * to three optional turret sprites. render draws the body. When a turret is non-null and its
 * GameScreen flag is set, render also draws that turret at the stored rotation; otherwise it
 * rotates and moves the body itself to the stored values. Subclasses implement update to change
 * position and rotation each frame. The turret getters check the turrets in the same order as
 * render.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.altavel.starinvasionlite.screen.GameScreen;

public abstract class Entity {

	protected Sprite sprite;
	protected Sprite tur1, tur2, tur3;
	protected Vector2 position, direction;
	private float rotation;

	public Entity(Sprite sp, Vector2 pos, Vector2 dir) { // Create entity and give them a sprite, postion and direction.
		// The copy keeps this entity's rotation and position apart from the shared TextureManager
		// sprite while using the same texture.
		sprite = new Sprite(sp); // Gives a new Sprite to this instance with a Texture.
		position = pos;
		direction = dir;
		tur1 = null;
		tur2 = null;
		tur3 = null;

	}

	/**
	 * This constructor leaves direction null, so calling a setDirection method on such an entity
	 * throws.
	 */
	public Entity(Sprite sp, Vector2 pos) {
		this.sprite = new Sprite(sp);
		this.position = pos;
		rotation = 0;
	}

	/**
	 * The turret sprites are stored as given, not copied, and all three are moved to (144, 70).
	 * The body is set to -45 degrees and placed only here, because the turret branches of render
	 * never change it.
	 */
	public Entity(Sprite sp, Vector2 pos, Vector2 dir, Sprite i, Sprite i2, Sprite i3) {
		this.sprite = new Sprite(sp);
		this.position = pos;
		this.direction = dir;
		this.tur1 = i;
		this.tur2 = i2;
		this.tur3 = i3;
		tur1.setPosition(144, 70);
		tur2.setPosition(144, 70);
		tur3.setPosition(144, 70);
		sprite.setRotation(-45);
		sprite.setPosition(position.x, position.y);
	}

	public abstract void update(); // Allows entity to have its own update unique to that entity.

	public void setRotation(float rot) {
		this.rotation = rot;
	}

	public float getRotation() {
		return rotation;
	}

	public void render(SpriteBatch b) { // Draws the body with the selected turret, or the plain sprite if none applies.
		// Flags are checked in the order 1, 2, 3. A null turret or a cleared flag moves on to the
		// next check.
		if(tur1 != null && GameScreen.isTurrent1Selected){
			sprite.draw(b);
			// In the turret branches the rotation field turns the turret, not the body.
			tur1.setRotation(rotation);
			tur1.draw(b);
		}else if(tur2 != null && GameScreen.isTurrent2Selected){
			sprite.draw(b);
			tur2.setRotation(rotation);
			tur2.draw(b);
		}else if(tur3 != null && GameScreen.isTurrent3Selected){
			sprite.draw(b);
			tur3.setRotation(rotation);
			tur3.draw(b);
		}else {
			sprite.setRotation(rotation);
			sprite.setPosition(position.x, position.y);
			sprite.draw(b);
		}
		

	}

	public Rectangle getBounds() {
		Rectangle r;
		// Enemies get a box 10 units narrower and shorter with the same corner; for example, a
		// 64x64 sprite gives 54x54.
		if (this instanceof Enemy) {
			r = new Rectangle(position.x, position.y, sprite.getWidth() - 10, sprite.getHeight() - 10);
		} else {
			r = new Rectangle(position.x, position.y, sprite.getWidth(), sprite.getHeight());
		}
		return r;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	public Vector2 getDirection() {
		return direction;
	}

	/**
	 * Sets both components to the same value, for example 2 gives (2, 2). The change is made in
	 * place, so any holder of this Vector2 sees it.
	 */
	public void setDirection(float xy) {
		direction.x = xy;
		direction.y = xy;
	}

	public void setDirection(float x, float y) {
		direction.x = x;
		direction.y = y;
	}

	public void setDirectionWithDelta(float x, float y){
		direction.set(x, y);
		// Scaling by the last frame's time turns the vector into a per-frame step: (100, 0) at
		// 0.016 s becomes (1.6, 0).
		direction.scl(Gdx.graphics.getDeltaTime());
	}
	
	public float getPositionX(){
		return position.x;
	}
	
	public float getPositionY(){
		return position.y;
	}

	/**
	 * Stores the reference it is given, so later changes to pos move this entity.
	 */
	public void setPosition(Vector2 pos) {
		position = pos;
	}
	
	public void setEntityRotation(float rot){
		this.rotation = rot;
	}
	
	public void setEntityTurrentRotation(float rot){
		this.rotation=rot;
	}
	
	public float getEntityRotation(){
		return rotation;
	}
	
	public Vector2 getTurrentPosition(){
		// Returns null when no turret applies.
		return tur1 != null && GameScreen.isTurrent1Selected ? new Vector2(tur1.getX(), tur1.getY()): tur2 != null && GameScreen.isTurrent2Selected ? new Vector2(tur2.getX(), tur2.getY()): tur3 != null && GameScreen.isTurrent3Selected ? new Vector2(tur3.getX(), tur3.getY()) : null;
	}
	public Sprite getTurrentSprite(){
		return tur1 != null && GameScreen.isTurrent1Selected ? tur1: tur2 != null && GameScreen.isTurrent2Selected ? tur2: tur3 != null && GameScreen.isTurrent3Selected ? tur3 : null;
	}

	public void dispose(){
		System.out.println("Dispose ENTITY");
		// Disposes the texture itself, which every sprite copied from the same source shares.
		sprite.getTexture().dispose();
	}
}
