package com.yourname.dualwieldcombat.utils;

import java.util.function.Predicate;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * All traces start at the player's eye and follow a normalised look direction. Each returns null
 * when nothing is hit within maxDistance.
 */
public class RayTraceUtil {
    
    /**
     * Ray trace for entities from player's eye location
     */
    public RayTraceResult rayTraceEntity(Player player, double maxDistance) {
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();
        
        // Create a Predicate to filter entities
        Predicate<Entity> filter = entity -> 
            !entity.equals(player) && entity.isValid();
        
        // Ray size 0.1 widens each entity's box by that amount. The filter skips the caster and
        // entities that are no longer valid.
        return player.getWorld().rayTraceEntities(
            eyeLocation,
            direction,
            maxDistance,
            0.1, // ray size
            filter // filter predicate
        );
    }
    
    /**
     * Ray trace for blocks from player's eye location
     */
    public RayTraceResult rayTraceBlock(Player player, double maxDistance) {
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();
        
        // Fluids never stop the ray, and passable blocks such as tall grass are ignored.
        return player.getWorld().rayTraceBlocks(
            eyeLocation,
            direction,
            maxDistance,
            FluidCollisionMode.NEVER,
            true // ignore passable blocks
        );
    }
    
    /**
     * Ray trace for both blocks and entities
     */
    public RayTraceResult rayTrace(Player player, double maxDistance) {
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();
        
        // Create a Predicate to filter entities
        Predicate<Entity> filter = entity -> 
            !entity.equals(player) && entity.isValid();
        
        return player.getWorld().rayTrace(
            eyeLocation,
            direction,
            maxDistance,
            FluidCollisionMode.NEVER,
            true, // ignore passable blocks
            0.1,  // ray size
            filter // filter predicate
        );
    }
    
    /**
     * Check if there's line of sight between two locations
     */
    public boolean hasLineOfSight(Location from, Location to) {
        // Locations in different worlds have no distance; Location.distance would throw.
        if (!from.getWorld().equals(to.getWorld())) {
            return false;
        }
        
        Vector direction = to.toVector().subtract(from.toVector()).normalize();
        double distance = from.distance(to);
        
        RayTraceResult result = from.getWorld().rayTraceBlocks(
            from,
            direction,
            distance,
            FluidCollisionMode.NEVER,
            true
        );
        
        // A block hit anywhere up to the target point counts as blocked, including a solid block
        // at the target itself.
        return result == null; // No blocks in between
    }
    
    /**
     * Get entities in a cone in front of player
     */
    public Entity[] getEntitiesInCone(Player player, double maxDistance, double coneAngle) {
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();
        
        // The search box is a cube reaching maxDistance each way, so its corners extend past
        // maxDistance. The angle uses the entity's base location, not its centre. A coneAngle of
        // 90 accepts entities within 45° of the look direction.
        return player.getWorld().getNearbyEntities(eyeLocation, maxDistance, maxDistance, maxDistance)
            .stream()
            .filter(entity -> !entity.equals(player))
            .filter(entity -> {
                Vector toEntity = entity.getLocation().toVector()
                    .subtract(eyeLocation.toVector()).normalize();
                double angle = Math.toDegrees(Math.acos(direction.dot(toEntity)));
                return angle <= coneAngle / 2;
            })
            .toArray(Entity[]::new);
    }
    
    /**
     * Get the exact hit location on an entity
     */
    public Location getHitLocation(Player player, Entity target, double maxDistance) {
        // Returns a point only when target is the first entity the ray meets; another entity in
        // front gives null.
        RayTraceResult result = rayTraceEntity(player, maxDistance);
        if (result != null && result.getHitEntity() != null && 
            result.getHitEntity().equals(target)) {
            
            // Create a new location from the hit vector
            Vector hitVector = result.getHitPosition();
            // The result carries no yaw or pitch.
            return new Location(player.getWorld(), 
                hitVector.getX(), 
                hitVector.getY(), 
                hitVector.getZ());
        }
        return null;
    }
}
