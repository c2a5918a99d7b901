// Stand-in for Firebase Remote Config's internal value (firebase-config is not served): the text
// and where it came from (2 active, 1 default, 0 neither).
package app.config.store;

import app.config.ConfigValue;

public final class ConfigEntry implements ConfigValue {
    private final String text;
    public final int source;

    public ConfigEntry(String text, int source) {
        this.text = text;
        this.source = source;
    }

    @Override public String asString() { return text; }
    /**
     * Text that does not parse gives 0 here, whereas Firebase Remote Config throws
     * IllegalArgumentException.
     */
    @Override public long asLong() {
        try { return Long.parseLong(text.trim()); } catch (NumberFormatException e) { return 0L; }
    }
    @Override public double asDouble() {
        try { return Double.parseDouble(text.trim()); } catch (NumberFormatException e) { return 0.0; }
    }
    @Override public boolean asBoolean() {
        String value = text.trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}
