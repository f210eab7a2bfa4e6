// Stand-in for the Bukkit API type Sound.
package org.bukkit;

public enum Sound {
    ENTITY_GENERIC_HURT, ENTITY_PLAYER_ATTACK_SWEEP
}
