// Stand-in for the Bukkit API type Player: a living entity 0.6 wide and 1.8 tall with an inventory, who can type commands.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public Player(String name, Location location) {
        super(name, location, 0.6, 1.8);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    /** An operator has every permission, anyone else none. */
    public void setOp(boolean op) {
        this.op = op;
        Bukkit.getServer().print(getName() + (op ? " is now" : " is no longer") + " an operator");
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + getName() + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print(getName() + " hears " + sound + " at " + location);
    }
}
