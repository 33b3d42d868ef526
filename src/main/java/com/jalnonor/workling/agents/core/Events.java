package com.jalnonor.workling.agents.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Events {
    private final ArrayDeque<Map<String, Object>> kept = new ArrayDeque<>();
    private long last, wakes;

    // add("chat", true, "text", "hi") -> {"id":7,"t":"chat","imp":true,"text":"hi"}; keeps the last 500
    public synchronized long add(String type, boolean important, Object... kv) {
        Map<String, Object> e = Json.obj("id", ++last, "t", type, "imp", important);
        e.putAll(Json.obj(kv));
        kept.add(e);
        if (kept.size() > 500) kept.poll();
        notifyAll();
        return last;
    }

    public synchronized long lastId() {
        return last;
    }

    // waits up to waitMs for a matching event unless one is kept already; wakeAll() ends every wait
    public synchronized List<Map<String, Object>> await(long since, long waitMs, boolean impOnly, Set<String> only) {
        long end = System.currentTimeMillis() + waitMs, w = wakes;
        List<Map<String, Object>> r;
        while ((r = match(since, impOnly, only)).isEmpty() && w == wakes) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) break;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return r;
    }

    public synchronized void wakeAll() {
        wakes++;
        notifyAll();
    }

    private List<Map<String, Object>> match(long since, boolean impOnly, Set<String> only) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> e : kept)
            if ((long) e.get("id") > since && (!impOnly || (boolean) e.get("imp"))
                    && (only == null || only.contains(e.get("t")))) r.add(e);
        return r;
    }
}
