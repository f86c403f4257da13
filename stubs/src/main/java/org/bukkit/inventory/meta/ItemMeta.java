// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    Component displayName();
    void displayName(Component name);
    List<Component> lore();
    void lore(List<? extends Component> lore);
    void setCustomModelData(Integer data);
    boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier);
    void addItemFlags(ItemFlag... flags);
    void setUnbreakable(boolean unbreakable);
    PersistentDataContainer getPersistentDataContainer();
    ItemMeta clone();
}
