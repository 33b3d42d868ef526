package com.jalnonor.workling.agents.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Stats {
    private final Map<String, long[]> paths = new TreeMap<>();
    private long since = System.currentTimeMillis(), req, err;

    public synchronized void count(String path, boolean error) {
        long[] c = paths.computeIfAbsent(path, k -> new long[2]);
        c[0]++;
        req++;
        if (error) {
            c[1]++;
            err++;
        }
    }

    // {"since": ms, "req": n, "err": m, "paths": {"/state": {"req": n, "err": m}}}
    public synchronized Map<String, Object> snapshot() {
        Map<String, Object> p = new LinkedHashMap<>();
        paths.forEach((k, c) -> p.put(k, Json.obj("req", c[0], "err", c[1])));
        return Json.obj("since", since, "req", req, "err", err, "paths", p);
    }

    public synchronized void reset() {
        paths.clear();
        req = err = 0;
        since = System.currentTimeMillis();
    }
}
