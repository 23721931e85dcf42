// Stand-in for Forge's ServerStartedEvent (not Forge's code), for running the mod without the game.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartedEvent extends Event {}
