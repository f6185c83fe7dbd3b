// Stand-in for Forge: collects entries and registers them when added to the mod event bus.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>(() -> {
            I value = supplier.get();
            this.registry.register(this.modid + ":" + name, value);
            return value;
        });
        this.entries.add(entry);
        return entry;
    }

    public void register(IEventBus bus) {
        // Creates and registers every entry at once; Forge waits for the bus's RegisterEvent.
        this.entries.forEach(RegistryObject::get);
    }
}
