// Stand-in for the Bukkit API type Material: the item types that the plugin and its tests name.
package org.bukkit;

public enum Material {
    AIR, SHIELD, STICK, BLAZE_ROD, TRIDENT,
    WOODEN_SWORD, STONE_SWORD, GOLDEN_SWORD, IRON_SWORD, DIAMOND_SWORD, NETHERITE_SWORD,
    WOODEN_AXE, STONE_AXE, GOLDEN_AXE, IRON_AXE, DIAMOND_AXE, NETHERITE_AXE
}
