package com.jalnonor.workling.agents.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public final class Pathfinder {
    private record Node(int x, int y, int z, double g, double f, Node up) {}

    private static final int[][] SIDES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    private Pathfinder() {}

    // A* over feet positions; steps after the start up to arrival, [] when already there, null when no route in budget
    public static List<int[]> find(Grid g, int sx, int sy, int sz, int tx, int ty, int tz, double r, int maxDrop, int maxNodes) {
        PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(Node::f));
        Map<Long, Double> best = new HashMap<>();
        open.add(new Node(sx, sy, sz, 0, dist(sx - tx, sy - ty, sz - tz), null));
        best.put(key(sx, sy, sz), 0.0);
        for (int expanded = 0; !open.isEmpty(); ) {
            Node n = open.poll();
            if (n.g > best.get(key(n.x, n.y, n.z))) continue; // a cheaper way here was found since
            if (dist(n.x - tx, n.y - ty, n.z - tz) <= r) {
                List<int[]> path = new ArrayList<>();
                for (Node p = n; p.up != null; p = p.up) path.add(new int[] {p.x, p.y, p.z});
                Collections.reverse(path);
                return path;
            }
            if (++expanded > maxNodes) return null;
            for (int[] s : SIDES) {
                int x = n.x + s[0], z = n.z + s[1], y = n.y;
                double c;
                if (stand(g, x, y, z)) {
                    c = 1;
                } else if (stand(g, x, y + 1, z) && pass(g, n.x, y + 2, n.z)) {
                    y++;
                    c = 1.5;
                } else if (pass(g, x, y, z) && pass(g, x, y + 1, z)) {
                    // fall to the first non-passable cell; it must be solid: feet 5, solid at 2 -> land at 3
                    int b = y - 1;
                    while (y - b <= maxDrop && pass(g, x, b, z)) b--;
                    if (g.cell(x, b, z) != 1) continue;
                    c = 1 + 0.5 * (y - b - 1);
                    y = b + 1;
                } else {
                    continue;
                }
                long k = key(x, y, z);
                double ng = n.g + c;
                Double old = best.get(k);
                if (old == null || ng < old) {
                    best.put(k, ng);
                    open.add(new Node(x, y, z, ng, ng + dist(x - tx, y - ty, z - tz), n));
                }
            }
        }
        return null;
    }

    // 0 air, 7 door
    public static boolean pass(Grid g, int x, int y, int z) {
        byte c = g.cell(x, y, z);
        return c == 0 || c == 7;
    }

    // feet and head passable, solid ground below
    private static boolean stand(Grid g, int x, int y, int z) {
        return pass(g, x, y, z) && pass(g, x, y + 1, z) && g.cell(x, y - 1, z) == 1;
    }

    private static double dist(double dx, double dy, double dz) {
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // x and z in 26 bits, y in 12 bits: -33M..33M and -2048..2047
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) y & 0xFFF) << 26 | (z & 0x3FFFFFF);
    }
}
