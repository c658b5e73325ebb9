package com.facebook.appevents.a.cfg;

/**
 * How an ad is shown, as the game and the Google bid server number it.
 */
public enum AdShowType {
    INTERSTITIAL(0, "Interstitial"),
    VIDEO(1, "Video"),
    BANNER(2, "Banner"),
    Unknown(-1, "Unknown");

    private final int type;
    private final String name;

    AdShowType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * This returns the same number as getType, so the bid server numbering and the game's
     * numbering must stay equal.
     */
    public int getGbType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * This is a linear search over the values. For example, 2 gives BANNER, and 7 gives Unknown,
     * as does -1.
     */
    public static AdShowType getByInteger(int type) {
        for (AdShowType showType : values()) {
            if (showType.type == type) {
                return showType;
            }
        }
        return Unknown;
    }

    public static AdShowType getByGbType(int gbType) {
        return getByInteger(gbType);
    }
}
