// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): an attribute with its default and range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double min;
    private final double max;

    public Attribute(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
