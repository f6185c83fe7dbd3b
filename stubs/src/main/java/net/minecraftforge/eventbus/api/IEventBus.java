// Stand-in for Forge: the mod event bus handed to DeferredRegister.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
