package com.garlevel.effectengine;

/**
 * The effects of one .effect file.
 */
public class EffectGroup {
	private Effect[] effects;

	EffectGroup(Effect[] effects) {
		this.effects = effects;
	}

	public Effect getEffect(int index) {
		// The index is the effect's place among the file's effect lines, from 0; an index out of
		// range throws.
		return effects[index];
	}
}
