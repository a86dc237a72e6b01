// Stand-in for the game's block: its id and whether it is solid.
package net.minecraft;

public record class_2248(String id, boolean solid) {
}
