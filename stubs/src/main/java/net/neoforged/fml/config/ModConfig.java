// Stand-in for FML 4 (host program, not rebuilt): one config of a mod, tied to its file.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.extension() + ".toml";
    }
}
