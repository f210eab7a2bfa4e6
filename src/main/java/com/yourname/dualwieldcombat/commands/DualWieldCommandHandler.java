/*
 * Handles the /dualwield command and its tab completion. onCommand dispatches the first argument
 * to help, info, reload or give, and gates reload behind dualwield.admin and give behind
 * dualwield.create. Tab completion and the help text check the same two permissions, so a sender
 * is only offered what they may run. give parses a material and an optional damage value, has the
 * plugin's weapon helper build the item, and adds it to the player's inventory.
 */
package com.yourname.dualwieldcombat.commands;

import com.yourname.dualwieldcombat.DualWieldCombat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DualWieldCommandHandler implements CommandExecutor, TabCompleter {
    
    private final DualWieldCombat plugin;
    
    public DualWieldCommandHandler(DualWieldCombat plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes Bukkit print the command's usage text, which only happens for a
        // command name other than dualwield.
        if (!command.getName().equalsIgnoreCase("dualwield")) {
            return false;
        }
        
        // With no subcommand the help is shown, and returning true suppresses Bukkit's usage text.
        if (args.length == 0) {
            showHelp(sender);
            return true;
        }
        
        // Lowercased so that "Reload" and "RELOAD" reach the same case; the permission branches
        // return early after their message.
        switch (args[0].toLowerCase()) {
            case "help":
                showHelp(sender);
                break;
                
            case "reload":
                if (!sender.hasPermission("dualwield.admin")) {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                reloadConfig(sender);
                break;
                
            case "give":
                if (!sender.hasPermission("dualwield.create")) {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                giveOffhandWeapon(sender, args);
                break;
                
            case "info":
                showInfo(sender);
                break;
                
            default:
                sender.sendMessage(ChatColor.RED + "Unknown command. Use /dualwield help for available commands.");
                break;
        }
        
        // Every recognised or unknown subcommand returns true, so errors are reported only through
        // the messages above.
        return true;
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        if (args.length == 1) {
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before each
            // add. With both permissions the order is help, info, reload, give.
            List<String> commands = Arrays.asList("help", "info");
            
            if (sender.hasPermission("dualwield.admin")) {
                commands = new ArrayList<>(commands);
                commands.add("reload");
            }
            
            if (sender.hasPermission("dualwield.create")) {
                commands = new ArrayList<>(commands);
                commands.add("give");
            }
            
            // Prefix match: "r" yields reload for an admin, and an empty argument yields every
            // allowed subcommand.
            String partial = args[0].toLowerCase();
            for (String cmd : commands) {
                if (cmd.startsWith(partial)) {
                    completions.add(cmd);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            // Tab complete material types for give command
            String partial = args[1].toUpperCase();
            // The partial is uppercased to match enum names. For example "dia" offers
            // diamond_sword and diamond_axe, lowercased, and give uppercases them again before
            // lookup.
            for (Material material : Material.values()) {
                if ((material.name().contains("SWORD") || material.name().contains("AXE")) 
                    && material.name().startsWith(partial)) {
                    completions.add(material.name().toLowerCase());
                }
            }
        }
        
        return completions;
    }
    
    /**
     * The reload and give lines appear only when the sender holds the permission that onCommand
     * checks for them.
     */
    private void showHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.GOLD + "=== DualWieldCombat Help ===");
        sender.sendMessage(ChatColor.YELLOW + "/dualwield help" + ChatColor.WHITE + " - Show this help message");
        sender.sendMessage(ChatColor.YELLOW + "/dualwield info" + ChatColor.WHITE + " - Show plugin information");
        
        if (sender.hasPermission("dualwield.admin")) {
            sender.sendMessage(ChatColor.YELLOW + "/dualwield reload" + ChatColor.WHITE + " - Reload plugin configuration");
        }
        
        if (sender.hasPermission("dualwield.create")) {
            sender.sendMessage(ChatColor.YELLOW + "/dualwield give <weapon> [damage]" + ChatColor.WHITE + " - Create an offhand weapon");
        }
        
        sender.sendMessage(ChatColor.AQUA + "\nHow to use:");
        sender.sendMessage(ChatColor.WHITE + "• Left-click: Main hand attack (normal Minecraft)");
        sender.sendMessage(ChatColor.WHITE + "• Right-click: Off hand attack (custom system)");
        sender.sendMessage(ChatColor.WHITE + "• Each hand has independent cooldowns");
        sender.sendMessage(ChatColor.WHITE + "• Use items with 'dualwield_offhand: true' NBT tag or appropriate lore");
    }
    
    private void showInfo(CommandSender sender) {
        sender.sendMessage(ChatColor.GOLD + "=== DualWieldCombat Info ===");
        sender.sendMessage(ChatColor.YELLOW + "Version: " + ChatColor.WHITE + plugin.getDescription().getVersion());
        sender.sendMessage(ChatColor.YELLOW + "Author: " + ChatColor.WHITE + plugin.getDescription().getAuthors().get(0));
        // These values come from the live config, so they show the state after the last reload.
        sender.sendMessage(ChatColor.YELLOW + "Offhand Cooldown: " + ChatColor.WHITE + plugin.getOffhandCooldown() + "s");
        sender.sendMessage(ChatColor.YELLOW + "Mainhand Cooldown: " + ChatColor.WHITE + plugin.getMainhandCooldown() + "s");
        sender.sendMessage(ChatColor.YELLOW + "Attack Range: " + ChatColor.WHITE + plugin.getAttackRange() + " blocks");
        sender.sendMessage(ChatColor.YELLOW + "Sound Effects: " + ChatColor.WHITE + (plugin.isSoundEnabled() ? "Enabled" : "Disabled"));
        sender.sendMessage(ChatColor.YELLOW + "Particle Effects: " + ChatColor.WHITE + (plugin.isParticlesEnabled() ? "Enabled" : "Disabled"));
    }
    
    private void reloadConfig(CommandSender sender) {
        try {
            // After this rereads the config file, the plugin's config getters return the new
            // values. Any exception is reported to both the sender and the log.
            plugin.reloadConfig();
            sender.sendMessage(ChatColor.GREEN + "DualWieldCombat configuration reloaded successfully!");
        } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Error reloading configuration: " + e.getMessage());
            plugin.getLogger().warning("Error reloading config: " + e.getMessage());
        }
    }
    
    private void giveOffhandWeapon(CommandSender sender, String[] args) {
        // Only a player has an inventory to receive the item, so console senders are refused.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            return;
        }
        
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /dualwield give <weapon> [damage]");
            return;
        }
        
        Player player = (Player) sender;
        
        try {
            // valueOf throws IllegalArgumentException for an unknown name, which the outer catch
            // turns into "Invalid material".
            Material material = Material.valueOf(args[1].toUpperCase());
            ItemStack baseItem = new ItemStack(material);
            
            // Stays null when no damage argument is given and is passed on as null to
            // createOffhandWeapon.
            Double customDamage = null;
            if (args.length >= 3) {
                try {
                    // For example "/dualwield give iron_sword 7.5" yields 7.5. A
                    // NumberFormatException is caught here before the outer
                    // IllegalArgumentException handler can see it, so "abc" reports an invalid
                    // damage value.
                    customDamage = Double.parseDouble(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage(ChatColor.RED + "Invalid damage value: " + args[2]);
                    return;
                }
            }
            
            // A null result means the weapon helper could not build the item, and the player
            // receives nothing.
            ItemStack offhandWeapon = plugin.getWeaponUtil().createOffhandWeapon(baseItem, customDamage);
            if (offhandWeapon != null) {
                // addItem returns whatever did not fit, so a full inventory gets nothing.
                if (!player.getInventory().addItem(offhandWeapon).isEmpty()) {
                    sender.sendMessage(ChatColor.RED + "Your inventory is full!");
                    return;
                }
                // Shows the material in readable form: IRON_SWORD becomes "iron sword".
                sender.sendMessage(ChatColor.GREEN + "Created offhand weapon: " + 
                                 material.name().toLowerCase().replace("_", " "));
                if (customDamage != null) {
                    sender.sendMessage(ChatColor.YELLOW + "Custom damage: " + customDamage);
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Failed to create offhand weapon!");
            }
            
        } catch (IllegalArgumentException e) {
            // Reached for an unrecognised material name and reports the argument as the player
            // typed it.
            sender.sendMessage(ChatColor.RED + "Invalid material: " + args[1]);
        }
    }
}
