package com.britevex.api.combo;

/**
 * Combo categories. Each defines the number of hits required
 * and the time window (ms) in which they must land.
 */
public enum ComboType {
    /**
     * A combo must land requiredHits hits within windowMs milliseconds; for example, THREE_HIT
     * needs 3 hits within 1.2 seconds.
     */
    NONE("None", 1, 0),
    THREE_HIT("Three Hit Combo", 3, 1200),
    DASH_COMBO("Dash Combo", 2, 1000),
    AIR_COMBO("Air Combo", 4, 1500),
    HEAVY_COMBO("Heavy Combo", 2, 1800),
    SPIN_COMBO("Spin Combo", 3, 1200),
    /**
     * With one required hit, a window of 2500 ms is not about spacing between hits.
     */
    CHARGED_ATTACK("Charged Attack", 1, 2500),
    CRITICAL_COMBO("Critical Combo", 3, 1000),
    VOID_CHAIN("Void Chain", 5, 900),
    SOUL_CHAIN("Soul Chain", 4, 1100);

    private final String displayName;
    private final int requiredHits;
    private final long windowMs;

    ComboType(String displayName, int requiredHits, long windowMs) {
        this.displayName = displayName;
        this.requiredHits = requiredHits;
        this.windowMs = windowMs;
    }

    public String getDisplayName() { return displayName; }
    public int getRequiredHits() { return requiredHits; }
    public long getWindowMs() { return windowMs; }
}
