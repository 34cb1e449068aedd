// Stand-in for FML 4 (host program, not rebuilt): marks the events of a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
