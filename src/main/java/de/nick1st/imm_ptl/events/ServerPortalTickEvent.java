package de.nick1st.imm_ptl.events;

import net.neoforged.bus.api.Event;

import velretix.imm_ptl.core.portal.Portal;

/**
 * Posted on the game bus each time a portal ticks on the server.
 */
public class ServerPortalTickEvent extends Event
{
	public final Portal portal;

	public ServerPortalTickEvent(Portal portal)
	{
		this.portal = portal;
	}
}
