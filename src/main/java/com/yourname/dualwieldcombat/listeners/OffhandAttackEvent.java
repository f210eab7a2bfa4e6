/*
 * Carries one offhand attack through Bukkit's event system: attacker and target are fixed when the
 * event is built, while the damage starts as given and the cancelled flag as false, and listeners
 * may change either before the firing code reads them back.
 */
package com.yourname.dualwieldcombat.listeners;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before an offhand attack deals its damage. Other plugins' listeners may cancel it or
 * change its damage.
 */
public class OffhandAttackEvent extends Event implements Cancellable {
    /**
     * Shared by every instance; Bukkit registers listeners through the static getHandlerList, so
     * it and getHandlers must return this same list.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    
    private final Player attacker;
    private final LivingEntity target;
    private double damage;
    private boolean cancelled;
    
    public OffhandAttackEvent(Player attacker, LivingEntity target, double damage) {
        this.attacker = attacker;
        this.target = target;
        this.damage = damage;
    }
    
    public Player getAttacker() {
        return attacker;
    }
    
    public LivingEntity getTarget() {
        return target;
    }
    
    public double getDamage() {
        return damage;
    }
    
    public void setDamage(double damage) {
        this.damage = damage;
    }
    
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    
    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
    
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
    
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
