/*
 * Lets a tween engine read and write an Actor's position, center point, scale, rotation, opacity
 * and RGB tint as float arrays, chosen by the int tween-type constants. getValues fills the array
 * and returns how many slots it used, and setValues reads back the same slots in the same order,
 * so both switches must agree on slot order and count for each type.
 */
package com.altavel.starinvasionlite.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor>
{	public static final int POS_XY = 1, CPOS_XY = 2,SCALE_XY = 3,	ROTATION = 4, OPACITY = 5, TINT = 6, SCALE_Y = 7;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues)
	{	switch (tweenType)
			{	case POS_XY://position XY
					returnValues[0] = target.getX();
					returnValues[1] = target.getY();
					return 2;
				case CPOS_XY://center position 
					// The center is the corner plus half the size, e.g. x 10 and width 40 give a
					// center x of 30.
					returnValues[0] = target.getX()+target.getWidth()/2f;
					returnValues[1] = target.getY()+target.getHeight()/2f;
					return 2;
				case SCALE_XY://scale XY
					returnValues[0] = target.getScaleX();
					returnValues[1] = target.getScaleY();
					return 2;
				case ROTATION://rotation
					returnValues[0] = target.getRotation();
					return 1;
				case OPACITY://opacity
					returnValues[0] = target.getColor().a;
					return 1;
				case TINT://tint
					returnValues[0] = target.getColor().r;
					returnValues[1] = target.getColor().g;
					returnValues[2] = target.getColor().b;
					return 3;
				// With assertions disabled, an unknown type returns -1 here instead of failing.
				default:
					assert false;
					return -1;
			}
	}
	@Override
	public void setValues(Actor target, int tweenType, float[] newValues)
	{	switch (tweenType)
			{	case POS_XY:
					target.setPosition(newValues[0], newValues[1]);
					break;
				case CPOS_XY:
					// Inverse of the center read: a center of 30 with width 40 places x back at
					// 10, so the size must not change while this tween runs.
					target.setPosition(newValues[0]-target.getWidth()/2f,newValues[1]-target.getHeight()/2f);
					break;
				case SCALE_XY:
					target.setScale(newValues[0],newValues[1]);
					break;
				case ROTATION:
					target.setRotation(newValues[0]);
					break;
				case OPACITY:
					// Only alpha changes; the current RGB is written back unchanged, and TINT
					// below likewise keeps alpha.
					Color c = target.getColor();
					c.set(c.r, c.g, c.b, newValues[0]);
					target.setColor(c);
					break;
				case TINT:
					c = target.getColor();
					c.set(newValues[0],newValues[1],newValues[2],c.a);
					target.setColor(c);
					break;
				default:
					assert false;
					break;
			}
	}	
}
