/*
 * Acts out Steve's offhand right-clicks through the plugin manager and checks what they do to the
 * zombie two blocks ahead: damage, output lines, cooldowns and whether the click is cancelled;
 * later tests cover main-hand damage events and the ray-trace helpers.
 */
package com.yourname.dualwieldcombat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.dualwieldcombat.enums.Hand;
import com.yourname.dualwieldcombat.listeners.OffhandAttackEvent;
import com.yourname.dualwieldcombat.utils.RayTraceUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class CombatTest extends PluginTestBase {

    /** Steve right-clicks the air; true when the click was cancelled. */
    private boolean rightClick() {
        PlayerInteractEvent click = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR);
        server.getPluginManager().callEvent(click);
        // True whenever the plugin takes up the click as an attack, even one another listener then
        // cancels; on cooldown or a failed check it stays false.
        return click.isCancelled();
    }

    private boolean onCooldown(Hand hand) {
        return plugin.getCooldownManager().isOnCooldown(steve.getUniqueId(), hand);
    }

    private void holdInOffhand(Material material) {
        steve.getInventory().setItemInOffHand(new ItemStack(material));
    }

    @Test
    void offhandAttackHurtsPushesAndStartsTheCooldown() {
        holdInOffhand(Material.WOODEN_SWORD);
        // Drops the enabling messages so the list below holds only this attack.
        server.takeOutput();
        assertTrue(rightClick());
        assertEquals(16, zombie.getHealth());
        assertTrue(onCooldown(Hand.OFFHAND));
        assertEquals(List.of("Zombie takes 4.0 damage from Steve, health 16.0",
                "Steve hears ENTITY_PLAYER_ATTACK_SWEEP at (0.50, 64.00, 0.50)",
                "Sound ENTITY_GENERIC_HURT at (0.50, 64.98, 2.50)",
                "Particle CRIT x8 at (0.50, 64.98, 2.50)",
                "Particle SWEEP_ATTACK x1 at (0.50, 64.98, 2.50)",
                "Zombie is pushed (0.00, 0.10, 0.30)"), server.takeOutput());

        // Clicked again at once, the offhand is still cooling down: nothing happens and the click
        // is left uncancelled.
        assertFalse(rightClick());
        assertEquals(16, zombie.getHealth());
        // 10 ticks make the default 0.5-second cooldown; the cleanup task ends it and the next hit
        // takes health from 16 to 12.
        server.tick(10);
        assertTrue(rightClick());
        assertEquals(12, zombie.getHealth());
    }

    @Test
    void clickChangesNothingOnAMissANonWeaponOrANonLivingTarget() throws Exception {
        holdInOffhand(Material.SHIELD);
        assertFalse(rightClick());

        holdInOffhand(Material.STICK);
        // A range of 1.0 falls short of the zombie 2 blocks ahead.
        reloadWith("attack-range: 1.0\n");
        assertFalse(rightClick());

        reloadWith("attack-range: 3.0\n");
        // An arrow, not living, now sits between Steve's eyes and the zombie; the click must
        // neither hit it nor reach the zombie behind it.
        new Entity("Arrow", new Location(server.getWorld(), 0.5, 65.4, 1.5), 0.5, 0.5);
        assertFalse(rightClick());
        assertEquals(20, zombie.getHealth());
        assertFalse(onCooldown(Hand.OFFHAND));
    }

    @Test
    void effectsOffMeansOnlyDamageAndKnockback() throws Exception {
        reloadWith("effects:\n  sound-enabled: false\n  particles-enabled: false\n");
        holdInOffhand(Material.BLAZE_ROD);
        assertTrue(rightClick());
        // A blaze rod deals 3 (20 to 17), and only the damage and knockback lines remain.
        assertEquals(List.of("Zombie takes 3.0 damage from Steve, health 17.0", "Zombie is pushed (0.00, 0.10, 0.30)"),
                server.takeOutput());
    }

    @Test
    void anotherPluginCanCancelTheAttackOrChangeItsDamage() {
        holdInOffhand(Material.WOODEN_SWORD);
        // A one-element array lets the listener read a value the test changes later.
        boolean[] cancel = {true};
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onAttack(OffhandAttackEvent event) {
                event.setCancelled(cancel[0]);
                event.setDamage(10);
            }
        }, plugin);
        // The click is still cancelled, but a cancelled event deals no damage and starts no
        // cooldown.
        assertTrue(rightClick());
        assertEquals(20, zombie.getHealth());
        assertFalse(onCooldown(Hand.OFFHAND));

        cancel[0] = false;
        assertTrue(rightClick());
        // The listener's damage of 10 replaces the sword's 4: 20 becomes 10.
        assertEquals(10, zombie.getHealth());
    }

    @Test
    void damageDealtWithAWeaponInTheMainHandStartsItsCooldown() {
        // Hitting with a shield starts no main-hand cooldown; an iron axe does.
        steve.getInventory().setItemInMainHand(new ItemStack(Material.SHIELD));
        zombie.damage(1, steve);
        assertFalse(onCooldown(Hand.MAINHAND));

        steve.getInventory().setItemInMainHand(new ItemStack(Material.IRON_AXE));
        zombie.damage(1, steve);
        assertTrue(onCooldown(Hand.MAINHAND));

        plugin.getCooldownManager().clearAllCooldowns();
        holdInOffhand(Material.GOLDEN_SWORD);
        // An offhand attack puts the main hand on cooldown too, even with nothing held there.
        assertTrue(rightClick());
        assertTrue(onCooldown(Hand.MAINHAND));

        plugin.getCooldownManager().clearAllCooldowns();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDamage(EntityDamageByEntityEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        // With the damage event cancelled, even the iron axe starts no cooldown.
        zombie.damage(1, steve);
        assertFalse(onCooldown(Hand.MAINHAND));
    }

    @Test
    void rayTraces() {
        RayTraceUtil rays = plugin.getRayTraceUtil();
        LivingEntity behind = new LivingEntity("Zombie", new Location(server.getWorld(), 0.5, 64, 4.5), 0.6, 1.95);
        LivingEntity aside = new LivingEntity("Zombie", new Location(server.getWorld(), 4.5, 64, 0.5), 0.6, 1.95);
        // The zombie's near face is at z 2.2 (2.5 minus half its 0.6 width), 1.7 past the eyes at
        // z 0.5: within 3, beyond 1.5.
        assertSame(zombie, rays.rayTraceEntity(steve, 3).getHitEntity());
        assertNull(rays.rayTraceEntity(steve, 1.5));
        assertNull(rays.rayTraceBlock(steve, 10));
        assertSame(zombie, rays.rayTrace(steve, 10).getHitEntity());
        // A 90-degree cone of 5 blocks takes in both zombies ahead but not the one off to the side
        // at x 4.5.
        assertArrayEquals(new Entity[] {zombie, behind}, rays.getEntitiesInCone(steve, 5, 90));
        // 2.1 lies 0.1 in front of that 2.2 face.
        assertEquals(2.1, rays.getHitLocation(steve, zombie, 3).getZ(), 1e-9);
        assertNull(rays.getHitLocation(steve, behind, 5));
        Location eyes = steve.getEyeLocation();
        Location past = behind.getLocation().add(0, 1, 0);
        assertTrue(rays.hasLineOfSight(eyes, past));

        // The block spans x 0 to 1, y 65 to 66 and z 1 to 2, across the eye line, so the ray stops
        // at its face z 1.0 and the zombies are hidden.
        server.getWorld().setSolid(0, 65, 1);
        Vector wall = rays.rayTraceBlock(steve, 3).getHitPosition();
        assertEquals(1.0, wall.getZ(), 1e-9);
        assertNull(rays.rayTrace(steve, 10).getHitEntity());
        assertFalse(rays.hasLineOfSight(eyes, past));
        // On the line from (4.5, 64, 0.5) to (0.5, 65, 4.5), x is inside the block only past 7/8
        // of the way and z only before 3/8, so it never enters.
        assertTrue(rays.hasLineOfSight(aside.getLocation(), past));
    }
}
