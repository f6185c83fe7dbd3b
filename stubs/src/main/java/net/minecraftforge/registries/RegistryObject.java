// Stand-in for Forge: a registry entry made on first get().
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private final Supplier<T> factory;
    private T value;

    RegistryObject(Supplier<T> factory) {
        this.factory = factory;
    }

    @Override
    public T get() {
        if (this.value == null) {
            this.value = this.factory.get();
        }
        return this.value;
    }
}
