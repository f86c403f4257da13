// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public class AttributeModifier {

    public enum Operation { ADD_NUMBER }

    private final NamespacedKey key;

    /** The stand-in applies no attributes, so only the key, which must be unique per item, is kept. */
    public AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slot) {
        this.key = key;
    }

    public NamespacedKey getKey() { return key; }
}
