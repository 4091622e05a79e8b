// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle.modifier;

public class RotationModifier implements IParticleModifier {
	/**
	 * The values are ignored; AndEngine turns particles over time.
	 */
	public RotationModifier(float pFromTime, float pToTime, float pFromValue, float pToValue) {
	}
}
