/*
 * Adds server tweaks, player commands and event handlers through one class that is both the plugin
 * and its own listener. onEnable registers the handlers, fills config.yml with defaults through
 * config(), adds the fly rod crafting recipe, checks for an update and sets the random tick speed
 * of the first world. Every command goes through onCommand, which tests the command name block by
 * block. The handlers share one YAML object, cfg, that holds settings, messages and the spawn,
 * home and waypoint data kept under "<DATA>", and several in-memory UUID lists. Commands and items
 * fill those lists and the handlers read them, such as flyfalllist, which the fly rod, /fly and
 * jump pads fill and the fall-damage handler empties. The lists live only in memory, so they start
 * empty after each restart.
 */
package sysavo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;
import org.mcstats.MetricsLite;

/**
 * Texts from cfg are shown after each & is replaced by the section sign, the colour-code prefix of
 * Minecraft chat, so the messages in config() can write colours as &6 or &l.
 */
public class main extends JavaPlugin implements Listener{


	
	// CONFIG/----------------------------------------------------------------------------------
	private File file = new File(getDataFolder().getPath(), "config.yml");
	/**
	 * Loaded once when the plugin object is built. config() later adds missing defaults, writes
	 * the file and reads it back. Every handler reads this same object, so /sysavo rl changes
	 * take effect at once.
	 */
	final FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	
	// DEVELOPER/-------------------------------------------------------------------------------
	// used for the developer message on login
	private String devuuid = "00000000-0000-0000-0000-000000000000";
	
	// CMDSPY/----------------------------------------------------------------------------------
	private ArrayList<UUID> cmdspyplayers = new ArrayList<>();
	
	// FLYFALL/---------------------------------------------------------------------------------
	ArrayList<UUID> flyfalllist = new ArrayList<UUID>();
	
	// HIDEPLAYERS/-----------------------------------------------------------------------------
	private ArrayList<UUID> hidden = new ArrayList<UUID>();
	
	//TNT 20/----------------------------------------------------------------------------------
	private ArrayList<UUID> tnt20 = new ArrayList<UUID>();
	
	// day worlds/----------------------------------------------------------------------------
	private ArrayList<String> tagcheck = new ArrayList<String>();
	/**
	 * Captured once at construction from the file as it was then. /sysavo rl does not refresh it,
	 * so day-world changes need a restart.
	 */
	private ArrayList<String> tagwelten = (ArrayList<String>) cfg.getStringList("day-worlds");
	
	// arrows/-------------------------------------------------------------------------------
	private ArrayList<UUID> arrowlist = new ArrayList<UUID>();
	
	// Updater
	private boolean updateAvailable;
	
	// LISTENER/------------------------------------------------------------------------------
	
	@EventHandler
	public void apce(final AsyncPlayerChatEvent e){	
		
		final Player p = e.getPlayer();
		
		if(p.isOp()){		
			// A message that starts with "#cmd" is cancelled, so other players never see it,
			// whether or not it carries a command.
			if(e.getMessage().startsWith("#cmd")){
				
				e.setCancelled(true);
				
			
				// A bare "#cmd" only shows the usage text. Otherwise every "#cmd " is removed from
				// the text, so "#cmd time set day" becomes "time set day". A message such as
				// "#cmdx" has no space to remove and is passed on as it stands.
				if(e.getMessage().equals("#cmd")){
					p.sendMessage(cfg.getString("Messages.ccmd.noargs").replaceAll("&","\u00A7"));
					return;
				}else{
					// The rest of the message runs as the console, with console permissions, on the
					// server thread at the next tick, as chat arrives off it. Only ops get this far.
					final String cmd = e.getMessage().replace("#cmd ", "");
					Bukkit.getScheduler().runTask(this, new Runnable(){
						public void run() {
							Bukkit.dispatchCommand(getServer().getConsoleSender(), cmd);
						}
					});
				}

			}}
	}
	
	
	
	
	/**
	 * Turns TNT placed by a player who toggled /tnt into a cluster. Three seconds later (60 ticks)
	 * the placed block and its six face neighbours become TNT and a power-2 explosion goes off at
	 * the centre.
	 */
	@EventHandler
	public void bpe(final BlockPlaceEvent e){
		
		final Player p = e.getPlayer();
		
		if(e.getBlock().getType() == Material.TNT){
			if(tnt20.contains(p.getUniqueId())){					
				
				// The seven locations are fixed from the block's coordinates at placement, so the
				// task hits the same spots even if the player moves or logs out.
				final Location l1 = new Location(p.getWorld(), e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ());
				final Location l2 = new Location(p.getWorld(), e.getBlock().getX(), e.getBlock().getY()+1, e.getBlock().getZ());
				final Location l3 = new Location(p.getWorld(), e.getBlock().getX(), e.getBlock().getY()-1, e.getBlock().getZ());
				final Location l4 = new Location(p.getWorld(), e.getBlock().getX()+1, e.getBlock().getY(), e.getBlock().getZ());
				final Location l5 = new Location(p.getWorld(), e.getBlock().getX()-1, e.getBlock().getY(), e.getBlock().getZ());
				final Location l6 = new Location(p.getWorld(), e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ()+1);
				final Location l7 = new Location(p.getWorld(), e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ()-1);

				
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					public void run() {
						
						
						// The neighbours are overwritten whatever they hold at that moment, air or
						// solid blocks alike.
						l2.getBlock().setType(Material.TNT);
						l3.getBlock().setType(Material.TNT);
						l4.getBlock().setType(Material.TNT);
						l5.getBlock().setType(Material.TNT);
						l6.getBlock().setType(Material.TNT);
						l7.getBlock().setType(Material.TNT);
						
						// The centre is set last, right before the blast at the same spot. The
						// vanilla explosion then sets off the TNT around it.
						l1.getBlock().setType(Material.TNT);
						l1.getBlock().getWorld().createExplosion(l1, 2F);					
					}
				},60);
			}}}
	
	
	 
	/**
	 * Reads config.yml again into the same cfg object that every handler uses. config() calls it
	 * right after saving defaults, and /sysavo rl calls it so edited values apply without a
	 * restart.
	 */
	public void cfgload(){
		try {
			cfg.load(file);
		} catch (FileNotFoundException e) {
	        
		} catch (IOException e) {
	      
		} catch (InvalidConfigurationException e) {
	        
		}
	}
	 
	 
	/**
	 * Writes cfg, including any defaults it copied in, back to config.yml.
	 */
	public void cfgsave(){
		try {
			cfg.save(file);
		} catch (IOException ex) {
	       
		}
	}
	 

	
	/**
	 * Sends each command any player types to every online op who turned on /cmdspy, as "name:
	 * /command".
	 */
	@EventHandler 
	public void cmdspylistener(final PlayerCommandPreprocessEvent e){
		
		final Player p = e.getPlayer();
		
		final String m = e.getMessage();

		for(final Player po: Bukkit.getOnlinePlayers()){	
			if(cmdspyplayers.contains(po.getUniqueId())){

				// Op status is checked at send time, so a player who loses op gets nothing but
				// stays in the list. /cmdspy itself checks no permission.
				if(po.isOp()){
					po.sendMessage("\u00A77" + p.getName() + "\u00A78: " + "\u00A76" + m);					
				}}}}





	/**
	 * Adds a default for every setting and message key, writes the file and reads it back. It must
	 * run before Rezepte() in onEnable, which reads fly.rod.name.
	 */
	public void config(){
		
		
		// This list comes from getConfig(), the plugin's own configuration object, not from cfg.
		// Adding "world" makes the default the stored list plus "world". With copyDefaults a value
		// already in the file takes priority, so the default matters only while the key is
		// missing.
		ArrayList<String> arrowworldlist = (ArrayList<String>) this.getConfig().getStringList("arrows.EnabledWorlds");
		arrowworldlist.add("world");
		
		// addDefault only supplies values. They fill keys absent from the file once
		// copyDefaults(true) is set below and cfgsave() writes them.
		cfg.addDefault("OPs.Chatcolor", "4");
		cfg.addDefault("OPs.Fulljoin", true);
		cfg.addDefault("OPs.Updatenotification", true);
		cfg.addDefault("login-attack-delay-seconds", 5);
		cfg.addDefault("fly.command.speed", 0.05);
		cfg.addDefault("fly.command.feather.amount", 4);
		cfg.addDefault("fly.command.diamonds.amount", 2);
		cfg.addDefault("fly.command.emerald.amount", 1);
		cfg.addDefault("fly.no-fall-damage", true);
		cfg.addDefault("fly.rod.name", "&6Flugstab");
		// Kept as a string because setGameRuleValue takes the rule value as text, in onEnable and
		// in /sysavo rl.
		cfg.addDefault("randomTickSpeed", "6");
		cfg.addDefault("BedLeave.Heal", true);
		cfg.addDefault("BedLeave.effects.BLINDNESS", true);
		cfg.addDefault("BedLeave.effects.HUNGER", true);
		cfg.addDefault("arrows.EnabledWorlds", arrowworldlist);
		cfg.addDefault("arrows.Lightning", false);
		
		final ItemStack fs = new ItemStack(Material.SULPHUR);
		
		// Stored as a whole item stack. The fly rod checks only its material when looking for fuel
		// but removes the full stack, one gunpowder by default.
		cfg.addDefault("fly.rod.fuel",fs);
				
		cfg.addDefault("fly.rod.Multiplier", 3);
		cfg.addDefault("Jumppads.enable", true);
		cfg.addDefault("Jumppads.Multiplier", 1);
		cfg.addDefault("btp.time", 3);
		cfg.addDefault("btp.effects", true);
		cfg.addDefault("onDisable.save-config", false);
		cfg.addDefault("arrows.fire", false);
		cfg.addDefault("realexplosion", false);

		// Same pattern as the arrow worlds: the stored list plus two example world names becomes
		// the default. tagwelten was filled at construction, before this runs.
		final ArrayList<String> tagconfig = (ArrayList<String>) cfg.getStringList("day-worlds");
		
		tagconfig.add("tagwelt1");
		tagconfig.add("beispielwelt2");
		
		
		cfg.addDefault("day-worlds", tagconfig);
		cfg.addDefault("Mobs.Creeper.AtLeastOneGunpowder", true);
		cfg.addDefault("Mobs.Creeper.Explosion.Fire", false);
		cfg.addDefault("Mobs.Creeper.Explosion.Multiply", 1.5);
		cfg.addDefault("playerhider.enable", true);
		
		cfg.addDefault("Messages.playerhider.enable", "&6[&c&lbennsur&6] &3Alle Spieler sind fuer dich: &4&lsichtbar&3");
		cfg.addDefault("Messages.playerhider.disable", "&6[&c&lbennsur&6] &3Alle Spieler sind fuer dich: &e&lunsichtbar&3");
		cfg.addDefault("Messages.noperm", "&6[&c&lbennsur&6] &4Du hast keine Permissions dafuer!");
		cfg.addDefault("Messages.attack-delay", "&7Du bist nun verwundbar!");
		// /rt replaces the <dd>, <MM>, <yyyy>, <HH>, <mm> and <ss> placeholders with the current
		// date and time.
		cfg.addDefault("Messages.realtime", "&6[&c&lbennsur&6] &2<dd>.<MM>.<yyyy> <HH>:<mm>:<ss>");
		cfg.addDefault("Messages.olc.target", "&7Position an&4:&b");
		cfg.addDefault("Messages.fly.command.needitem", "&6[&c&lbennsur&6] &4Um eine halbe Minute fliegen zu koennen, benoetigst du vier Federn, zwei Diamanten und einen Smaragd!");
		cfg.addDefault("Messages.homes.sethome", "&6[&c&lbennsur&6] &4Home gesetzt!");
		cfg.addDefault("Messages.homes.nohomeexist.line1", "&6[&c&lbennsur&6] &4Du hast noch keinen Homepunkt gesetzt!");
		cfg.addDefault("Messages.homes.nohomeexist.line2", "&6[&c&lbennsur&6] &2Benutze > /sethome <!");
		cfg.addDefault("Messages.olc.noargs", "&6[&c&lbennsur&6] &4/olc <Spielername>");
		cfg.addDefault("Messages.offline", "&6[&c&lbennsur&6] &4Der Spieler ist nicht online!");
		cfg.addDefault("Messages.wp.setwp", "&6[&c&lbennsur&6] &4Waypoint gesetzt!");
		cfg.addDefault("Messages.fly.command.startflymode", "&6[&c&lbennsur&6] &4Du kannst ab jetzt eine halbe Minute lang fliegen!");
		cfg.addDefault("Messages.btp.noargs", "&6[&c&lbennsur&6] &4/btp <Spielername>");
		cfg.addDefault("Messages.btp.nolevels", "&6[&c&lbennsur&6] &4Du benoetigst mindestens 1 Level!");
		// <pp> is replaced with the name of the player asking for /btp. In the sender text below,
		// <d> becomes btp.time in seconds.
		cfg.addDefault("Messages.btp.tpmsg.target", "&6[&c&lbennsur&6] &2<pp> &7moechte sich zu dir teleportieren!");
		cfg.addDefault("Messages.btp.tpmsg.sender", "&6[&c&lbennsur&6] &4Du wirst in <d> Sekunden teleportiert!");
		cfg.addDefault("Messages.invsee.noargs", "&6[&c&lbennsur&6] &4/invsee <Spielername>");
		cfg.addDefault("Messages.creep.noargs", "&6[&c&lbennsur&6] &4/creep <Spielername>");
		cfg.addDefault("Messages.flyspeed.noargs",  "&6[&c&lbennsur&6] &4/fs 1-4");
		
		cfg.addDefault("Messages.ccmd.noargs", "&6[&c&lbennsur&6] &4#cmd <command>");
		
		cfg.addDefault("Messages.chatclear", "&a---------&eChat bereinigt&a---------");
		
		cfg.addDefault("Messages.spawn.nospawnexist", "&6[&c&lbennsur&6] &4Es wurde kein Spawnpunkt gesetzt!");
		cfg.addDefault("Messages.spawn.tp", "&4&lDu wirst in 3 Sekunden teleportiert!");
		cfg.addDefault("Messages.flyrod.nofuel", "&6[&c&lbennsur&6] &4Du benoetigst mindestens ein Schwarzpulver!");

		cfg.addDefault("Messages.tnt20.enable", "&6[&c&lbennsur&6] &4TnT-&32.0!");
		cfg.addDefault("Messages.tnt20.disable", "&6[&c&lbennsur&6] &4TnT-&31.0!");
		cfg.addDefault("Messages.olc.distance", "&7Entfernung:");
		cfg.addDefault("Messages.cmdspy.enable","&6[&c&lbennsur&6] &4Commandspy: &baktiviert");
		cfg.addDefault("Messages.cmdspy.disable","&6[&c&lbennsur&6] &4Commandspy: &bdeaktiviert");
		
		cfg.options().header(this.getDescription().getFullName());
		cfg.options().copyDefaults(true);
		
		// Saving first puts the missing defaults into the file. Loading then reads back what was
		// written, so cfg matches the file.
		cfgsave();
		cfgload();
		
		}
	


	/**
	 * Cancels one fall-damage hit for a player in flyfalllist. removeIf drops every copy of the
	 * UUID, because the jump pad handler can add it on each move event. One landing clears all of
	 * them.
	 */
	@EventHandler
	public void ede(final EntityDamageEvent e){
		
		final DamageCause dc = e.getCause();
		
		if(dc == DamageCause.FALL){
			
			if(e.getEntity() instanceof Player){
			
				final Player p = (Player) e.getEntity();
					if(flyfalllist.contains(p.getUniqueId())){
				
						flyfalllist.removeIf(p.getUniqueId()::equals);
						
						e.setCancelled(true);
					}
				
			}}}


	/**
	 * With realexplosion on, each block the explosion would destroy becomes a flung falling block
	 * and its original is set to air.
	 */
	@EventHandler
	public void eee(final EntityExplodeEvent e){
		
		if(cfg.getBoolean("realexplosion")){
			for (final Block b : e.blockList()) {
				
					// Math.random() is in [0, 1), so x falls in [-2, 2), y in [-3, 3) and z in
					// [-2.5, 2.5). A roll of 0.75 gives x = -2 + 3 = 1.
					final float x = (float) (-2F + (Math.random() * (4F)));
					final float y = (float) (-3F + (Math.random() * (6F)));
					final float z = (float) (-2.5F + (Math.random() * (5F)));

					final FallingBlock fallingBlock = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData()); //Turns all blocks in the explosion into falling blocks
					// A falling block that cannot land as a block leaves no item behind.
					fallingBlock.setDropItem(false);
					fallingBlock.setVelocity(new Vector(x, y, z));                //Throws all blocks in the air
					b.setType(Material.AIR);
				}
			
		}}


	/**
	 * When the option is on, each creeper death drops one extra gunpowder into the world, besides
	 * the event's normal drops, which this code leaves unchanged.
	 */
	@EventHandler
	public void emde(final EntityDeathEvent e){
		if(e.getEntity() instanceof Creeper){
			if(cfg.getBoolean("Mobs.Creeper.AtLeastOneGunpowder")){
				final Location loc = e.getEntity().getLocation();
				final ItemStack item = new ItemStack(Material.SULPHUR);
				loc.getWorld().dropItemNaturally(loc, item);
			}
		}}


	/**
	 * Scales each creeper blast radius by Mobs.Creeper.Explosion.Multiply. A normal creeper's
	 * radius of 3 with the default 1.5 gives 4.5. Fire is set both ways, so the config decides in
	 * every case.
	 */
	@EventHandler
	public void epe(final ExplosionPrimeEvent e){
		if(e.getEntity() instanceof Creeper){
			e.setRadius((float)(e.getRadius()*cfg.getDouble("Mobs.Creeper.Explosion.Multiply")));
			if(cfg.getBoolean("Mobs.Creeper.Explosion.Fire")){
				e.setFire(true);
			}else{
				e.setFire(false);
			}}}
	
	
	// version string to number
	private static int getVersionNumber(final String ver){
		// Weighs the first three dot-separated parts, a missing one as 0, so "1.2.3" becomes 1002003
		// and "1.10" ranks above "1.9.1". A part with non-digit characters throws NumberFormatException.
		final String[] parts = (ver + ".0.0").split("\\.");
		return (Integer.parseInt(parts[0]) * 1000 + Integer.parseInt(parts[1])) * 1000 + Integer.parseInt(parts[2]);
	}
	
	
	// couple of things happen when you click a certain item in ur inventory
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(final PlayerInteractEvent e){
		
		// Handles two held items: a named blaze rod that launches the player, and a slime ball
		// that hides or shows everyone else. The two branches are independent checks on the same
		// event.
		final Player p = e.getPlayer();
		
		// clicking a flingstab (fuel)
		if(p.getItemInHand().getType() == Material.BLAZE_ROD){
		// The rod works only on right-clicks in the air, with permission, and only if its display
		// name equals the translated fly.rod.name exactly. A plain or renamed blaze rod does
		// nothing.
		if(e.getAction() == Action.RIGHT_CLICK_AIR){
			// checking permission
			if(p.hasPermission("sysavo.fly.rod")){
				if(ChatColor.translateAlternateColorCodes('&', cfg.getString("fly.rod.name")).equals(p.getItemInHand().getItemMeta().getDisplayName())){
				
					// Only the fuel's material is checked, so any amount of that material counts.
					if(p.getInventory().contains(cfg.getItemStack("fly.rod.fuel").getType())){
				
						// The look direction is scaled by the multiplier and its Y is replaced by
						// multiplier/3. With the default 3, horizontal speed is tripled and the
						// upward speed is 1, wherever the player looks.
						final double m = cfg.getDouble("fly.rod.Multiplier"); 
						final Vector v = p.getEyeLocation().getDirection();
						v.multiply(m);
						v.setY(m/3);
						p.setVelocity(v);
						
						// Creative players fly for free. Others lose the stored fuel stack, one
						// gunpowder by default.
						if(!p.getGameMode().equals(GameMode.CREATIVE)){
							p.getInventory().removeItem(cfg.getItemStack("fly.rod.fuel"));
							p.updateInventory();
						}
					
						// Adds the player so the landing after the launch costs no health.
						if(cfg.getBoolean("fly.no-fall-damage")){
							flyfalllist.add(p.getUniqueId());}
						
				
					}else{
					
						p.sendMessage(cfg.getString("Messages.flyrod.nofuel").replaceAll("&","\u00A7"));
					}
				
					
				}}}}
		
		
		
		
		// clicking the playerhider
		if(e.getMaterial() == Material.SLIME_BALL){
			// The hidden list holds players who are hiding others right now. Each click flips the
			// state for players online at that moment; players who join later are not hidden by
			// this handler.
			if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
				
				if(cfg.getBoolean("playerhider.enable")){
					if(p.hasPermission("sysavo.hideplayers")){
						
						if(hidden.contains(p.getUniqueId())){
							hidden.remove(p.getUniqueId());
				
							
							for(final Player players : Bukkit.getOnlinePlayers()){
								p.showPlayer(players);
							}
				
							p.sendMessage("\u00A7c-------------------------");
							p.sendMessage(cfg.getString("Messages.playerhider.enable").replaceAll("&","\u00A7"));
							p.sendMessage("\u00A7c-------------------------");
				
						}else{
							hidden.add(p.getUniqueId());
				
							
							for(final Player players : Bukkit.getOnlinePlayers()){
								p.hidePlayer(players);
							}
				
							p.sendMessage("\u00A7c-------------------------");
							p.sendMessage(cfg.getString("Messages.playerhider.disable").replaceAll("&","\u00A7"));
							p.sendMessage("\u00A7c-------------------------");
						}}}}}}






	/**
	 * Every path returns true, so Bukkit never prints a command's usage text. Blocks without their
	 * own return fall through to the later name checks and reach the final return.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		
		
		// Arguments "1" to "4" set the fly speed to 0.1 to 0.4. Any other argument is ignored
		// without a message.
		if(cmd.getName().equalsIgnoreCase("fs")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage("Dieser Command ist nur fuer Spieler!");
				return true;
			}
			
			final Player p = (Player)sender;
			
			if(args.length == 0){
				 
				p.sendMessage(cfg.getString("Messages.flyspeed.noargs").replaceAll("&","\u00A7"));
				
			}else{
				if(args[0].equalsIgnoreCase("1")){
					p.setFlySpeed(.1F);	}
				if(args[0].equalsIgnoreCase("2")){
					p.setFlySpeed(.2F);	}
				if(args[0].equalsIgnoreCase("3")){
					p.setFlySpeed(.3F);	}
				if(args[0].equalsIgnoreCase("4")){
					p.setFlySpeed(.4F);		}
			
			}
			
		}
		
		
		
		
		// Toggles the player's entry in cmdspyplayers. Only ops in the list get messages, see
		// cmdspylistener. A console sender gets no reply.
		if(cmd.getName().equalsIgnoreCase("cmdspy")){
			
			if(sender instanceof Player){
				
				final Player p = (Player) sender;
				
				if(cmdspyplayers.contains(p.getUniqueId())){
					
					cmdspyplayers.remove(p.getUniqueId());
					p.sendMessage(cfg.getString("Messages.cmdspy.disable").replaceAll("&","\u00A7"));
				}else{
					
					cmdspyplayers.add(p.getUniqueId());
					p.sendMessage(cfg.getString("Messages.cmdspy.enable").replaceAll("&","\u00A7"));
					
				}}}
		
		
		
		
		
		
		if(cmd.getName().equalsIgnoreCase("btp")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage("Dieser Command ist nur fuer Spieler!");
				return true;
			}
			
			final Player p = (Player)sender;
			
			if(p.hasPermission("sysavo.btp")){
				
				// At least one level is needed before the arguments are even checked, because the
				// teleport costs a level.
				if(p.getLevel() <= 0){
					p.sendMessage(cfg.getString("Messages.btp.nolevels").replaceAll("&","\u00A7"));
					return true;
				}
				
				
				if(args.length == 0){
					
					p.sendMessage(cfg.getString("Messages.btp.noargs").replaceAll("&","\u00A7"));
				}
				
				if(args.length == 1){
					

					// btp.time is a delay in seconds, turned into ticks as d*20. The default 3
					// gives 60 ticks for the effects and for the teleport.
					final int d = cfg.getInt("btp.time");
					
					final String de = String.valueOf(d);
					
					final Player t = getServer().getPlayer(args[0]);
					
					if(t != null){
					
						p.sendMessage(cfg.getString("Messages.btp.tpmsg.sender").replaceAll("&","\u00A7").replaceAll("<d>", de));
						if(cfg.getBoolean("btp.effects")){
							p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, d*20, 0));
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, d*20, 0));
						}
						
						t.sendMessage(cfg.getString("Messages.btp.tpmsg.target").replaceAll("&","\u00A7").replaceAll("<pp>", p.getName()));

					    // The target's location is captured now. The teleport goes where the
					    // target stood when the command ran, not where they stand later.
					    final Location tloc = t.getLocation();

		            	Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		            		
		         	        public void run() {
		         	        	p.teleport(tloc);
		         	        	// The level is taken only when the teleport happens, from the
		         	        	// level at that moment.
		         	        	p.setLevel(p.getLevel()-1);
		         	        }
		         	    }, d * 20L);
						
				
					}else{
						p.sendMessage(cfg.getString("Messages.offline").replaceAll("&","\u00A7"));
					}}}}
		
		
		
		
		
		
		if(cmd.getName().equalsIgnoreCase("invsee")){

			
			if(!(sender instanceof Player)){
				sender.sendMessage("Dieser Command ist nur fuer Spieler!");
				return true;
			}
			
			
			final Player p = (Player)sender;
			
			// Ops only. Opens the target's own inventory, so changes made in the window affect the
			// target.
			if(p.isOp()){
				if(args.length == 0){
					p.sendMessage(cfg.getString("Messages.invsee.noargs").replaceAll("&","\u00A7"));
			
					
				}else{
					
					if(Bukkit.getPlayer(args[0]) != null){
						final Player t = Bukkit.getPlayer(args[0]);
						p.openInventory(t.getInventory());
					}else{
						p.sendMessage(cfg.getString("Messages.offline").replaceAll("&","\u00A7"));
					}}}}
		
		
		
		
		if(cmd.getName().equalsIgnoreCase("rt")){
			    
			    // Each field formats a fresh Date in the server's default time zone, with
			    // two-digit padding from the patterns, such as "07" for the seventh.
			    final String dd = new SimpleDateFormat("dd").format(new Date());
			    final String MM = new SimpleDateFormat("MM").format(new Date());
			    final String yyyy = new SimpleDateFormat("yyyy").format(new Date());
			    final String HH = new SimpleDateFormat("HH").format(new Date());
			    final String mm = new SimpleDateFormat("mm").format(new Date());
			    final String ss = new SimpleDateFormat("ss").format(new Date());
		    
			    sender.sendMessage(cfg.getString("Messages.realtime")
			    		.replaceAll("<dd>", dd)
			    		.replaceAll("<MM>", MM)
			    		.replaceAll("<yyyy>", yyyy)
			    		.replaceAll("<HH>", HH)
			    		.replaceAll("<mm>", mm)
			    		.replaceAll("<ss>", ss).replaceAll("&","\u00A7"));
			    
		    return true;
		}
		
		
		
		if(cmd.getName().equalsIgnoreCase("sfly")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage("Dieser Command ist nur fuer Spieler!");
				return true;
			}
			
			// With no arguments, a permitted player gets a blaze rod named from fly.rod.name,
			// which is what the onClick check needs. This rod has no enchantment, unlike the
			// crafted one.
			if(args.length == 0){

				final Player p = (Player)sender;
				
				
				if(p.hasPermission("sysavo.flyrod.command")){
				
					final ItemStack item = new ItemStack(Material.BLAZE_ROD);
					final ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("fly.rod.name")));
					item.setItemMeta(meta);
			    
					p.getInventory().addItem(item);
					p.updateInventory();
			    
				}
			
			}
		
			if(args.length == 1){
				
				if(sender.hasPermission("sysavo.flyrodcommand.argslength1msg")){
					sender.sendMessage("\u00A7c/flyrod givefuel <player>");
				}else{
					sender.sendMessage(cfg.getString("Messages.noperm").replaceAll("&","\u00A7"));
				}}
			
			// "givefuel <player>" adds the fuel stack 64 times, so the default single gunpowder
			// gives 64. Every two-argument call returns here, matched or not.
			if(args.length == 2){
				
				if(sender.hasPermission("sysavo.flyrod.command.others")){
					if(args[0].equalsIgnoreCase("givefuel")){
						
						final Player t = getServer().getPlayer(args[1]);
						
						if(t == null){
							sender.sendMessage(cfg.getString("Messages.offline").replaceAll("&","\u00A7"));
							return true;
						}
				
						for(int x = 0; x<64; x++){
							t.getInventory().addItem(cfg.getItemStack("fly.rod.fuel"));
							t.updateInventory();
						}
						return true;
					}}
			
				return true;
			}}
		
		
		
			
		if(cmd.getName().equalsIgnoreCase("fly")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage("Dieser Command ist nur fuer Spieler!");
				return true;
			}
			
			final Player p = (Player)sender;
			final float vfs = p.getFlySpeed();
			
			// Only survival players can buy flight. Players in other modes get no message.
			if(p.getGameMode().equals(GameMode.SURVIVAL)){
				if(p.hasPermission("sysavo.command.fly")){
				
					// contains(material, amount) counts the material across all stacks, so four
					// feathers spread over two slots pass.
					if(p.getInventory().contains(Material.FEATHER, cfg.getInt("fly.command.feather.amount"))){
						if(p.getInventory().contains(Material.EMERALD, cfg.getInt("fly.command.emerald.amount"))){
							if(p.getInventory().contains(Material.DIAMOND, cfg.getInt("fly.command.diamonds.amount"))){
							
								p.getInventory().removeItem(new ItemStack(Material.DIAMOND, cfg.getInt("fly.command.diamonds.amount")));
								p.getInventory().removeItem(new ItemStack(Material.EMERALD, cfg.getInt("fly.command.emerald.amount")));
								p.getInventory().removeItem(new ItemStack(Material.FEATHER, cfg.getInt("fly.command.feather.amount")));
								p.updateInventory();
								
								// The old fly speed was saved in vfs before this change, so the
								// task below can restore it.
								p.setFlySpeed((float) cfg.getDouble("fly.command.speed"));
								p.setAllowFlight(true);
								p.sendMessage(cfg.getString("Messages.fly.command.startflymode").replaceAll("&","\u00A7"));
								
								// flight ends after 30 seconds
								Bukkit.getServer().getScheduler().runTaskLater(this, new Runnable() {
									
									// Runs 600 ticks, 30 seconds, later. Flight is taken away and
									// the speed restored. Adding the player to flyfalllist first
									// makes the fall after flight harmless.
									public void run() {
									
										if(cfg.getBoolean("fly.no-fall-damage")){
											flyfalllist.add(p.getUniqueId());}
										
										p.setAllowFlight(false);
										p.setFlySpeed(vfs);
									}}, 600);
								
								
								
								}else{

								p.sendMessage(cfg.getString("Messages.fly.command.needitem").replaceAll("&","\u00A7"));
							}
						}else{
							
							p.sendMessage(cfg.getString("Messages.fly.command.needitem").replaceAll("&","\u00A7"));
						}
					}else{
					
						p.sendMessage(cfg.getString("Messages.fly.command.needitem").replaceAll("&","\u00A7"));
					}
				}else{
				
					p.sendMessage(cfg.getString("Messages.noperm").replaceAll("&","\u00A7"));
				}}}
		
		
		
		
			if(cmd.getName().equalsIgnoreCase("ram")){
				
				final Runtime rt = Runtime.getRuntime();
				
				// Asks for garbage collection first so the figure shows less stale garbage.
				System.gc();
				
				final long rus = rt.totalMemory() - rt.freeMemory();
				final long rma = rt.maxMemory();
				// Percent of the maximum heap in use, with integer division. 512 MB used of 2048
				// MB gives 51200 / 2048 = 25.
				final long pram = rus * 100 / rma;
				sender.sendMessage("\u00A76--------------------");
				sender.sendMessage("\u00A76- " + "\u00A7c\u00A7l" + pram + "\u00A7c%");
				sender.sendMessage("\u00A76--------------------");
				return true;
			}
		
		
		if(cmd.getName().equalsIgnoreCase("setspawn")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage("Diesen Command k\u00f6nnen nur Spieler ausf\u00fchren!!");
			}else{
				
				final Player p = (Player) sender;
				
				if(p.hasPermission("sysavo.setspawn")){
					
					// The spawn is kept as block coordinates plus the exact yaw and pitch, under
					// "<DATA>" in the same file as the settings.
					cfg.set("<DATA>.spawn.world", p.getLocation().getWorld().getName());
					cfg.set("<DATA>.spawn.x", p.getLocation().getBlockX());
					cfg.set("<DATA>.spawn.y", p.getLocation().getBlockY());
					cfg.set("<DATA>.spawn.z", p.getLocation().getBlockZ());
					cfg.set("<DATA>.spawn.yaw", p.getLocation().getYaw());
					cfg.set("<DATA>.spawn.pitch", p.getLocation().getPitch());

					try {
						cfg.save(file);
					} catch (IOException e) {
						

					}
					
					// The player also runs the vanilla setworldspawn, so the world spawn matches
					// the stored point.
					p.performCommand("setworldspawn");
					return true;
					
					
				}else{
				
					p.sendMessage(cfg.getString("Messages.noperm").replaceAll("&","\u00A7"));
				}}}
		

		
		
		if(cmd.getName().equalsIgnoreCase("spawn")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage("Diesen Command k\u00f6nnen nur Spieler ausf\u00fchren!!");
			}else{
				
				final Player p = (Player) sender;
				
				if(p.hasPermission("sysavo.spawn")){
					
					// A stored world name marks that /setspawn has run. The coordinates are read
					// only then.
					if(cfg.getString("<DATA>.spawn.world") != null){
					
						final String world = cfg.getString("<DATA>.spawn.world");
						final double x = cfg.getDouble("<DATA>.spawn.x");
						final double y = cfg.getDouble("<DATA>.spawn.y");
						final double z = cfg.getDouble("<DATA>.spawn.z");
						final double yaw = cfg.getDouble("<DATA>.spawn.yaw");
						final double pitch = cfg.getDouble("<DATA>.spawn.pitch");
					
						final Location loc = new Location(Bukkit.getWorld(world), x, y, z);
					
						loc.setPitch((float) pitch);
						loc.setYaw((float) yaw);
					
					
						p.sendMessage(cfg.getString("Messages.spawn.tp").replaceAll("&","\u00A7"));
					
						// The teleport waits 60 ticks, the three seconds named in
						// Messages.spawn.tp.
						Bukkit.getServer().getScheduler().runTaskLater(this, new Runnable() {
						
							public void run() {
							
								p.teleport(loc);
							
							}
							}, 60);
					}else{
						
						p.sendMessage(cfg.getString("Messages.spawn.nospawnexist").replaceAll("&","\u00A7"));
					}
				
					
					return true;
					
					
				}else{
				
					p.sendMessage(cfg.getString("Messages.noperm").replaceAll("&","\u00A7"));
				}}}
		

		if(cmd.getName().equalsIgnoreCase("creep")){
			// A missing argument shows the usage text to any sender. The spawn needs a player with
			// the troll permission.
			if(args.length == 0){
				sender.sendMessage(cfg.getString("Messages.creep.noargs").replaceAll("&","\u00A7"));
			}

			if(args.length > 0){

				if(!(sender instanceof Player)){
					sender.sendMessage("Dieser Command ist nur fuer Spieler!");
					return true;
				}
				final Player p=(Player) sender;
				
				if(p.hasPermission("sysavo.troll.creep")){
				
					final Player t = Bukkit.getPlayer(args[0]);
					
					if(t == null){
						p.sendMessage(cfg.getString("Messages.offline").replaceAll("&","\u00A7"));
						return true;
					}
					
					final Creeper c = t.getWorld().spawn(t.getLocation(), Creeper.class);
					
					c.setPowered(true);
					c.setCustomName("?");
					// Max health becomes five times its current value, so the normal 20 becomes
					// 100. The creeper is then healed to that maximum and set to target the
					// player.
					c.setMaxHealth(c.getMaxHealth()*5);
					c.setHealth(c.getMaxHealth());
										
					c.setTarget(t);
				
				}else{
					p.sendMessage(cfg.getString("Messages.noperm").replaceAll("&","\u00A7"));
				}}

			return true;	
			
			
		}
		
		
		
		
		if(cmd.getName().equalsIgnoreCase("sysavo")){
			if(args.length == 0){
				sender.sendMessage("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A74Commands:");
				sender.sendMessage("-");
				sender.sendMessage("\u00A7c /help sysavo");
				sender.sendMessage("-");
				sender.sendMessage("\u00A7c /sysavo <rl>, <vs>");
				sender.sendMessage("\u00A76--------------------------------");
			}

			if(args.length == 1){
				if(sender.hasPermission("sysavo.sysavo")){
					// Reloads cfg and reapplies randomTickSpeed to the first loaded world, as
					// onEnable does.
					if(args[0].equalsIgnoreCase("rl")){
						

						cfgload();
						
						System.out.println("[sysavo] Config neu geladen!");
						
						final World w1 = Bukkit.getWorlds().get(0);
						w1.setGameRuleValue("randomTickSpeed", cfg.getString("randomTickSpeed"));
						
						return true;
					}

					if(args[0].equalsIgnoreCase("vs")){

						sender.sendMessage("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A75v\u00A7b" + this.getDescription().getVersion());		



						// UPDATENOTIFICATION/------------------------------------
						ucc();
						if(updateAvailable){
							sender.sendMessage("\u00A7b===="+" \u00A73"+"sysavo"+"\u00A7b"+ " Update is available! =====");
						}

						return true;
					}

					if(args[0].equalsIgnoreCase("rs")){
						// The file is deleted only when the Java process exits, after onDisable.
						// The next start rebuilds it from the defaults in config().
						file.deleteOnExit();
						return true;
					}}
				}}	
		
		
		
		
		if(cmd.getName().equalsIgnoreCase("cc")){
			
			if(sender instanceof Player){
				// Without arguments only the sender's chat is cleared, by pushing out old lines
				// with 100 blank ones. Any argument, with permission, clears every online player's
				// chat and posts the chat-clear notice.
				if(args.length == 0){
					for(int x = 0; x < 100; x++){
						sender.sendMessage(" ");
					}
				}else{
					if(sender.hasPermission("sysavo.chatclear")){
						for(final Player po: Bukkit.getOnlinePlayers()){
							for(int x = 0; x < 100; x++){
								po.sendMessage(" ");
							}
							po.sendMessage(cfg.getString("Messages.chatclear").replaceAll("&","\u00A7"));
							po.sendMessage(" ");
					
						}
					}}}else{
						
						sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");
					}}








if(cmd.getName().equalsIgnoreCase("sethome")){
	
	if(sender instanceof Player){
		
		final Player p = (Player) sender;
		final String world = p.getWorld().getName();
		final double x = p.getLocation().getX();
		final double y = p.getLocation().getY();
		final double z = p.getLocation().getZ();
		final double yaw = p.getLocation().getYaw();
		final double pitch = p.getLocation().getPitch();
		
		// Each player keeps one home, stored under their UUID. A new /sethome overwrites it. The
		// name is stored for reading the file; lookups use only the UUID.
		cfg.set("<DATA>.users." + p.getUniqueId() + ".Name", " " + p.getName() + " ");
		
		cfg.set("<DATA>.users." + p.getUniqueId() + ".homes.world", world);
		cfg.set("<DATA>.users." + p.getUniqueId() + ".homes.x", x);
		cfg.set("<DATA>.users." + p.getUniqueId() + ".homes.y", y);
		cfg.set("<DATA>.users." + p.getUniqueId() + ".homes.z", z);
		cfg.set("<DATA>.users." + p.getUniqueId() + ".homes.yaw", yaw);
		cfg.set("<DATA>.users." + p.getUniqueId() + ".homes.pitch", pitch);

		try {
			// Saved at once, so the home survives a restart even when onDisable does not save.
			cfg.save(file);
		} catch (IOException e) {
			

		}
		
		p.sendMessage(cfg.getString("Messages.homes.sethome").replaceAll("&","\u00A7"));
		
		
		return true;
	}else{
		sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");
	
	}}








if(cmd.getName().equalsIgnoreCase("home")){
	
	if(sender instanceof Player){

	final Player p = (Player) sender;
	// A stored world name marks that a home exists. Unlike /spawn, the teleport is instant.
	if(cfg.getString("<DATA>.users." + p.getUniqueId() + ".homes.world") != null){
		
	
	
	
	final String world = cfg.getString("<DATA>.users." + p.getUniqueId() + ".homes.world");
	final double x = cfg.getDouble("<DATA>.users." + p.getUniqueId() + ".homes.x");
	final double y = cfg.getDouble("<DATA>.users." + p.getUniqueId() + ".homes.y");
	final double z = cfg.getDouble("<DATA>.users." + p.getUniqueId() + ".homes.z");
	final double yaw = cfg.getDouble("<DATA>.users." + p.getUniqueId() + ".homes.yaw");
	final double pitch = cfg.getDouble("<DATA>.users." + p.getUniqueId() + ".homes.pitch");

	
	
	final Location loc = new Location(Bukkit.getWorld(world), x, y, z);
	
	loc.setPitch((float) pitch);
	loc.setYaw((float) yaw);
	
	
	p.teleport(loc);
	return true;}else{
		
		p.sendMessage(cfg.getString("Messages.homes.nohomeexist.line1").replaceAll("&","\u00A7"));
		p.sendMessage(cfg.getString("Messages.homes.nohomeexist.line2").replaceAll("&","\u00A7"));
		
	}}else{
		sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");
	
	}
	
	}







if(cmd.getName().equalsIgnoreCase("setwp")){

	

	if(sender instanceof Player){

			final Player p = (Player) sender;
			
		
			
			// The int cast truncates toward zero, so x = -3.7 is stored as -3, while getBlockX()
			// would give -4.
			final int x = (int) p.getLocation().getX();
			final int y = (int) p.getLocation().getY();
			final int z = (int) p.getLocation().getZ();
			
			
			cfg.set("<DATA>.users." + p.getUniqueId() + ".Name", " " + p.getName() + " ");
			cfg.set("<DATA>.users." + p.getUniqueId() + ".wp.x", x);
			cfg.set("<DATA>.users." + p.getUniqueId() + ".wp.y", y);
			cfg.set("<DATA>.users." + p.getUniqueId() + ".wp.z", z);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				

			}
			
			p.sendMessage(cfg.getString("Messages.wp.setwp").replaceAll("&","\u00A7"));
			
			
			return true;}else{
			sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");
		
		}}



 



if(cmd.getName().equalsIgnoreCase("wp")){
	 
	if(sender instanceof Player){
		

		 final Player p = (Player) sender;
		
		
		p.sendMessage("");
		p.sendMessage("\u00A73--------------------");
		// Shows the stored waypoint coordinates, separated by spaces.
		p.sendMessage(cfg.getString("<DATA>.users." + p.getUniqueId() + ".wp.x") + " " + cfg.getString("<DATA>.users." + p.getUniqueId() + ".wp.y") + " " + cfg.getString("<DATA>.users." + p.getUniqueId() + ".wp.z"));
		p.sendMessage("\u00A73--------------------");
		p.sendMessage("");
	
	}else{
		sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");}}
			
			
			
	




if(cmd.getName().equalsIgnoreCase("olc")){
	

	if(sender instanceof Player){

			final Player p = (Player) sender;
			
			
			if(args.length == 0){

				p.sendMessage(cfg.getString("Messages.olc.noargs").replaceAll("&","\u00A7"));
				return true;
			}
			
			if(p.hasPermission("sysavo.olc")){
			
			
			final Player t = getServer().getPlayer(args[0]);
			
			
			if(t != null){
				
				// The distance is cut to whole blocks: 12.9 shows as 12.
				final int d1 = (int)p.getLocation().distance(t.getLocation());				
				final String d2 = " " + d1;
			
				
				p.sendMessage("");
				p.sendMessage("\u00A73--------------------");
				p.sendMessage(t.getLocation().getBlockX() + " " + t.getLocation().getBlockY() + " " + t.getLocation().getBlockZ());
				p.sendMessage("\u00A73--------------------");
				p.sendMessage(cfg.getString("Messages.olc.distance").replaceAll("&","\u00A7")+d2);
				p.sendMessage("");
				
				// The located player is told who looked them up.
				t.sendMessage(cfg.getString("Messages.olc.target").replaceAll("&","\u00A7") + " " + p.getName());
				
				
			}else{
				
				p.sendMessage(cfg.getString("Messages.offline").replaceAll("&","\u00A7"));
				return true;
			}}else{
			
				p.sendMessage(cfg.getString("Messages.noperm").replaceAll("&","\u00A7"));
				return true;}
			
	}else{
		sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");
	
	}
	}









if(cmd.getName().equalsIgnoreCase("tnt")){
	
	if(sender instanceof Player){

			final Player p = (Player) sender;
			
			// Toggles the player's entry in tnt20, which bpe reads when TNT is placed.
			if(!tnt20.contains(p.getUniqueId())){
				
				tnt20.add(p.getUniqueId());
				p.sendMessage(cfg.getString("Messages.tnt20.enable").replaceAll("&","\u00A7"));
				
			}else{
				
				tnt20.remove(p.getUniqueId());
				p.sendMessage(cfg.getString("Messages.tnt20.disable").replaceAll("&","\u00A7"));
				
			}
			
			return true;
			
	}else{
		sender.sendMessage("Dieser Command ist nur f\u00fcr Spieler!");
	
	}
	}






return true;
}




@Override
public void onDisable() {
	
	
	// Saving here is optional, since /setspawn, /sethome and /setwp already write the file as they
	// change it.
	if(cfg.getBoolean("onDisable.save-config")){
		try {
			cfg.save(file);
		} catch (IOException ex) {
		        
		}
	}
	

}

@Override
public void onEnable() {

	
	
	// Handlers must be registered before players can trigger them. This class is its own listener.
	this.getServer().getPluginManager().registerEvents(this, this);
	
	// metrics
	try {
	    final MetricsLite metrics = new MetricsLite(this);
	    metrics.start();
	} catch (IOException e) {
	    
	}
	
	
	// config() must run before Rezepte(), which reads fly.rod.name for the crafted rod.
	config();
	Rezepte();
	ucc();
	
	
	// rT
	final World w1 = Bukkit.getWorlds().get(0);
	
	// Only the first loaded world gets the configured random tick speed.
	w1.setGameRuleValue("randomTickSpeed", cfg.getString("randomTickSpeed"));

	
	Bukkit.getConsoleSender().sendMessage("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A74enabled");

	
}








/**
 * Records arrows shot by permitted players in worlds listed under arrows.EnabledWorlds, by
 * projectile UUID, for onProjectileHit.
 */
@EventHandler
public void onLaunch(final EntityShootBowEvent e){
	if(e.getEntity() instanceof Player){
		if(e.getEntity().hasPermission("sysavo.arrow.explode")){
			final String welt = e.getEntity().getWorld().getName();
			if(cfg.getStringList("arrows.EnabledWorlds").contains(welt)){
				arrowlist.add(e.getProjectile().getUniqueId());
			}
		}
	}
}

/**
 * Only recorded arrows react. They come from players alone, so casting the shooter to Player
 * holds.
 */
@EventHandler
public void onProjectileHit(final ProjectileHitEvent e){
	if(e.getEntity() instanceof Arrow){
		if(arrowlist.contains(e.getEntity().getUniqueId())){
			
			final Arrow a = (Arrow) e.getEntity();
			
			final Location loc = a.getLocation();
			
			final Player p = (Player) e.getEntity().getShooter();
			p.getWorld().playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, .75F, .75F);

			// Power 1, fire from arrows.fire, and the last false keeps blocks from breaking.
			a.getWorld().createExplosion(loc.getX(),loc.getY(),loc.getZ(), 1, cfg.getBoolean("arrows.fire"), false);

			if(cfg.getBoolean("arrows.Lightning")){
				a.getWorld().strikeLightning(loc);	
			}
			
			// The arrow leaves the list and the world, so it cannot fire twice.
			arrowlist.remove(a.getUniqueId());
			e.getEntity().remove();
		}
	}

}





/**
 * 100 ticks is five seconds of blindness or hunger. Healing fills food, health and saturation and
 * clears exhaustion.
 */
@EventHandler
public void pble(final PlayerBedLeaveEvent e){


	if(cfg.getBoolean("BedLeave.effects.BLINDNESS")){
		e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
	}
	if(cfg.getBoolean("BedLeave.effects.HUNGER")){
		e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 100, 0));
	}
	if(cfg.getBoolean("BedLeave.Heal")){
	e.getPlayer().setFoodLevel(20);
	e.getPlayer().setHealth(e.getPlayer().getMaxHealth());
	e.getPlayer().setSaturation(5F);
	e.getPlayer().setExhaustion(0F);
	}}


/**
 * Shows the dying player their block coordinates, if they hold the permission.
 */
@EventHandler
public void pde(final PlayerDeathEvent e){
	
	
	final Player p = e.getEntity();
	
	if(p.hasPermission("sysavo.death.showloc")){

		p.sendMessage("");
		p.sendMessage("\u00A74--------------------");
		p.sendMessage(p.getLocation().getBlockX() + " " + p.getLocation().getBlockY() + " " + p.getLocation().getBlockZ());
		p.sendMessage("\u00A74--------------------");
		p.sendMessage("");
	
	}}




@EventHandler
public void pje(final PlayerJoinEvent e){
	
	
	final Player p = e.getPlayer();
	
	
 // A join UUID that matches devuuid gets a banner after 40 ticks, with a console note and a sound.
 if(p.getUniqueId().toString().equals(devuuid)){
	

		 Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			 public void run() {
					    
				p.sendMessage("");			  			
				p.sendMessage("\u00A76--------------------");			
				p.sendMessage("\u00A7c*SYSAVO*");			
				p.sendMessage("\u00A7b" + getDescription().getVersion());	
				p.sendMessage("\u00A76--------------------");			   		
				p.sendMessage("");
				
				Bukkit.getConsoleSender().sendMessage("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A7eThe developer (\u00A7b" + p.getName() + "\u00A7e) joined the game!");
				p.getWorld().playSound(p.getLocation(), Sound.VILLAGER_HIT, 1F, 1F);
			 }}, 40);
	   }
	
	
	
	if(p.hasPermission("sysavo.onjoin.heal")){

		p.setFoodLevel(20);
		p.setHealth(p.getMaxHealth());
		p.setSaturation(5F);
		p.setExhaustion(0F);
	}

// jhe is read after the optional heal, so a healed player is held at full health. A timer resets
// health to jhe every 2 ticks from the moment of join.
final double jhe = p.getHealth();
		
	// keeps the join health until the attack delay is over
	final BukkitTask lad = Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
		public void run() {
		
				p.setHealth(jhe);

			}}, 0L, 2L);
		
	// Stops that timer after login-attack-delay-seconds * 20 ticks. The default 5 gives 100 ticks,
	// about 50 resets.
	Bukkit.getScheduler().runTaskLater(this, new Runnable() {
		
		public void run() {
		
			lad.cancel();
			p.sendMessage(cfg.getString("Messages.attack-delay").replaceAll("&","\u00A7"));
		}}, cfg.getInt("login-attack-delay-seconds") * 20);
	
	if(p.isOp()){
		// Prefixes the name with a section sign and the configured colour code, "4" by default,
		// and resets to white after it.
		p.setDisplayName("\u00A7" + cfg.getString("OPs.Chatcolor") + p.getName() + "\u00A7f");
	}
	
	if(cfg.getBoolean("OPs.Updatenotification")){
		// Checked 99 ticks after join, using the flag set by ucc() at enable or by /sysavo vs.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

		 public void run() {
			 
			 if(updateAvailable == true){
				 if(p.isOp()){
					 p.sendMessage("\u00A7b===="+" \u00A73"+"sysavo"+"\u00A7b"+ " Update is available! =====");
					 p.sendMessage("\u00A7b==== \u00A73http://www.spigotmc.org/resources/sysavo.5025/ \u00A7b====");
				 }}
		  }
		}, 99L);
		
	}

	}





/**
 * When the server is full, an op is let in anyway by overriding the kick, if OPs.Fulljoin is on.
 */
@EventHandler
public void ple(final PlayerLoginEvent e){
	
		
		if(cfg.getBoolean("OPs.Fulljoin")){
			if(e.getResult() == Result.KICK_FULL){
				if(e.getPlayer().isOp()){
					e.allow();
					
				}}}
	
	
}





// LISTENER/-------------------------------------------------------------------------





@EventHandler
public void pme(final PlayerMoveEvent e){


	// Handles jump pads and, on the first move in each world, starts that world's endless day.
	final Player p = e.getPlayer();

	
	// jumppads
	if(p.hasPermission("sysavo.jumppads.use")){
	// A pad is a stone pressure plate at the target block with a redstone block under it, and it
	// needs a sprinting player.
	if(cfg.getBoolean("Jumppads.enable")){
		
				
		final Location loc = new Location(p.getWorld(), e.getTo().getX(), e.getTo().getY(), e.getTo().getZ());
		final Location loc2 = new Location(p.getWorld(), e.getTo().getX(), e.getTo().getY() - 1, e.getTo().getZ());
		
		if(loc.getBlock().getType() == Material.STONE_PLATE){
			if(loc2.getBlock().getType() == Material.REDSTONE_BLOCK){	
				if(p.isSprinting()){
					// Look direction times 3 × multiplier, with the Y set to the multiplier. The
					// default 1 gives horizontal speed ×3 and upward speed 1.
					p.setVelocity(p.getLocation().getDirection().multiply(cfg.getDouble("Jumppads.Multiplier") * 3.0D).setY(cfg.getDouble("Jumppads.Multiplier")));
					p.getWorld().playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, .5F, .5F);
					// A player on a pad can be added on every move event. ede's removeIf clears
					// all copies with the first landing.
					flyfalllist.add(p.getUniqueId());
				}}}}
	}
	
	// / jumppads
	
	
	// dauertag
	final World w = e.getPlayer().getWorld();
	
	// tagcheck makes sure tag() runs once per world name, so one day task at most per world for
	// each run.
	if(!tagcheck.contains(w.getName())){
		tagcheck.add(w.getName());
		tag(w);
	}
	
}





public void Rezepte(){
	
	

	//flingstab
	final ItemStack item0 = new ItemStack(Material.BLAZE_ROD);
	// The crafted rod gets the configured name and Knockback II, the true allowing any level. The
	// name is read at enable, so a renamed rod after /sysavo rl needs a restart before crafted
	// rods match again.
	final ItemMeta meta0 = item0.getItemMeta();
	meta0.setDisplayName(ChatColor.translateAlternateColorCodes('&', cfg.getString("fly.rod.name")));
	meta0.addEnchant(Enchantment.KNOCKBACK, 2, true);
	item0.setItemMeta(meta0);
	final ShapedRecipe recipe0 = new ShapedRecipe(item0);
	// The 3×3 grid holds blaze powder, emerald and blaze powder on top; feather, blaze rod and
	// feather in the middle; diamond, redstone torch and diamond at the bottom.
	recipe0.shape("123", "456", "789");
	recipe0.setIngredient('1', Material.BLAZE_POWDER);
	recipe0.setIngredient('2', Material.EMERALD);
	recipe0.setIngredient('3', Material.BLAZE_POWDER);
	recipe0.setIngredient('4', Material.FEATHER);
	recipe0.setIngredient('5', Material.BLAZE_ROD);
	recipe0.setIngredient('6', Material.FEATHER);
	recipe0.setIngredient('7', Material.DIAMOND);
	recipe0.setIngredient('8', Material.REDSTONE_TORCH_ON);
	recipe0.setIngredient('9', Material.DIAMOND);
	Bukkit.addRecipe(recipe0);
}





/**
 * Starts a task for worlds listed in day-worlds that sets the time to 1000 and clears the storm
 * every 20 ticks. The task is never cancelled and lasts until the plugin stops.
 */
public void tag(final World w){

		
	if(tagcheck.contains(w.getName()) && tagwelten.contains(w.getName())){
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

			public void run() {
				w.setTime(1000L);
				w.setStorm(false);
			}
		},0L, 20L);
	}
}





// UPDATENOTIFICATION/1------------------------------------



public void ucc(){

	// Compares the version in the plugin description with the first line the update service
	// returns, both weighed by getVersionNumber.
	final int localVersion = getVersionNumber(this.getDescription().getVersion());
	
	HttpURLConnection con;
	try {
		// A form-encoded POST; the reply body is read as a single line.
		con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
	    con.setDoOutput(true);
	    con.setRequestMethod("POST");
	    con.getOutputStream().write(("key=<API_KEY>&resource=5025").getBytes("UTF-8"));
	    final String newestVersion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

	    // Only ever sets the flag to true. An I/O failure, an empty reply or one that is no version
	    // leaves it as it was.
	    if (newestVersion != null && getVersionNumber(newestVersion) > localVersion) {
	        updateAvailable = true;
	    }

	    con.disconnect();
	} catch (MalformedURLException e) {
		
	} catch (IOException | NumberFormatException e) {
		
	}
}



}
