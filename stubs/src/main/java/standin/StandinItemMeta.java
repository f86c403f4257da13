// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Display name, lore, model data, modifiers, flags and stored data of an item. */
public final class StandinItemMeta implements ItemMeta {

    private Component displayName;
    private List<Component> lore;
    private Integer customModelData;
    private Map<Attribute, List<AttributeModifier>> modifiers = new EnumMap<>(Attribute.class);
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Container data = new Container();

    @Override public Component displayName() { return displayName; }
    @Override public void displayName(Component name) { this.displayName = name; }
    @Override public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void lore(List<? extends Component> newLore) { this.lore = newLore == null ? null : new ArrayList<>(newLore); }
    @Override public void setCustomModelData(Integer data) { this.customModelData = data; }

    /** A second modifier with the same key on one attribute is refused. */
    @Override
    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        List<AttributeModifier> list = modifiers.computeIfAbsent(attribute, a -> new ArrayList<>());
        if (list.stream().anyMatch(m -> m.getKey().equals(modifier.getKey()))) {
            throw new IllegalArgumentException("Cannot register AttributeModifier. Modifier is already applied! " + modifier.getKey());
        }
        return list.add(modifier);
    }

    @Override public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
    @Override public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public StandinItemMeta clone() {
        StandinItemMeta copy = new StandinItemMeta();
        copy.displayName = displayName;
        copy.lore = lore == null ? null : new ArrayList<>(lore);
        copy.customModelData = customModelData;
        modifiers.forEach((a, list) -> copy.modifiers.put(a, new ArrayList<>(list)));
        copy.flags = EnumSet.copyOf(flags);
        copy.unbreakable = unbreakable;
        copy.data.values.putAll(data.values);
        return copy;
    }

    private static final class Container implements PersistentDataContainer {
        private final Map<NamespacedKey, Object> values = new HashMap<>();

        @Override
        public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
            // The complex value is stored as given, while Paper stores the type's primitive form.
            // So where two types share a primitive, such as a byte under BOOLEAN and BYTE, Paper
            // reads either one back, but the class check in get throws here.
            values.put(key, type.getComplexType().cast(value));
        }

        @Override
        public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
            Object value = values.get(key);
            if (value != null && !type.getComplexType().isInstance(value)) {
                throw new IllegalArgumentException("The found tag instance (" + value.getClass().getSimpleName()
                        + ") cannot store " + type.getComplexType().getSimpleName());
            }
            return type.getComplexType().cast(value);
        }
    }
}
