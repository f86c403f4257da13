// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.inventory;

public final class EquipmentSlotGroup {

    public static final EquipmentSlotGroup MAINHAND = new EquipmentSlotGroup("mainhand");

    private final String key;

    private EquipmentSlotGroup(String key) {
        this.key = key;
    }

    @Override
    public String toString() { return key; }
}
