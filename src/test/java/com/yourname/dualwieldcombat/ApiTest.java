/*
 * Drives CooldownManager and WeaponUtil directly, without events, on the plugin PluginTestBase
 * builds before each test; the cooldown tests mix wall-clock time with server ticks to show which
 * of the two ends a cooldown.
 */
package com.yourname.dualwieldcombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.dualwieldcombat.enums.Hand;
import com.yourname.dualwieldcombat.managers.CooldownManager;
import com.yourname.dualwieldcombat.utils.WeaponUtil;

import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class ApiTest extends PluginTestBase {

    @Test
    void cooldownsPerHand() {
        CooldownManager cooldowns = plugin.getCooldownManager();
        UUID id = steve.getUniqueId();
        cooldowns.setCooldown(id, Hand.OFFHAND, 5);
        assertTrue(cooldowns.isOnCooldown(id, Hand.OFFHAND));
        assertFalse(cooldowns.isOnCooldown(id, Hand.MAINHAND));
        // Time passes after setting 5 seconds, so slightly less than 5 remains.
        double remaining = cooldowns.getRemainingCooldown(id, Hand.OFFHAND);
        assertTrue(remaining > 4 && remaining <= 5);
        // Only the offhand is cooling down here; canAttack turns false once the main hand is
        // cooling down too.
        assertTrue(cooldowns.canAttack(id));

        cooldowns.setCooldown(id, Hand.MAINHAND, 5);
        assertFalse(cooldowns.canAttack(id));
        cooldowns.removeCooldown(id, Hand.MAINHAND);
        assertFalse(cooldowns.isOnCooldown(id, Hand.MAINHAND));
        assertEquals(0, cooldowns.getRemainingCooldown(id, Hand.MAINHAND));

        // The zombie's id serves as a second player; removing Steve's cooldowns must leave its
        // entry, which only clearAllCooldowns drops.
        UUID other = zombie.getUniqueId();
        cooldowns.setCooldown(other, Hand.MAINHAND, 5);
        cooldowns.removePlayerCooldowns(id);
        assertFalse(cooldowns.isOnCooldown(id, Hand.OFFHAND));
        assertTrue(cooldowns.isOnCooldown(other, Hand.MAINHAND));
        cooldowns.clearAllCooldowns();
        assertFalse(cooldowns.isOnCooldown(other, Hand.MAINHAND));
    }

    @Test
    void cooldownEndsOnTheClockAndItsTaskRemovesItAfterItsTicks() throws InterruptedException {
        CooldownManager cooldowns = plugin.getCooldownManager();
        UUID id = steve.getUniqueId();
        // 0.05 s is 50 ms; 60 ms of sleep with no tick ends it, so isOnCooldown reads the clock
        // rather than waiting for a cleanup task.
        cooldowns.setCooldown(id, Hand.MAINHAND, 0.05);
        Thread.sleep(60);
        assertFalse(cooldowns.isOnCooldown(id, Hand.MAINHAND));

        cooldowns.setCooldown(id, Hand.OFFHAND, 5);
        // 5 seconds is 100 ticks at 20 a second; ticks pass here without real time passing, so the
        // task, not the clock, ends it at tick 100.
        server.tick(99);
        assertTrue(cooldowns.isOnCooldown(id, Hand.OFFHAND));
        server.tick(1);
        assertFalse(cooldowns.isOnCooldown(id, Hand.OFFHAND));

        // A cooldown set again cancels the older cleanup task.
        cooldowns.setCooldown(id, Hand.OFFHAND, 1);
        cooldowns.setCooldown(id, Hand.OFFHAND, 5);
        // The 1-second task would fire at tick 20; still being on cooldown after 20 ticks shows it
        // was cancelled.
        server.tick(20);
        assertTrue(cooldowns.isOnCooldown(id, Hand.OFFHAND));
    }

    @Test
    void weaponsByTagLoreAndMaterial() {
        WeaponUtil weapons = plugin.getWeaponUtil();
        ItemStack shield = new ItemStack(Material.SHIELD);
        // Without a tag or lore the material decides: a wooden sword counts, an iron sword does
        // not.
        assertTrue(weapons.isOffhandWeapon(new ItemStack(Material.WOODEN_SWORD)));
        assertFalse(weapons.isOffhandWeapon(new ItemStack(Material.IRON_SWORD)));
        assertFalse(weapons.isOffhandWeapon(shield));
        assertFalse(weapons.isOffhandWeapon(new ItemStack(Material.AIR)));
        assertFalse(weapons.isOffhandWeapon(null));
        assertTrue(weapons.isValidWeapon(new ItemStack(Material.NETHERITE_AXE)));
        assertFalse(weapons.isValidWeapon(shield));

        // Returns a tagged item with damage 9.5; the shield itself stays without meta and keeps
        // its material damage of 1.0.
        ItemStack tagged = weapons.createOffhandWeapon(shield, 9.5);
        assertTrue(weapons.isOffhandWeapon(tagged));
        assertTrue(weapons.isValidWeapon(tagged));
        assertEquals(9.5, weapons.getWeaponDamage(tagged));
        assertFalse(shield.hasItemMeta());
        assertEquals(1.0, weapons.getWeaponDamage(shield));
        assertEquals(7.0, weapons.getWeaponDamage(new ItemStack(Material.DIAMOND_SWORD)));

        ItemMeta meta = shield.getItemMeta();
        // A lore line with this text marks the untagged shield as an offhand weapon.
        meta.setLore(List.of("A Dual Wield guard"));
        shield.setItemMeta(meta);
        assertTrue(weapons.isOffhandWeapon(shield));

        ItemMeta unflagged = tagged.getItemMeta();
        // The tag's value counts, not just its presence: set to false, it stops the item being an
        // offhand weapon.
        unflagged.getPersistentDataContainer().set(new NamespacedKey(plugin, "dualwield_offhand"), PersistentDataType.BOOLEAN, false);
        tagged.setItemMeta(unflagged);
        assertFalse(weapons.isOffhandWeapon(tagged));
    }
}
