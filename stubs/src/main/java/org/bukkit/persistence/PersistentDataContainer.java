// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);
    /** Null when nothing is stored under the key; throws when what is stored is of another type. */
    <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);
}
