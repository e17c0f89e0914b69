// Stand-in for a player: keeps what the plug-in can change (food, saturation, exhaustion, level, fly speed,
// flight, display name, game mode, inventory, item in hand) and prints a console line for what it cannot
// show (potion effects, hidden or shown players, opened inventories).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory(this);
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private GameMode gameMode = GameMode.SURVIVAL;
	private String displayName;
	private int foodLevel = 20;
	private float saturation = 5F;
	private float exhaustion;
	private int level;
	private float flySpeed = 0.1F;
	private boolean allowFlight;
	private boolean sprinting;

	public Player(final String name, final UUID id, final boolean op, final Location location) {
		super(name, id, op, location);
		displayName = name;
	}

	public Location getEyeLocation() {
		final Location at = getLocation();
		return new Location(at.getWorld(), at.getX(), at.getY() + 1.62, at.getZ(), at.getYaw(), at.getPitch());
	}

	public boolean performCommand(final String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Does nothing in this stub, where Bukkit sends the player's inventory to the client again.
	 */
	public void updateInventory() {
	}

	public void openInventory(final PlayerInventory other) {
		Bukkit.getServer().log(getName() + " opened the inventory of " + other.getHolder().getName());
	}

	/** An air stack when the hand is empty, never null. */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(final ItemStack item) {
		itemInHand = item == null ? new ItemStack(Material.AIR) : item;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(final GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(final int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(final float saturation) {
		this.saturation = saturation;
	}

	public float getExhaustion() {
		return exhaustion;
	}

	public void setExhaustion(final float exhaustion) {
		this.exhaustion = exhaustion;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(final int level) {
		this.level = level;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	/**
	 * Accepts any value here, where Bukkit throws IllegalArgumentException for a fly speed below
	 * -1 or above 1.
	 */
	public void setFlySpeed(final float flySpeed) {
		this.flySpeed = flySpeed;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(final boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(final boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean addPotionEffect(final PotionEffect effect) {
		Bukkit.getServer().log(getName() + " got " + effect);
		return true;
	}

	public void hidePlayer(final Player other) {
		Bukkit.getServer().log(getName() + " no longer sees " + other.getName());
	}

	public void showPlayer(final Player other) {
		Bukkit.getServer().log(getName() + " sees " + other.getName());
	}
}
