// Stand-in for NeoForge 21.1 (host program, not rebuilt): makes a capability for an object.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
