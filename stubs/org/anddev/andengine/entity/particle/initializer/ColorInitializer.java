// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
	/**
	 * The color is ignored; AndEngine tints each new particle.
	 */
	public ColorInitializer(float pRed, float pGreen, float pBlue) {
	}
}
