// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {
	/**
	 * All values are ignored; AndEngine fades particle color over time.
	 */
	public ColorModifier(float pFromTime, float pToTime, float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue) {
	}
}
