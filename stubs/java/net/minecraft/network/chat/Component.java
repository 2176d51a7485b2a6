// Stand-in for Minecraft's Component: a plain text.
package net.minecraft.network.chat;

public record Component(String getString)
{
}
