/*
 * Exercises Pathfinder.find on a grid backed by a map keyed "x,y,z", where unset cells read 1 at y
 * ≤ 0 and 0 above. Searches start at (0, sy, 0) and end at z = 0. Results are the steps after the
 * start, an empty list when already there, and null when no path exists or the budget runs out.
 */
package com.jalnonor.workling.agents.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PathfinderTest {
    // solid at y <= 0, air above, unless set
    private final Map<String, Byte> m = new HashMap<>();
    private final Grid g = (x, y, z) -> m.getOrDefault(x + "," + y + "," + z, (byte) (y > 0 ? 0 : 1));

    private void set(int x, int y, int z, int c) {
        m.put(x + "," + y + "," + z, (byte) c);
    }

    // two-high walls behind and beside the start (0,1,0): the only way is +x
    private void box() {
        for (int y = 1; y <= 2; y++) {
            set(-1, y, 0, 1);
            set(0, y, 1, 1);
            set(0, y, -1, 1);
        }
    }

    private List<int[]> go(int sy, int tx, int ty, int maxDrop, int budget) {
        return Pathfinder.find(g, 0, sy, 0, tx, ty, 0, 0.5, maxDrop, budget);
    }

    @Test
    void walksAndStopsWhenArrived() {
        List<int[]> p = go(1, 3, 1, 3, 1000);
        assertEquals(3, p.size());
        assertArrayEquals(new int[] {3, 1, 0}, p.get(2));
        assertTrue(go(1, 0, 1, 3, 1000).isEmpty());
    }

    @Test
    void stepsUpOneBlockOnly() {
        set(1, 1, 0, 1);
        assertArrayEquals(new int[] {1, 2, 0}, go(1, 1, 2, 3, 1000).get(0));
        box();
        set(1, 2, 0, 1);
        // The block at (1,2,0) makes that column two high, so standing on it would be a two-block
        // climb.
        assertNull(go(1, 1, 3, 3, 1000));
    }

    @Test
    void dropsOnlyWithinMaxDrop() {
        for (int y = 1; y <= 4; y++) set(0, y, 0, 1);
        // From the top of the pillar at y=5 down to y=1 is a drop of 4, which is more than a
        // maxDrop of 3.
        assertNull(go(5, 1, 1, 3, 1000));
        assertArrayEquals(new int[] {1, 1, 0}, go(5, 1, 1, 4, 1000).get(0));
    }

    @Test
    void avoidsLavaAndDamage() {
        set(1, 0, 0, 3);
        assertTrue(go(1, 2, 1, 3, 1000).stream().noneMatch(s -> s[0] == 1 && s[2] == 0));
        box();
        // Once boxed in, crossing the code-3 floor is refused outright rather than detoured
        // around.
        assertNull(go(1, 2, 1, 3, 1000));
        set(1, 0, 0, 4);
        assertNull(go(1, 2, 1, 3, 1000));
    }

    @Test
    void passesDoorsNotWalls() {
        box();
        set(1, 1, 0, 7);
        set(1, 2, 0, 7);
        assertEquals(2, go(1, 2, 1, 3, 1000).size());
        set(1, 1, 0, 1);
        set(1, 2, 0, 1);
        assertNull(go(1, 2, 1, 3, 1000));
    }

    @Test
    void givesUpOverBudget() {
        assertNull(go(1, 40, 1, 3, 10));
        assertNotNull(go(1, 40, 1, 3, 1000));
    }
}
