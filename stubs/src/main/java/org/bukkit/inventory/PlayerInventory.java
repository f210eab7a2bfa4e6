// Stand-in for the Bukkit API type PlayerInventory: 36 slots, the held one (the main hand) slot 0, and the offhand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;

    /** An empty slot gives AIR. */
    public ItemStack getItem(int slot) {
        return slots[slot] == null ? new ItemStack(Material.AIR) : slots[slot];
    }

    public ItemStack getItemInMainHand() {
        return getItem(0);
    }

    public void setItemInMainHand(ItemStack item) {
        slots[0] = item;
    }

    public ItemStack getItemInOffHand() {
        return offHand == null ? new ItemStack(Material.AIR) : offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    /** Puts each item in the first empty slot, the held one first; gives back, by index, those that found none. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < slots.length && getItem(slot).getType() != Material.AIR) {
                slot++;
            }
            if (slot < slots.length) {
                slots[slot] = items[i];
            } else {
                leftOver.put(i, items[i]);
            }
        }
        return leftOver;
    }
}
