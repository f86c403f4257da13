package com.britevex.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Utility for text written with legacy colour codes.
 */
public final class TextUtil {

    private TextUtil() {}

    /** Turns "&6Flame &lBlade" into a component with those colours and formats. */
    public static Component colorize(String text) {
        // Only colour codes written with '&' are read.
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
