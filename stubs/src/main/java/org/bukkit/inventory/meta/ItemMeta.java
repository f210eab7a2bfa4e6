// Stand-in for the Bukkit API type ItemMeta: an item's lore and persistent data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * A class here, not Bukkit's interface, and it keeps no display name or enchantments.
 */
public class ItemMeta {
    private List<String> lore;
    private PersistentDataContainer container = new PersistentDataContainer();

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.setLore(lore);
        copy.container = new PersistentDataContainer(container);
        return copy;
    }
}
