/*
 * Loads EnumDefinition records through a cache. A hit is returned directly. A miss reads raw bytes
 * from EnumDefinition.loader, decodes them with readLoop into a new definition, and stores it in
 * EnumDefinition.cache under the id, so later callers receive that same instance.
 */
package unnamed;

public class DefinitionLoader2 {

    public static EnumDefinition loadDefinition(int id, int guard) {
        try {
            EnumDefinition definition = (EnumDefinition)EnumDefinition.cache.get(id);
            if(null != definition) {
                if (guard != 238508398) {
                    throw new IllegalStateException();
                }
                return definition;
            } else{
                // A miss with no bytes still yields a default-constructed definition, and that one
                // is cached too, so later lookups for this id skip the loader.
                byte[] data = EnumDefinition.loader.getFile(8, id, -1888233667);
                definition = new EnumDefinition();
                if(null != data) {
                    if (guard != 238508398) {
                        throw new IllegalStateException();
                    }
                    definition.readLoop(new Buffer(data), (byte) 101);
                }

                EnumDefinition.cache.put(definition, id);
                return definition;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oe.aw(" + ')');
        }
    }

    static final DefinitionLoader2 SINGLETON_A = new DefinitionLoader2();
    static final DefinitionLoader2 SINGLETON_B = new DefinitionLoader2();
    static final DefinitionLoader2 SINGLETON_C = new DefinitionLoader2();
    static final DefinitionLoader2 SINGLETON_D = new DefinitionLoader2();
    static final int DEFAULT_CAPACITY = 90;

    DefinitionLoader2() {
    }
}
