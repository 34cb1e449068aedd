// Stand-in for NeoForge 21.1 (host program, not rebuilt): where a key binding is active.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
}
