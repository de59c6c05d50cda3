/*
 * Keeps one shared registry that maps an interface's canonical name to its implementation.
 * registerModule fills the registry, and getModule returns the stored object cast to the requested
 * interface.
 */
package app.module

import app.module.exception.ModuleNotFoundException

class ModuleManager private constructor() {
    // Module implementations keyed by the canonical name of their interface
    private val modules = HashMap<String, Any>()

    companion object {
        @JvmField
        val instance = ModuleManager()
        fun getInstance() = instance
        fun instance() = instance
    }

    fun <T : Module> registerModule(interfaceType: Class<T>, impl: T) {
        val interfaceName = interfaceType.canonicalName
        // Interfaces without a canonical name, such as local or anonymous ones, are skipped
        // without error.
        if (interfaceName.isNullOrEmpty()) {
            return
        }
        // Registering the same interface again replaces the earlier implementation.
        modules[interfaceName] = impl
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Module> getModule(interfaceType: Class<T>) : T {
        val clzName = interfaceType.canonicalName
        // Unregistered or nameless interfaces throw ModuleNotFoundException instead of returning
        // null.
        if (clzName.isNullOrEmpty() || !modules.containsKey(clzName)) {
            throw ModuleNotFoundException(clzName)
        }
        return (modules[clzName]) as T
    }
}
