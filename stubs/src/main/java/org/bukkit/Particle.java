// Stand-in for the Bukkit API type Particle.
package org.bukkit;

public enum Particle {
    CRIT, SWEEP_ATTACK
}
