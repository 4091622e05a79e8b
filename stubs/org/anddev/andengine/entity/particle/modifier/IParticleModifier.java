// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * Declares nothing here; AndEngine's adds onUpdateParticle.
 */
public interface IParticleModifier extends IParticleInitializer {
}
