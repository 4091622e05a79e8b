// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	/**
	 * The point is ignored; AndEngine spawns particles there.
	 */
	public PointParticleEmitter(float pX, float pY) {
	}
}
