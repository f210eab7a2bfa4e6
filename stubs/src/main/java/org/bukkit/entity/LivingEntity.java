// Stand-in for the Bukkit API type LivingEntity: an entity with 20 health that can be hurt and pushed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
    private double health = 20;
    private Vector velocity = new Vector(0, 0, 0);

    public LivingEntity(String name, Location location, double width, double height) {
        super(name, location, width, height);
    }

    public double getHealth() {
        return health;
    }

    /** Fires the damage event; unless a listener cancels it, the event's damage is taken off. */
    public void damage(double amount, Entity source) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        health = Math.max(0, health - event.getDamage());
        Bukkit.getServer().print(getName() + " takes " + event.getDamage() + " damage from " + source.getName()
                + ", health " + health);
        if (health == 0) {
            valid = false;
            Bukkit.getServer().print(getName() + " dies");
        }
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
        Bukkit.getServer().print(getName() + " is pushed " + velocity);
    }
}
