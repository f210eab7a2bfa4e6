/*
 * Tracks per-player, per-hand cooldowns as absolute end times in milliseconds, paired with a
 * scheduled server task per hand that removes the entry once the cooldown runs out. setCooldown
 * writes both maps. isOnCooldown and getRemainingCooldown read the end time and also remove
 * expired entries themselves. The remove and clear methods drop entries and cancel any pending
 * tasks. Inner maps are concurrent, created on demand and removed once empty.
 */
package com.yourname.dualwieldcombat.managers;

import com.yourname.dualwieldcombat.DualWieldCombat;
import com.yourname.dualwieldcombat.enums.Hand;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class CooldownManager {
    /**
     * End time for each hand as an epoch millisecond value from System.currentTimeMillis; a hand
     * counts as cooling down only while the current time is before it.
     */
    private final Map<UUID, Map<Hand, Long>> cooldowns = new ConcurrentHashMap<>();
    /**
     * Holds the pending cleanup task for each hand, so that setting a hand again can cancel the
     * older task.
     */
    private final Map<UUID, Map<Hand, BukkitTask>> cooldownTasks = new ConcurrentHashMap<>();
    
    /**
     * Set cooldown for a player's hand
     */
    public void setCooldown(UUID playerId, Hand hand, double cooldownSeconds) {
        // Example: 1.5 seconds adds 1500 ms; any fraction of a millisecond is dropped by the cast.
        long cooldownEnd = System.currentTimeMillis() + (long)(cooldownSeconds * 1000);
        
        cooldowns.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .put(hand, cooldownEnd);
        
        // Schedule cleanup task
        Map<Hand, BukkitTask> playerTasks = cooldownTasks.computeIfAbsent(
            playerId, k -> new ConcurrentHashMap<>()
        );
        
        // Cancel existing task if any
        BukkitTask existingTask = playerTasks.get(hand);
        // Without this cancel, an earlier shorter task could fire first and remove the newer,
        // longer cooldown.
        if (existingTask != null && !existingTask.isCancelled()) {
            existingTask.cancel();
        }
        
        // Schedule cleanup
        BukkitTask cleanupTask = new BukkitRunnable() {
            @Override
            public void run() {
                removeCooldown(playerId, hand);
            }
        }.runTaskLater(DualWieldCombat.getInstance(), (long)(cooldownSeconds * 20));
        
        // The task was scheduled cooldownSeconds * 20 ticks ahead (1.5 s gives 30 ticks), matching
        // the millisecond end time at the nominal 20 ticks per second.
        playerTasks.put(hand, cleanupTask);
    }
    
    /**
     * Check if a player's hand is on cooldown
     */
    public boolean isOnCooldown(UUID playerId, Hand hand) {
        Map<Hand, Long> playerCooldowns = cooldowns.get(playerId);
        if (playerCooldowns == null) {
            return false;
        }
        
        Long cooldownEnd = playerCooldowns.get(hand);
        if (cooldownEnd == null) {
            return false;
        }
        
        // The boundary is inclusive, so at exactly the end time the hand is free; removeCooldown
        // also cancels the pending task.
        if (System.currentTimeMillis() >= cooldownEnd) {
            // Cooldown expired, clean up
            removeCooldown(playerId, hand);
            return false;
        }
        
        return true;
    }
    
    /**
     * Get remaining cooldown time in seconds
     */
    public double getRemainingCooldown(UUID playerId, Hand hand) {
        Map<Hand, Long> playerCooldowns = cooldowns.get(playerId);
        if (playerCooldowns == null) {
            return 0;
        }
        
        Long cooldownEnd = playerCooldowns.get(hand);
        if (cooldownEnd == null) {
            return 0;
        }
        
        long remaining = cooldownEnd - System.currentTimeMillis();
        if (remaining <= 0) {
            removeCooldown(playerId, hand);
            return 0;
        }
        
        // Example: 1250 ms left returns 1.25 seconds.
        return remaining / 1000.0;
    }
    
    /**
     * Remove cooldown for a player's hand
     */
    public void removeCooldown(UUID playerId, Hand hand) {
        Map<Hand, Long> playerCooldowns = cooldowns.get(playerId);
        if (playerCooldowns != null) {
            playerCooldowns.remove(hand);
            // Empty inner maps are dropped so players with no active cooldowns leave no entries
            // behind, and later lookups hit the null check.
            if (playerCooldowns.isEmpty()) {
                cooldowns.remove(playerId);
            }
        }
        
        // Cancel cleanup task
        Map<Hand, BukkitTask> playerTasks = cooldownTasks.get(playerId);
        if (playerTasks != null) {
            BukkitTask task = playerTasks.remove(hand);
            if (task != null && !task.isCancelled()) {
                task.cancel();
            }
            
            if (playerTasks.isEmpty()) {
                cooldownTasks.remove(playerId);
            }
        }
    }
    
    /**
     * Remove all cooldowns for a player
     */
    public void removePlayerCooldowns(UUID playerId) {
        // Removing the whole inner maps drops every hand at once, so the per-hand cleanup in
        // removeCooldown is not needed.
        cooldowns.remove(playerId);
        
        // Cancel all cleanup tasks
        Map<Hand, BukkitTask> playerTasks = cooldownTasks.remove(playerId);
        if (playerTasks != null) {
            for (BukkitTask task : playerTasks.values()) {
                if (task != null && !task.isCancelled()) {
                    task.cancel();
                }
            }
        }
    }
    
    /**
     * Clear all cooldowns
     */
    public void clearAllCooldowns() {
        // Cancel all tasks
        for (Map<Hand, BukkitTask> playerTasks : cooldownTasks.values()) {
            for (BukkitTask task : playerTasks.values()) {
                if (task != null && !task.isCancelled()) {
                    task.cancel();
                }
            }
        }
        
        // The maps are cleared only after all tasks are cancelled, since clearing first would lose
        // the references needed to cancel them.
        cooldowns.clear();
        cooldownTasks.clear();
    }
    
    /**
     * Check if player can attack (at least one hand must be off cooldown)
     */
    public boolean canAttack(UUID playerId) {
        // Check if at least one hand is available
        return !isOnCooldown(playerId, Hand.MAINHAND) || !isOnCooldown(playerId, Hand.OFFHAND);
    }
}
