/*
 * Draws one scene tile's objects onto the minimap. For the tile at plane, x and z it looks up the
 * boundary object, then the main object, then the floor decoration in the shared world scene. A
 * found object with a map sprite has its icon positioned at the tile. Otherwise some object types
 * get coloured lines written straight into the shared minimap sprite's pixel array, with each tile
 * taking a 4 by 4 pixel block. Any runtime error is rethrown wrapped with a label.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class SceneTileRenderer implements RSMusicPatchNode2 {

    byte[] collisionData;
    byte[] tileOverlay;
    int offsetX;
    int offsetY;
    static final float HALF_SCALE = 0.5F;
    int sizeX;
    int sizeY;
    int planeCount;
    int viewDistance;
    static Sprite[] minimapDots;
    public static final int MAX_SCENE_DISTANCE = 30;
    int tileCount;

    /**
     * Callers must pass a negative dummy; otherwise a found boundary or main object, or a floor
     * decoration with a map sprite, raises IllegalStateException.
     */
    static final void drawTileDecorations(int plane, int x, int z, int tileColour, int sceneColour, byte dummy) {
        try {
            long tag = SortComparatorA.worldScene.getBoundaryObjectTag(plane, x, z);

            // A zero tag means the tile has no boundary object, so this whole block is skipped.
            if (0L != tag) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }

                int info = SortComparatorA.worldScene.getObjectFlags(plane, x, z, tag);
                // Bits 6 and 7 of the flags give the rotation and the low five bits give the type;
                // for flags 130, rotation is 2 and type is 2.
                int rotation = info >> 6 & 3;
                int type = info & 31;
                int colour = tileColour;

                // objects without flag bit 16 are drawn in the scene colour
                if (0L != tag) {
                    int flag = (int) (tag >>> 16 & 1L);
                    if (1 != flag) {
                        colour = sceneColour;
                    }
                }

                int[] pixels = AnimationFrames.sprite.pixels;
                // Rows are 512 pixels apart, as the +512 steps show, and each tile spans 4 columns
                // and 4 rows, so higher z lands on earlier rows through 103 - z. 24624 is 48 rows
                // of 512 plus 48, matching the 48 offset used for icons. For x 1 and z 102 the
                // index is 2048 + 24624 + 4 = 26676.
                int pixelIndex = (103 - z) * 2048 + 24624 + 4 * x;
                SceneObject definition = CameraSpeedX.getObjectDefinition(TagUtil.getId(tag), -1099233542);

                // An object with a map sprite gets only its icon; the lines below are drawn only
                // when mapSprite resolves to -1.
                if (-1 != -184705465 * definition.mapSprite) {
                    DirectBufferHolder icon = AbstractTypeResolver.CLASS_TABLE[-184705465 * definition.mapSprite];

                    // An empty icon table entry is skipped, so nothing is shown for that object.
                    if (null != icon) {
                        // Each coordinate is shifted by half the gap between the object's
                        // footprint term and the icon's width or height, so the icon sits centred
                        // over the footprint.
                        icon.setPosition(48 + 4 * x + (53170284 * definition.sizeX - icon.width) / 2, 48 + (104 - z - definition.sizeY * -1102998809) * 4 + (definition.sizeY * -117027940 - icon.height) / 2);
                    }
                } else {
                    // Types 0 and 2 draw one edge of the block chosen by rotation: 0 gives the
                    // left column, 1 the top row, 2 the right column and 3 the bottom row.
                    if (type == 0 || 2 == type) {
                        if (0 == rotation) {
                            pixels[pixelIndex] = colour;
                            pixels[pixelIndex + 512] = colour;
                            pixels[pixelIndex + 1024] = colour;
                            pixels[pixelIndex + 1536] = colour;
                        } else if (1 == rotation) {
                            pixels[pixelIndex] = colour;
                            pixels[pixelIndex + 1] = colour;
                            pixels[pixelIndex + 2] = colour;
                            pixels[pixelIndex + 3] = colour;
                        } else if (rotation == 2) {
                            pixels[pixelIndex + 3] = colour;
                            pixels[pixelIndex + 3 + 512] = colour;
                            pixels[pixelIndex + 3 + 1024] = colour;
                            pixels[pixelIndex + 3 + 1536] = colour;
                        } else if (rotation == 3) {
                            pixels[pixelIndex + 1536] = colour;
                            pixels[pixelIndex + 1536 + 1] = colour;
                            pixels[pixelIndex + 1536 + 2] = colour;
                            pixels[pixelIndex + 1536 + 3] = colour;
                        }
                    }

                    // Type 3 sets a single corner pixel: top-left, top-right, bottom-right, then
                    // bottom-left for rotations 0 to 3.
                    if (type == 3) {
                        if (0 == rotation) {
                            pixels[pixelIndex] = colour;
                        } else if (rotation == 1) {
                            pixels[pixelIndex + 3] = colour;
                        } else if (2 == rotation) {
                            pixels[pixelIndex + 1536 + 3] = colour;
                        } else if (3 == rotation) {
                            pixels[pixelIndex + 1536] = colour;
                        }
                    }

                    // Type 2 also draws the edge of the next rotation, so together with the edge
                    // above it forms two sides meeting at a corner; for example, rotation 1 gives
                    // the right column plus the bottom row.
                    if (type == 2) {
                        if (rotation == 3) {
                            pixels[pixelIndex] = colour;
                            pixels[pixelIndex + 512] = colour;
                            pixels[pixelIndex + 1024] = colour;
                            pixels[pixelIndex + 1536] = colour;
                        } else if (rotation == 0) {
                            pixels[pixelIndex] = colour;
                            pixels[pixelIndex + 1] = colour;
                            pixels[pixelIndex + 2] = colour;
                            pixels[pixelIndex + 3] = colour;
                        } else if (rotation == 1) {
                            pixels[pixelIndex + 3] = colour;
                            pixels[pixelIndex + 3 + 512] = colour;
                            pixels[pixelIndex + 3 + 1024] = colour;
                            pixels[pixelIndex + 3 + 1536] = colour;
                        } else if (rotation == 2) {
                            pixels[pixelIndex + 1536] = colour;
                            pixels[pixelIndex + 1536 + 1] = colour;
                            pixels[pixelIndex + 1536 + 2] = colour;
                            pixels[pixelIndex + 1536 + 3] = colour;
                        }
                    }
                }
            }

            // The tag variable is reused for the main object; for it only the icon case and type 9
            // are handled.
            tag = SortComparatorA.worldScene.getObjectTag(plane, x, z);

            if (0L != tag) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }

                int info = SortComparatorA.worldScene.getObjectFlags(plane, x, z, tag);
                int rotation = info >> 6 & 3;
                int type = info & 31;
                SceneObject definition = CameraSpeedX.getObjectDefinition(TagUtil.getId(tag), 191654586);

                if (-1 != -184705465 * definition.mapSprite) {
                    DirectBufferHolder icon = AbstractTypeResolver.CLASS_TABLE[-184705465 * definition.mapSprite];

                    if (null != icon) {
                        icon.setPosition(48 + 4 * x + (definition.sizeX * 53170284 - icon.width) / 2, (definition.sizeY * -117027940 - icon.height) / 2 + 48 + 4 * (104 - z - definition.sizeY * -1102998809));
                    }
                } else if (9 == type) {
                    int colour = 15658734;

                    // objects without flag bit 16 use the alternate colour
                    if (tag != 0L) {
                        int flag = (int) (tag >>> 16 & 1L);
                        if (!(flag == 1)) {
                            colour = 15597568;
                        }
                    }

                    int[] pixels = AnimationFrames.sprite.pixels;
                    int pixelIndex = 24624 + 4 * x + (103 - z) * 2048;

                    // Type 9 draws a diagonal across the block: rotations 0 and 2 run from
                    // bottom-left to top-right, and 1 and 3 run from top-left to bottom-right.
                    if (0 == rotation || 2 == rotation) {
                        pixels[pixelIndex + 1536] = colour;
                        pixels[pixelIndex + 1024 + 1] = colour;
                        pixels[pixelIndex + 512 + 2] = colour;
                        pixels[pixelIndex + 3] = colour;
                    } else {
                        pixels[pixelIndex] = colour;
                        pixels[pixelIndex + 512 + 1] = colour;
                        pixels[pixelIndex + 1024 + 2] = colour;
                        pixels[pixelIndex + 1536 + 3] = colour;
                    }
                }
            }

            // Floor decorations only ever get an icon, never lines.
            tag = SortComparatorA.worldScene.getFloorDecorTag(plane, x, z);

            if (tag != 0L) {
                SceneObject definition = CameraSpeedX.getObjectDefinition(TagUtil.getId(tag), -1371167723);
                if (definition.mapSprite * -184705465 != -1) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }

                    DirectBufferHolder icon = AbstractTypeResolver.CLASS_TABLE[definition.mapSprite * -184705465];

                    if (null != icon) {
                        icon.setPosition(48 + 4 * x + (53170284 * definition.sizeX - icon.width) / 2, (definition.sizeY * -117027940 - icon.height) / 2 + (104 - z - definition.sizeY * -1102998809) * 4 + 48);
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lk.jv(" + ')');
        }
    }

    SceneTileRenderer() {
    }
}
