/*
 * Plugin entry point. On enable it writes the default config, builds one cooldown manager, one
 * ray-trace helper and one weapon helper, and registers the combat listener and the dualwield
 * command handler, which reach those helpers through the getters below. The config getters read
 * the current configuration on every call, so a reload applies to the next lookup.
 */
package com.yourname.dualwieldcombat;

import com.yourname.dualwieldcombat.commands.DualWieldCommandHandler;
import com.yourname.dualwieldcombat.listeners.CombatListener;
import com.yourname.dualwieldcombat.managers.CooldownManager;
import com.yourname.dualwieldcombat.utils.RayTraceUtil;
import com.yourname.dualwieldcombat.utils.WeaponUtil;

import org.bukkit.plugin.java.JavaPlugin;

public class DualWieldCombat extends JavaPlugin {
    
    /**
     * Set in onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static DualWieldCombat instance;
    private CooldownManager cooldownManager;
    private RayTraceUtil rayTraceUtil;
    private WeaponUtil weaponUtil;
    
    @Override
    public void onEnable() {
        instance = this;
        
        // Save default config if it doesn't exist
        saveDefaultConfig();
        
        // Initialize managers and utilities
        cooldownManager = new CooldownManager();
        // The helpers are created before the listener and command handler are registered, because
        // both call back into them through this plugin's getters.
        rayTraceUtil = new RayTraceUtil();
        weaponUtil = new WeaponUtil();
        
        // Register event listeners
        getServer().getPluginManager().registerEvents(new CombatListener(this), this);
        
        // Register commands
        DualWieldCommandHandler commandHandler = new DualWieldCommandHandler(this);
        // getCommand returns null for a command not declared in the plugin description, so
        // dualwield must be listed there.
        getCommand("dualwield").setExecutor(commandHandler);
        getCommand("dualwield").setTabCompleter(commandHandler);
        
        getLogger().info("DualWieldCombat plugin has been enabled!");
        getLogger().info("Version: " + getDescription().getVersion());
    }
    
    @Override
    public void onDisable() {
        // Clear all cooldowns
        if (cooldownManager != null) {
            // Guarded because the manager is still null if enabling failed before it was created.
            cooldownManager.clearAllCooldowns();
        }
        
        getLogger().info("DualWieldCombat plugin has been disabled!");
    }
    
    public static DualWieldCombat getInstance() {
        return instance;
    }
    
    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }
    
    public RayTraceUtil getRayTraceUtil() {
        return rayTraceUtil;
    }
    
    public WeaponUtil getWeaponUtil() {
        return weaponUtil;
    }
    
    // Configuration getters
    public double getOffhandCooldown() {
        // When the key is absent this falls back to 0.5, which the info command shows as seconds.
        return getConfig().getDouble("offhand-cooldown", 0.5);
    }
    
    public double getMainhandCooldown() {
        return getConfig().getDouble("mainhand-cooldown", 0.5);
    }
    
    public double getAttackRange() {
        return getConfig().getDouble("attack-range", 3.0);
    }
    
    public boolean isSoundEnabled() {
        return getConfig().getBoolean("effects.sound-enabled", true);
    }
    
    public boolean isParticlesEnabled() {
        return getConfig().getBoolean("effects.particles-enabled", true);
    }
}
