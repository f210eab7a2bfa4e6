// Stand-in for the Bukkit API type Location: a point in a world, with the way it faces.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private final Vector position;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    /** Yaw 0 faces +Z and 90 faces -X; pitch 90 faces straight down. */
    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.position = new Vector(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return position.getX();
    }

    public double getY() {
        return position.getY();
    }

    public double getZ() {
        return position.getZ();
    }

    public Location add(double dx, double dy, double dz) {
        position.add(new Vector(dx, dy, dz));
        return this;
    }

    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRad);
        return new Vector(-Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public Vector toVector() {
        return position.clone();
    }

    /**
     * No same-world check here; Bukkit's distance throws IllegalArgumentException for different
     * worlds.
     */
    public double distance(Location other) {
        return toVector().subtract(other.toVector()).length();
    }

    @Override
    public Location clone() {
        return new Location(world, getX(), getY(), getZ(), yaw, pitch);
    }

    @Override
    public String toString() {
        return position.toString();
    }
}
