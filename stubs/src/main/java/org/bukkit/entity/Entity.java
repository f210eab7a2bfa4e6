// Stand-in for the Bukkit API type Entity: something in the world with a position and a size.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final String name;
    private final Location location;
    private final double width;
    private final double height;
    boolean valid = true;

    /** The entity joins the location's world. */
    public Entity(String name, Location location, double width, double height) {
        this.name = name;
        this.location = location.clone();
        this.width = width;
        this.height = height;
        location.getWorld().getEntities().add(this);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** The position of its feet, as a copy. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isValid() {
        return valid;
    }
}
