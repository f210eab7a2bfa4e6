// Stand-in for the Bukkit API type FluidCollisionMode: the stand-in world has no fluids.
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
