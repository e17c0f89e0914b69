// Stand-in for the Bukkit API's vector; its setters and multiply change it in place and return it.
package org.bukkit.util;

public class Vector {
	private double x;
	private double y;
	private double z;

	public Vector(final double x, final double y, final double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Vector setY(final double y) {
		this.y = y;
		return this;
	}

	public double getZ() {
		return z;
	}

	public Vector multiply(final double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}
}
