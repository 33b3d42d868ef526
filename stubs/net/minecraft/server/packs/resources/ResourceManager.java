// Stand-in for Minecraft's resource manager.
package net.minecraft.server.packs.resources;

import java.util.*;
import net.minecraft.resources.*;

public class ResourceManager {
    /**
     * Looks only on the classpath under assets/, with no packs.
     */
    public Optional<Resource> getResource(Identifier id) {
        var r = new Resource("assets/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(Resource.class.getClassLoader().getResource(r.path())).map(u -> r);
    }
}
