/*
 * Runs /dualwield and its tab completion through the server's dispatcher as Steve, who is not op
 * until a test makes him one, and as the console, and checks the text sent back: which subcommands
 * each may use, what info and give report, and how reload and give fail.
 */
package com.yourname.dualwieldcombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.dualwieldcombat.enums.Hand;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTestBase {

    private static boolean shows(List<String> lines, String text) {
        // A substring match, so colour codes and prefixes around a line do not matter.
        return lines.stream().anyMatch(line -> line.contains(text));
    }

    @Test
    void enablingWritesConfigAndRegistersCommandAndStoppingClearsCooldowns() {
        // Nothing has taken the output since enabling, so it still holds the enabling log lines.
        List<String> enabling = server.takeOutput();
        assertTrue(enabling.contains("INFO [DualWieldCombat] DualWieldCombat plugin has been enabled!"));
        assertTrue(enabling.contains("INFO [DualWieldCombat] Version: 1.0.0"));
        assertTrue(CONFIG.isFile());
        // With no subcommand, /dualwield answers with the help.
        assertTrue(shows(run(steve, "/dualwield"), "=== DualWieldCombat Help ==="));

        plugin.getCooldownManager().setCooldown(steve.getUniqueId(), Hand.OFFHAND, 5);
        server.stop();
        // Stopping the plugin clears the cooldown set just before.
        assertFalse(plugin.getCooldownManager().isOnCooldown(steve.getUniqueId(), Hand.OFFHAND));
        assertTrue(server.takeOutput().contains("INFO [DualWieldCombat] DualWieldCombat plugin has been disabled!"));
    }

    @Test
    void helpShowsReloadAndGiveOnlyWithTheirPermissions() {
        CommandSender console = server.getConsoleSender();
        // The console holds every permission here, so its help lists reload and give; Steve's does
        // not.
        assertTrue(shows(run(console, "dualwield help"), "/dualwield reload"));
        assertTrue(shows(run(console, "dualwield"), "/dualwield give <weapon> [damage]"));
        List<String> help = run(steve, "/dualwield help");
        assertTrue(shows(help, "/dualwield info"));
        assertFalse(shows(help, "/dualwield reload"));
        assertFalse(shows(help, "/dualwield give"));
    }

    @Test
    void infoShowsDescriptionAndLiveConfig() {
        List<String> info = run(steve, "/dualwield info");
        // The white colour code comes before each value; the defaults are 0.5 s for each hand and
        // 3.0 blocks.
        assertTrue(shows(info, "Version: \u00a7f1.0.0"));
        assertTrue(shows(info, "Author: \u00a7fYourName"));
        assertTrue(shows(info, "Offhand Cooldown: \u00a7f0.5s"));
        assertTrue(shows(info, "Mainhand Cooldown: \u00a7f0.5s"));
        assertTrue(shows(info, "Attack Range: \u00a7f3.0 blocks"));
        assertTrue(shows(info, "Sound Effects: \u00a7fEnabled"));
        assertTrue(shows(info, "Particle Effects: \u00a7fEnabled"));
    }

    @Test
    void reloadReadsConfigAgainAndMissingKeysFallBackToDefaults() throws Exception {
        // Sets only three keys: the offhand cooldown of 2 prints as 2.0s, while the main-hand
        // cooldown and particles fall back to 0.5s and Enabled.
        String edited = "offhand-cooldown: 2\nattack-range: 5.5\neffects:\n  sound-enabled: false\n";
        assertTrue(shows(reloadWith(edited), "configuration reloaded successfully"));
        List<String> info = run(steve, "/dualwield info");
        assertTrue(shows(info, "Offhand Cooldown: \u00a7f2.0s"));
        assertTrue(shows(info, "Mainhand Cooldown: \u00a7f0.5s"));
        assertTrue(shows(info, "Attack Range: \u00a7f5.5 blocks"));
        assertTrue(shows(info, "Sound Effects: \u00a7fDisabled"));
        assertTrue(shows(info, "Particle Effects: \u00a7fEnabled"));

        // Unclosed YAML makes the reload report an error instead of success.
        assertTrue(shows(reloadWith("attack-range: [unclosed"), "\u00a7cError reloading configuration"));
        assertTrue(shows(run(steve, "/dualwield reload"), "You don't have permission"));
    }

    @Test
    void giveAddsATaggedWeaponWithItsDamage() {
        steve.setOp(true);
        // The upper-case name is accepted and reported in lower case; the stick lands in the empty
        // main hand.
        List<String> given = run(steve, "/dualwield give STICK 7");
        assertTrue(shows(given, "Created offhand weapon: stick"));
        assertTrue(shows(given, "Custom damage: 7.0"));
        ItemStack stick = steve.getInventory().getItemInMainHand();
        assertEquals(Material.STICK, stick.getType());
        assertTrue(stick.hasItemMeta());
        assertEquals(7.0, plugin.getWeaponUtil().getWeaponDamage(stick));

        // The sword goes to slot 1 and, with no damage given, has the iron sword's material damage
        // of 6.0.
        run(steve, "/dualwield give iron_sword");
        ItemStack sword = steve.getInventory().getItem(1);
        assertTrue(plugin.getWeaponUtil().isOffhandWeapon(sword));
        assertEquals(6.0, plugin.getWeaponUtil().getWeaponDamage(sword));
    }

    @Test
    void giveRefusals() {
        assertTrue(shows(run(steve, "/dualwield give stick"), "You don't have permission"));
        assertTrue(shows(run(server.getConsoleSender(), "dualwield give stick"), "can only be used by players"));
        steve.setOp(true);
        assertTrue(shows(run(steve, "/dualwield give"), "Usage: /dualwield give <weapon> [damage]"));
        assertTrue(shows(run(steve, "/dualwield give banana"), "Invalid material: banana"));
        assertTrue(shows(run(steve, "/dualwield give stick lots"), "Invalid damage value: lots"));
        // None of the refusals gave an item, so the main hand is still empty.
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());

        // 36 added sticks fill the inventory, so give reports it full and creates nothing.
        for (int slot = 0; slot < 36; slot++) {
            steve.getInventory().addItem(new ItemStack(Material.STICK));
        }
        List<String> full = run(steve, "/dualwield give stick");
        assertTrue(shows(full, "Your inventory is full!"));
        assertFalse(shows(full, "Created offhand weapon"));
    }

    @Test
    void unknownSubcommandIsRefusedInRed() {
        // The whole reply is this one line, sent to Steve in red.
        assertEquals(List.of("[to Steve] \u00a7cUnknown command. Use /dualwield help for available commands."),
                run(steve, "/dualwield fight"));
    }

    @Test
    void tabCompletesSubcommandsByPermissionAndWeaponMaterials() {
        // A trailing space completes an empty word, so every subcommand Steve may use is listed;
        // reload and give appear only once he is op.
        assertEquals(List.of("help", "info"), server.tabComplete(steve, "/dualwield "));
        steve.setOp(true);
        assertEquals(List.of("help", "info", "reload", "give"), server.tabComplete(steve, "/dualwield "));
        // Prefix matching ignores case.
        assertEquals(List.of("give"), server.tabComplete(steve, "/dualwield G"));
        // Weapon materials complete in lower case; no stick is offered although give accepts one.
        assertEquals(List.of("wooden_sword", "wooden_axe"), server.tabComplete(steve, "/dualwield give wo"));
        assertEquals(List.of(), server.tabComplete(steve, "/dualwield give sti"));
    }
}
