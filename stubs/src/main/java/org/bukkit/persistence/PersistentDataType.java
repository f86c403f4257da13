// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.persistence;

/** How a value is kept: the stand-in keeps every value as it is, so both types are the same. */
public interface PersistentDataType<P, C> {

    PersistentDataType<String, String> STRING = new Primitive<>(String.class);
    PersistentDataType<Integer, Integer> INTEGER = new Primitive<>(Integer.class);

    Class<C> getComplexType();

    final class Primitive<T> implements PersistentDataType<T, T> {
        private final Class<T> type;

        private Primitive(Class<T> type) { this.type = type; }

        @Override
        public Class<T> getComplexType() { return type; }
    }
}
