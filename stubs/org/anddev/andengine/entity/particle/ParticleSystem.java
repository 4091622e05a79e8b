// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** No particle is drawn, so the effect's settings are not kept. */
public class ParticleSystem extends Entity {
	/**
	 * All arguments are ignored here; AndEngine spawns particles from them on every update.
	 */
	public ParticleSystem(PointParticleEmitter pEmitter, float pMinRate, float pMaxRate, int pMaxParticles, TextureRegion pTextureRegion) {
	}

	public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
	}

	public void addParticleModifier(IParticleModifier pParticleModifier) {
	}
}
