package unnamed;

import net.runelite.rs.api.RSFaceNormal;

public class ObjectIconFactory implements RSFaceNormal {
	/**
	 * Renders item id's model off-screen into a new 36x32 sprite and returns it. It returns null
	 * when the model, or an overlay icon it needs, cannot be built. When cached is true, the
	 * sprite cache is neither read nor written, and the zoom is 1.5 times larger.
	 */
	public static final Sprite createObjectIcon(int id, int quantity, int variant, int tint, int style, boolean cached, int flowKey) {
		try {
			Sprite sprite;
			// A quantity of -1 forces style 0, so no count is drawn. Style 2 with any quantity
			// other than 1 becomes style 1, which always draws the count.
			if(-1 == quantity) {
				if(flowKey == -2015569493) {
					throw new IllegalStateException();
				}

				style = 0;
			} else if(style == 2) {
				if(flowKey == -2015569493) {
					throw new IllegalStateException();
				}

				if(quantity != 1) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					style = 1;
				}
			}

			// Packs quantity << 16 plus id, with variant at bit 38, style at 40 and tint at 42.
			// Example: id 995, quantity 1000, variant 1, style 1 gives 1374455071715. An id above
			// 65535 overlaps the quantity bits.
			long key = ((long)tint << 42) + (((long)quantity << 16) + (long)id + ((long)variant << 38) + ((long)style << 40));
			if(!cached) {
				if(flowKey == -2015569493) {
					throw new IllegalStateException();
				}

				sprite = (Sprite)Component2.itemSpriteCache.get(key);
				if(null != sprite) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					return sprite;
				}
			}

			Component2 def = Placement.load(id, -1218756149);
			if(quantity > 1) {
				if(flowKey == -2015569493) {
					throw new IllegalStateException();
				}

				if(null != def.morphIds) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					int morphId = -1;

					// Reads indices 0-9 of morphThresholds and morphIds. The last nonzero
					// threshold at or below quantity wins. Example: thresholds {2,3,4,5,...} with
					// quantity 4 picks index 2.
					for(int k = 0; k < 10; ++k) {
						if(flowKey == -2015569493) {
							throw new IllegalStateException();
						}

						if(quantity >= def.morphThresholds[k]) {
							if(flowKey == -2015569493) {
								throw new IllegalStateException();
							}

							if(0 != def.morphThresholds[k]) {
								if(flowKey == -2015569493) {
									throw new IllegalStateException();
								}

								morphId = def.morphIds[k];
							}
						}
					}

					if(morphId != -1) {
						if(flowKey == -2015569493) {
							throw new IllegalStateException();
						}

						def = Placement.load(morphId, -1218756149);
					}
				}
			}

			Model model = def.buildModel(1, (byte)1);
			if(model == null) {
				if(flowKey == -2015569493) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite overlay = null;
				// Only the first overlay field that is set is used. C is drawn under the model, B
				// over the model but under the outlines and tint, and A over everything.
				if(1466156845 * def.overlayA != -1) {
					overlay = createObjectIcon(-386546403 * def.overlayAId, 10, 1, 0, 0, true, 1477146911);
					if(overlay == null) {
						if(flowKey == -2015569493) {
							throw new IllegalStateException();
						}

						return null;
					}
				} else if(-1 != def.overlayB * -1383997373) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					overlay = createObjectIcon(def.overlayBId * -1262060089, quantity, variant, tint, 0, false, 472006505);
					if(overlay == null) {
						return null;
					}
				} else if(-1 != def.overlayC * 575355903) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					overlay = createObjectIcon(1971092783 * def.overlayCId, quantity, 0, 0, 0, false, -1864937430);
					if(overlay == null) {
						if(flowKey == -2015569493) {
							throw new IllegalStateException();
						}

						return null;
					}
				}

				// Saves the rasterizer target and clip so they can be put back once the sprite is
				// drawn. Every early return happens before this point.
				int[] savedPixels = RenderState.pixels;
				int savedWidth = RenderState.width;
				int savedHeight = RenderState.height;
				float[] savedDepth = RenderState.depth;
				int[] savedClip = new int[4];
				RenderState.save(savedClip);
				sprite = new Sprite(36, 32);
				Rasterizer3D.drawPixels(sprite.pixels, 36, 32, null);
				RenderState.reset();
				Rasterizer3D.resetClipRect();
				Rasterizer3D.setProjectionCentre(16, 16);
				Rasterizer3D.state.enabled = false;
				if(575355903 * def.overlayC != -1) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					overlay.draw(0, 0);
				}

				int zoom = -69298571 * def.zoom;
				if(cached) {
					zoom = (int)((double)zoom * 1.5D);
				} else if(variant == 2) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					zoom = (int)((double)zoom * 1.04D);
				}

				// The sin and cos entries are 16-bit fixed point. Example: an entry of 32768 with
				// zoom 1000 gives an offset of 500.
				int offsetleft = Rasterizer3D.sinTable[def.rotation * -2112257917] * zoom >> 16;
				int offsetTop = zoom * Rasterizer3D.cosTable[-2112257917 * def.rotation] >> 16;
				model.resetTransform();
				model.applyTransform(0, 137011091 * def.translateX, -1966828895 * def.translateY, def.rotation * -2112257917, def.roll * -1704892459, offsetleft + model.height * -1050076859 / 2 + -882045703 * def.translateOffset, offsetTop + -882045703 * def.translateOffset);
				if(-1 != -1383997373 * def.overlayB) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					overlay.draw(0, 0);
				}

				// Variant 1 adds an outline of colour 1. Variant 2 adds that outline and then a
				// white one, 16777215, around it.
				if(variant >= 1) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					sprite.addOutline(1);
				}

				if(variant >= 2) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					sprite.addOutline(16777215);
				}

				if(0 != tint) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					sprite.applyTint(tint);
				}

				// Points the rasterizer at the sprite again before overlay A is drawn on top.
				Rasterizer3D.drawPixels(sprite.pixels, 36, 32, null);
				if(1466156845 * def.overlayA != -1) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					overlay.draw(0, 0);
				}

				// The count is drawn in yellow, 16776960, at (0, 9). Style 1 always draws it, and
				// style 2 only when def's promptFlag check equals 1.
				if(style != 1) {
					if(flowKey == -2015569493) {
						throw new IllegalStateException();
					}

					if(style == 2) {
						if(flowKey == -2015569493) {
							throw new IllegalStateException();
						}

						if(def.promptFlag * -136732841 == 1) {
							Component2.smallFont.draw(RegionLoader2.formatQuantity(quantity, -814141730), 0, 9, 16776960, 1);
						}
					}
				} else {
					Component2.smallFont.draw(RegionLoader2.formatQuantity(quantity, -814141730), 0, 9, 16776960, 1);
				}

				// Stored only on the same path that was allowed to read the cache.
				if(!cached) {
					Component2.itemSpriteCache.put(sprite, key);
				}

				Rasterizer3D.drawPixels(savedPixels, savedWidth, savedHeight, savedDepth);
				RenderState.restore(savedClip);
				Rasterizer3D.resetClipRect();
				Rasterizer3D.state.enabled = true;
				return sprite;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jd.at(" + ')');
		}
	}
	int index;

	int slot;

	static final int baseScale = 512;

	int tag;
	public static final int LAYER_COUNT = 19;
	static final int ICON_DIMENSION = 12;

	ObjectIconFactory() {
	}

}
