// Stand-in for Minecraft's interaction result.
package net.minecraft.world;

public interface InteractionResult {
    InteractionResult SUCCESS = new Success(), PASS = new Pass(), FAIL = new Fail();

    record Success() implements InteractionResult {}
    record Pass() implements InteractionResult {}
    record Fail() implements InteractionResult {}
}
