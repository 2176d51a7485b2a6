// Stand-in for Create's KineticNetwork: sources (capacity per unit of speed) and members (stress per unit of speed).
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.HashMap;
import java.util.Map;

public class KineticNetwork
{
	public Map<KineticBlockEntity, Float> sources = new HashMap<>();
	public Map<KineticBlockEntity, Float> members = new HashMap<>();
	private float unloadedCapacity;
	private float unloadedStress;

	public void add(KineticBlockEntity be)
	{
		if (members.containsKey(be)) {
			return;
		}
		if (be.isSource()) {
			sources.put(be, be.capacity);
		}
		members.put(be, be.stress);
	}

	public void addSilently(KineticBlockEntity be, float lastCapacity, float lastStress)
	{
		if (!members.containsKey(be)) {
			unloadedCapacity -= lastCapacity;
			unloadedStress -= lastStress;
			add(be);
		}
	}

	/**
	 * Create's remove also resets the removed block entity's network values and flags the network
	 * for update; this stub only drops map entries.
	 */
	public void remove(KineticBlockEntity be)
	{
		if (be.isSource()) {
			sources.remove(be);
		}
		members.remove(be);
	}

	public float getActualCapacityOf(KineticBlockEntity be)
	{
		return sources.getOrDefault(be, 0f) * Math.abs(be.getSpeed());
	}

	public float getActualStressOf(KineticBlockEntity be)
	{
		return members.getOrDefault(be, 0f) * Math.abs(be.getSpeed());
	}

	public float calculateCapacity()
	{
		return unloadedCapacity + (float) sources.keySet().stream().mapToDouble(this::getActualCapacityOf).sum();
	}

	public float calculateStress()
	{
		return unloadedStress + (float) members.keySet().stream().mapToDouble(this::getActualStressOf).sum();
	}
}
