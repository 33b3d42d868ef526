// Stand-in for Minecraft's resource.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.charset.StandardCharsets;

public record Resource(String path) {
    public BufferedReader openAsReader() {
        InputStream in = Resource.class.getClassLoader().getResourceAsStream(path);
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
