package com.yourname.dualwieldcombat.utils;

import com.yourname.dualwieldcombat.DualWieldCombat;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * An item qualifies as an offhand weapon through, in order, a persistent-data flag, a lore
 * keyword, or a built-in material list.
 */
public class WeaponUtil {
    
    /**
     * Both keys need the plugin instance to exist when this class is built. Renaming a key string
     * stops items already tagged under the old one from matching.
     */
    private final NamespacedKey OFFHAND_WEAPON_KEY = new NamespacedKey(DualWieldCombat.getInstance(), "dualwield_offhand");
    private final NamespacedKey WEAPON_DAMAGE_KEY = new NamespacedKey(DualWieldCombat.getInstance(), "weapon_damage");
    
    /**
     * Check if an item is allowed in offhand for dual wielding
     */
    public boolean isOffhandWeapon(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return false;
        }
        
        // Check NBT tag
        if (hasOffhandTag(item)) {
            return true;
        }
        
        // Check lore
        if (hasOffhandLore(item)) {
            return true;
        }
        
        // Check natural offhand weapons
        return isNaturalOffhandWeapon(item);
    }
    
    /**
     * Check if an item is a valid weapon (for any hand)
     */
    public boolean isValidWeapon(ItemStack item) {
        // Tagged or lore-marked items count as weapons whatever their material, through
        // isOffhandWeapon.
        if (item == null || item.getType() == Material.AIR) {
            return false;
        }
        
        // Check if it's a known weapon type
        return isOffhandWeapon(item) || isStandardWeapon(item);
    }
    
    /**
     * Create an offhand weapon
     */
    public ItemStack createOffhandWeapon(ItemStack baseItem, Double damage) {
        if (baseItem == null) {
            return null;
        }
        
        // Clones so the caller's stack is untouched. Meta edits only take effect after
        // setItemMeta.
        ItemStack weapon = baseItem.clone();
        ItemMeta meta = weapon.getItemMeta();
        
        // A material with no meta is returned untagged.
        if (meta != null) {
            // Set NBT tag
            PersistentDataContainer container = meta.getPersistentDataContainer();
            container.set(OFFHAND_WEAPON_KEY, PersistentDataType.BOOLEAN, true);
            
            // Store custom damage
            if (damage != null) {
                // With a null damage, any damage value already on the base item is kept by the
                // clone.
                container.set(WEAPON_DAMAGE_KEY, PersistentDataType.DOUBLE, damage);
            }
            
            weapon.setItemMeta(meta);
        }
        
        return weapon;
    }
    
    /**
     * Get weapon damage (custom or default)
     */
    public double getWeaponDamage(ItemStack weapon) {
        if (weapon == null || weapon.getType() == Material.AIR) {
            // An empty hand gets 1.0, the same as the fallback for unlisted materials.
            return 1.0;
        }
        
        // Check custom damage
        ItemMeta meta = weapon.getItemMeta();
        if (meta != null) {
            PersistentDataContainer container = meta.getPersistentDataContainer();
            if (container.has(WEAPON_DAMAGE_KEY, PersistentDataType.DOUBLE)) {
                // The has check above guarantees a value, so unboxing cannot hit null. A stored
                // value overrides the material default for any item type.
                return container.get(WEAPON_DAMAGE_KEY, PersistentDataType.DOUBLE);
            }
        }
        
        // Return default damage based on material
        return getDefaultWeaponDamage(weapon.getType());
    }
    
    /**
     * Check if item has offhand NBT tag
     */
    private boolean hasOffhandTag(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer container = meta.getPersistentDataContainer();
        // A flag stored as false reads as untagged.
        return container.has(OFFHAND_WEAPON_KEY, PersistentDataType.BOOLEAN) &&
               Boolean.TRUE.equals(container.get(OFFHAND_WEAPON_KEY, PersistentDataType.BOOLEAN));
    }
    
    /**
     * Check if item has offhand lore
     */
    private boolean hasOffhandLore(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasLore()) {
            return false;
        }
        
        List<String> lore = meta.getLore();
        if (lore == null) {
            return false;
        }
        
        // This is a case-insensitive substring match in the default locale. A keyword anywhere in
        // any line qualifies, including inside longer words.
        return lore.stream()
            .anyMatch(line -> line.toLowerCase().contains("offhand") || 
                            line.toLowerCase().contains("dual wield") ||
                            line.toLowerCase().contains("dualwield"));
    }
    
    /**
     * Check if item is a natural offhand weapon type
     */
    private boolean isNaturalOffhandWeapon(ItemStack item) {
        Material type = item.getType();
        
        // Small weapons that are naturally offhand
        return switch (type) {
            // Iron, diamond and netherite swords are left out, so they need a tag or lore to go in
            // the offhand.
            case WOODEN_SWORD, STONE_SWORD, GOLDEN_SWORD -> true; // Short swords
            case STICK -> true; // Quarterstaff
            case BLAZE_ROD -> true; // Magic weapon
            default -> false;
        };
    }
    
    /**
     * Check if item is a standard weapon (any type)
     */
    private boolean isStandardWeapon(ItemStack item) {
        Material type = item.getType();
        
        return switch (type) {
            // Swords
            case WOODEN_SWORD, STONE_SWORD, GOLDEN_SWORD, IRON_SWORD, 
                 DIAMOND_SWORD, NETHERITE_SWORD -> true;
            
            // Axes
            case WOODEN_AXE, STONE_AXE, IRON_AXE, GOLDEN_AXE, 
                 DIAMOND_AXE, NETHERITE_AXE -> true;
            
            // Special weapons
            case TRIDENT, STICK, BLAZE_ROD -> true;
            
            default -> false;
        };
    }
    
    /**
     * Get default weapon damage for material
     */
    private double getDefaultWeaponDamage(Material material) {
        // Any material not listed, including tagged non-weapons without stored damage, falls back
        // to 1.0.
        return switch (material) {
            // Swords
            case WOODEN_SWORD -> 4.0;
            case STONE_SWORD -> 5.0;
            case GOLDEN_SWORD -> 4.0;
            case IRON_SWORD -> 6.0;
            case DIAMOND_SWORD -> 7.0;
            case NETHERITE_SWORD -> 8.0;
            
            // Axes
            case WOODEN_AXE -> 3.0;
            case STONE_AXE -> 4.0;
            case IRON_AXE -> 5.0;
            case GOLDEN_AXE -> 3.0;
            case DIAMOND_AXE -> 6.0;
            case NETHERITE_AXE -> 7.0;
            
            // Special
            case TRIDENT -> 9.0;
            case STICK -> 2.0;
            case BLAZE_ROD -> 3.0;
            default -> 1.0;
        };
    }
}
