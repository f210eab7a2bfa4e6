package com.yourname.dualwieldcombat.listeners;

import com.yourname.dualwieldcombat.DualWieldCombat;
import com.yourname.dualwieldcombat.enums.Hand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Right-click triggers an offhand attack on the entity the player is aiming at. Damage events are
 * only used to start the main hand cooldown.
 */
public class CombatListener implements Listener {
    
    private final DualWieldCombat plugin;
    
    public CombatListener(DualWieldCombat plugin) {
        this.plugin = plugin;
    }
    
    /**
     * HIGH priority runs after LOWEST, LOW and NORMAL listeners for this event.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only handle right-click actions for off hand
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        
        Player player = event.getPlayer();
        ItemStack offhandItem = player.getInventory().getItemInOffHand();
        
        // Check if player has a weapon in off hand
        if (!plugin.getWeaponUtil().isOffhandWeapon(offhandItem)) {
            return;
        }
        
        // Check if player is on cooldown for off hand
        if (plugin.getCooldownManager().isOnCooldown(player.getUniqueId(), Hand.OFFHAND)) {
            return;
        }
        
        // Perform ray trace to find target
        RayTraceResult rayTrace = plugin.getRayTraceUtil().rayTraceEntity(player, plugin.getAttackRange());
        
        // On a miss the event is not cancelled, so placing blocks and using items keep working.
        if (rayTrace == null || rayTrace.getHitEntity() == null) {
            return;
        }
        
        Entity target = rayTrace.getHitEntity();
        
        // Can only attack living entities
        if (!(target instanceof LivingEntity)) {
            return;
        }
        
        // Don't attack self
        if (target.equals(player)) {
            return;
        }
        
        // Cancel the event to prevent normal right-click behavior
        event.setCancelled(true);
        
        // Perform the off hand attack
        performOffhandAttack(player, (LivingEntity) target, offhandItem);
    }
    
    /**
     * MONITOR runs last and only reads the event; damage that another listener cancelled sets no
     * cooldown. target.damage with the attacker as source also reaches this handler, so an offhand
     * hit sets the main hand cooldown when the main hand holds a valid weapon.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Track mainhand attacks for cooldown management
        if (event.isCancelled() || !(event.getDamager() instanceof Player)) {
            return;
        }
        
        Player attacker = (Player) event.getDamager();
        ItemStack mainhandItem = attacker.getInventory().getItemInMainHand();
        
        // Only track if player has a weapon in main hand
        if (plugin.getWeaponUtil().isValidWeapon(mainhandItem)) {
            // Set main hand cooldown
            plugin.getCooldownManager().setCooldown(attacker.getUniqueId(), Hand.MAINHAND, plugin.getMainhandCooldown());
        }
    }
    
    /**
     * Performs an off hand attack and handles all related effects
     */
    private void performOffhandAttack(Player attacker, LivingEntity target, ItemStack weapon) {
        // Get weapon damage
        double damage = plugin.getWeaponUtil().getWeaponDamage(weapon);
        
        // Fire custom event (can be cancelled or modified by other plugins)
        OffhandAttackEvent offhandEvent = new OffhandAttackEvent(attacker, target, damage);
        // Other listeners may cancel the attack or change its damage before it is applied.
        Bukkit.getPluginManager().callEvent(offhandEvent);
        
        // Don't proceed if event was cancelled
        if (offhandEvent.isCancelled()) {
            // A cancelled attack sets no cooldown, so the player can try again at once. The click
            // event itself stays cancelled.
            return;
        }
        
        // Apply damage (using potentially modified damage from event)
        target.damage(offhandEvent.getDamage(), attacker);
        
        // Set off hand cooldown
        plugin.getCooldownManager().setCooldown(attacker.getUniqueId(), Hand.OFFHAND, plugin.getOffhandCooldown());
        
        // Play effects
        playAttackEffects(attacker, target);
        
        // Apply knockback
        applyKnockback(attacker, target, 0.3);
    }
    
    /**
     * Plays sound and particle effects for the attack
     */
    private void playAttackEffects(Player attacker, LivingEntity target) {
        // Aims effects at mid-body. For example, a target 1.8 tall gets them 0.9 above its feet.
        Location targetLoc = target.getLocation().add(0, target.getHeight() / 2, 0);
        
        // Sound effects
        if (plugin.isSoundEnabled()) {
            // Play attack sound for attacker
            attacker.playSound(attacker.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 0.8f, 1.2f);
            
            // Play impact sound at target location
            target.getWorld().playSound(targetLoc, Sound.ENTITY_GENERIC_HURT, 0.6f, 1.0f);
        }
        
        // Particle effects
        if (plugin.isParticlesEnabled()) {
            // Create impact particles
            target.getWorld().spawnParticle(
                Particle.CRIT,
                targetLoc,
                8, // count
                0.3, 0.3, 0.3, // offset
                0.1 // speed
            );
            
            // Sweep attack particles
            target.getWorld().spawnParticle(
                Particle.SWEEP_ATTACK,
                targetLoc,
                1,
                0, 0, 0,
                0
            );
        }
    }
    
    /**
     * Applies knockback to the target entity
     */
    private void applyKnockback(Player attacker, LivingEntity target, double strength) {
        // Knockback uses only the horizontal direction. Y is fixed at 0.1 below.
        Location attackerLoc = attacker.getLocation();
        Location targetLoc = target.getLocation();
        
        // Calculate knockback direction
        double deltaX = targetLoc.getX() - attackerLoc.getX();
        double deltaZ = targetLoc.getZ() - attackerLoc.getZ();
        
        // Normalize and apply knockback strength
        double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // Distance is 0 when both stand at the same X and Z. Skipping that case avoids dividing by
        // zero and producing a NaN velocity.
        if (distance > 0) {
            // Example: a target offset by (3, 4) has distance 5, so with strength 0.3 the push is
            // (0.18, 0.1, 0.24). It is added to the target's current velocity.
            deltaX = (deltaX / distance) * strength;
            deltaZ = (deltaZ / distance) * strength;
            
            // Apply knockback with slight upward component
            target.setVelocity(target.getVelocity().add(
                new Vector(deltaX, 0.1, deltaZ)
            ));
        }
    }
}
