package com.jalnonor.workling.agents.core;

/** Cell codes: 0 passable, 1 solid, 2 fluid, 3 lava, 4 damaging, 5 taller than a block, 6 not loaded, 7 wooden door. */
public interface Grid {
    byte cell(int x, int y, int z);
}
