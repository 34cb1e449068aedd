// Stand-in for NeoForge 21.1 (host program, not rebuilt): the usual key conflict contexts.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME
}
