// Stand-in for NeoForge's ModContainer: an installed mod.
package net.neoforged.fml;

public record ModContainer(String getModId)
{
}
