// Stand-in for the Bukkit API type World: entities and solid blocks, with the ray traces run on them.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> solidBlocks = new HashSet<>();

    /** Live list: an entity adds itself when it is made. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** Makes the block whose lowest corner is (x, y, z) solid. */
    public void setSolid(int x, int y, int z) {
        solidBlocks.add(List.of(x, y, z));
    }

    public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance, double raySize,
                                           Predicate<Entity> filter) {
        RayTraceResult nearest = null;
        for (Entity entity : entities) {
            if (filter.test(entity)) {
                Vector feet = entity.getLocation().toVector();
                double half = entity.getWidth() / 2 + raySize;
                nearest = nearer(nearest, start, direction, maxDistance,
                        feet.clone().add(new Vector(-half, -raySize, -half)),
                        feet.clone().add(new Vector(half, entity.getHeight() + raySize, half)), entity);
            }
        }
        return nearest;
    }

    /** There are no fluids or passable blocks here, so the last two arguments change nothing. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance,
                                         FluidCollisionMode fluidCollisionMode, boolean ignorePassableBlocks) {
        RayTraceResult nearest = null;
        for (List<Integer> block : solidBlocks) {
            Vector corner = new Vector(block.get(0), block.get(1), block.get(2));
            nearest = nearer(nearest, start, direction, maxDistance, corner, corner.clone().add(new Vector(1, 1, 1)), null);
        }
        return nearest;
    }

    public RayTraceResult rayTrace(Location start, Vector direction, double maxDistance,
                                   FluidCollisionMode fluidCollisionMode, boolean ignorePassableBlocks,
                                   double raySize, Predicate<Entity> filter) {
        RayTraceResult block = rayTraceBlocks(start, direction, maxDistance, fluidCollisionMode, ignorePassableBlocks);
        RayTraceResult entity = rayTraceEntities(start, direction, maxDistance, raySize, filter);
        return block == null || entity != null && distance(start, entity) < distance(start, block) ? entity : block;
    }

    /** Entities whose position lies within the given distances of the centre along each axis. */
    public Collection<Entity> getNearbyEntities(Location center, double x, double y, double z) {
        return entities.stream()
                .filter(entity -> Math.abs(entity.getLocation().getX() - center.getX()) <= x
                        && Math.abs(entity.getLocation().getY() - center.getY()) <= y
                        && Math.abs(entity.getLocation().getZ() - center.getZ()) <= z)
                .toList();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("Sound " + sound + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double speed) {
        Bukkit.getServer().print("Particle " + particle + " x" + count + " at " + location);
    }

    private static double distance(Location start, RayTraceResult result) {
        return result.getHitPosition().clone().subtract(start.toVector()).length();
    }

    /**
     * The box from min to max if the ray enters it within maxDistance and before the best hit so
     * far, else that best hit (slab method: the ray is inside the box where it is inside all three
     * slabs).
     */
    private static RayTraceResult nearer(RayTraceResult best, Location start, Vector direction, double maxDistance,
                                         Vector min, Vector max, Entity entity) {
        Vector unit = direction.clone().normalize();
        double[] origin = xyz(start.toVector()), step = xyz(unit), low = xyz(min), high = xyz(max);
        double enter = 0;
        double leave = maxDistance;
        for (int axis = 0; axis < 3; axis++) {
            if (step[axis] == 0) {
                if (origin[axis] < low[axis] || origin[axis] > high[axis]) {
                    return best;
                }
                continue;
            }
            double a = (low[axis] - origin[axis]) / step[axis];
            double b = (high[axis] - origin[axis]) / step[axis];
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
        }
        if (enter > leave || best != null && enter >= distance(start, best)) {
            return best;
        }
        return new RayTraceResult(start.toVector().add(unit.multiply(enter)), entity);
    }

    private static double[] xyz(Vector vector) {
        return new double[] {vector.getX(), vector.getY(), vector.getZ()};
    }
}
