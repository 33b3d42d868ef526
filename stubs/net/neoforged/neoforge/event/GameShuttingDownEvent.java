// Stand-in for NeoForge's shutdown event.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.*;

public class GameShuttingDownEvent extends Event {}
