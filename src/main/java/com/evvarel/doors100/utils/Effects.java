/*
 * Builds a particle effect for one texture region: a point emitter fixes where particles start,
 * initializers set each particle's starting speed, tint and lifetime, and modifiers change its
 * color, rotation and scale while it lives. The caller gets the configured system back and must
 * attach it to a scene itself.
 */
package com.evvarel.doors100.utils;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Effects {
	public static ParticleSystem createParticleSystem(TextureRegion waterDropTextureRegion) {
		// Particles spawn at the fixed point (200, 300), which is not scaled through
		// StagePosition.
		final PointParticleEmitter pointParticleEmitter= new PointParticleEmitter(200, 300);
		final ParticleSystem particleSystem = new ParticleSystem(pointParticleEmitter, 10, 4, 100, waterDropTextureRegion);
		
		// Horizontal speed varies between -10 and 10, while vertical speed is always -40, so each
		// particle drifts sideways by a random amount but moves toward smaller y at the same rate.
		particleSystem.addParticleInitializer(new VelocityInitializer(-10, 10, -40, -40));
		particleSystem.addParticleInitializer(new ColorInitializer(1.0f, 0.3f, 0.3f));
		particleSystem.addParticleModifier(new ColorModifier(0.0f, 5.0f, 1.0f, 0.2f, 0.3f, 0.0f, 0.3f, 1.0f));
		particleSystem.addParticleModifier(new RotationModifier(0.0f, 5.0f, 0, 180));
		particleSystem.addParticleModifier(new ScaleModifier(0.0f, 5.0f, 0.3f, 1.0f));
		// Each particle expires three seconds after it spawns.
		particleSystem.addParticleInitializer(new ExpireModifier(3));
		return particleSystem;
	}
}
