// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	/**
	 * The lifetime is ignored; AndEngine removes aged particles.
	 */
	public ExpireModifier(float pLifeTime) {
	}
}
