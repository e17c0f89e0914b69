// Stand-in for a potion effect: its type, duration in ticks and amplifier.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(final PotionEffectType type, final int duration, final int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	@Override
	public String toString() {
		return type + " for " + duration + " ticks at amplifier " + amplifier;
	}
}
