// Stand-in for Minecraft's resource.
package net.minecraft.server.packs.resources;

import java.io.*;

public record Resource(String path) {
    /**
     * Reads from the classpath, not from resource packs.
     */
    public BufferedReader openAsReader() {
        return new BufferedReader(new InputStreamReader(Resource.class.getClassLoader().getResourceAsStream(path),
            java.nio.charset.StandardCharsets.UTF_8));
    }
}
