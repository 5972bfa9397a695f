/*
 * Decodes one fixed hex color once, when the class loads, and hands that same instance to every
 * caller of the static getter.
 */
package colors;

import encoding.HexBytes;

public abstract class ColorDefaults {
    private static final HexBytes defaultColor = HexBytes.Companion.decodeHex("000000ffff");

    public static final HexBytes getDefaultColor() {
        return defaultColor;
    }
}
