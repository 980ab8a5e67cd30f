/*
 * Abstract base for world-map icons. Subclasses supply the icon type, sizes and label elements,
 * and this class decides whether a point hits the icon. A hit is tested against two boxes: one
 * placed around the origin by the type definition's horizontal and vertical alignment, and one
 * sized from the label that getElement returns. A static helper finds or creates a PendingSpawn in
 * client.pendingSpawns by four key values and overwrites its other fields. getCoordinate turns
 * sourceCoord into a WorldPoint.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSAbstractWorldMapIcon;
import net.runelite.rs.api.RSCoord;

public abstract class WorldMapIcon3 implements RSAbstractWorldMapIcon {

	/**
	 * Every read in this class multiplies originY by 266387541 and originX by -677752819 before
	 * comparing, so writers must store both fields in that scaled form.
	 */
	int originY;

	public final TileCoord sourceCoord;

	/**
	 * Tries the alignment box first, then the label box, and returns true if either holds (x, y).
	 * With guard at or above -2100389653 a hit throws instead, while a miss still returns false.
	 */
	boolean containsPoint(int x, int y, int guard) {
		try {
			if(this.containsWithAlignment(x, y, 1786751810)) {
				if(guard >= -2100389653) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else if(this.containsInBounds(x, y, (byte)-55)) {
				if(guard >= -2100389653) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kv.ao(" + ')');
		}
	}

	public abstract int getOriginYValue();

	int originX;

	/**
	 * Label box: x must lie within half the scaled label.x on either side of the origin, and y
	 * must run from the origin to the origin plus the scaled label.y, with both ends inclusive.
	 * For example, origin (100, 50) with a 40×10 label accepts x 80–120 and y 50–60. No label
	 * returns false, and guard 99 throws on most paths.
	 */
	boolean containsInBounds(int x, int y, byte guard) {
		try {
			WorldMapLabel label = this.getElement((short)8220);
			if(label == null) {
				if(guard == 99) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(x >= this.originX * -677752819 - label.x * 1843215057 / 2) {
				if(x <= label.x * 1843215057 / 2 + -677752819 * this.originX) {
					if(y >= this.originY * 266387541) {
						if(guard == 99) {
							throw new IllegalStateException();
						} else if(y <= -632641915 * label.y + this.originY * 266387541) {
							return true;
						} else if(guard == 99) {
							throw new IllegalStateException();
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else if(guard == 99) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(guard == 99) {
				throw new IllegalStateException();
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kv.an(" + ')');
		}
	}

	abstract int getWidthValue(byte guard);

	abstract int getHeightValue(int guard);

	/**
	 * True when the icon type is non-negative; the guard argument is not used.
	 */
	boolean hasElement(int guard) {
		try {
			return this.getIconType(2065921188) >= 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kv.ac(" + ')');
		}
	}

	/**
	 * Alignment box built from the type definition. Horizontally, id 0 accepts [ox−w/2, ox+w/2],
	 * id 1 accepts (ox−w, ox] and id 2 accepts [ox, ox+w). Vertically, id 0 accepts (oy−h, oy], id
	 * 1 accepts [oy, oy+h) and id 2 accepts [oy−h/2, oy+h/2]. An id outside 0–2 leaves that axis
	 * unchecked. Guard must be 1786751810, since any other value makes most paths throw.
	 */
	boolean containsWithAlignment(int x, int y, int guard) {
		try {
			// The definition lookup is keyed by the icon type, so it is skipped when there is no
			// type.
			if(!this.hasElement(-1560817575)) {
				if(guard == 1786751810) {
					return false;
				} else {
					throw new IllegalStateException();
				}
			} else {
				WorldMapElementDefinition definition = EntityInfo.lookupDefinition(this.getIconType(865639363), -1984545954);
				int width = this.getWidthValue((byte)81);
				int height = this.getHeightValue(-565304787);
				switch(-1696553751 * definition.horizontalAlignment.id) {
					case 0:
						// Integer halving drops the remainder: width 16 centred on 100 accepts
						// 92–108, and width 15 accepts 93–107.
						if(x >= -677752819 * this.originX - width / 2) {
							if(guard != 1786751810) {
								throw new IllegalStateException();
							}

							if(x <= this.originX * -677752819 + width / 2) {
								break;
							}

							if(guard != 1786751810) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1:
						if(x > -677752819 * this.originX - width) {
							if(guard != 1786751810) {
								throw new IllegalStateException();
							}

							if(x <= this.originX * -677752819) {
								break;
							}
						}

						return false;
					case 2:
						if(x >= -677752819 * this.originX) {
							if(guard != 1786751810) {
								throw new IllegalStateException();
							}

							if(x < -677752819 * this.originX + width) {
								break;
							}

							if(guard != 1786751810) {
								throw new IllegalStateException();
							}
						}

						return false;
				}

				switch(definition.verticalAlignment.id * 1128563287) {
					case 0:
						if(y > this.originY * 266387541 - height) {
							if(guard != 1786751810) {
								throw new IllegalStateException();
							}

							if(y <= this.originY * 266387541) {
								break;
							}

							if(guard != 1786751810) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1:
						if(y >= this.originY * 266387541) {
							if(guard != 1786751810) {
								throw new IllegalStateException();
							}

							if(y < height + this.originY * 266387541) {
								break;
							}

							if(guard != 1786751810) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 2:
						if(y >= this.originY * 266387541 - height / 2) {
							if(guard != 1786751810) {
								throw new IllegalStateException();
							}

							if(y <= height / 2 + this.originY * 266387541) {
								break;
							}

							if(guard != 1786751810) {
								throw new IllegalStateException();
							}
						}

						return false;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kv.ak(" + ')');
		}
	}

	public abstract int getIconX();

	abstract WorldMapLabel getSubElement();

	public abstract int getIconY();

	/**
	 * Gives the same result as containsPoint without its guard; the label-box guard passed here
	 * never triggers a throw.
	 */
	boolean containsFixed(int x, int y) {
		if(this.containsWithAlignment(x, y, 1786751810)) {
			return true;
		} else if(this.containsInBounds(x, y, (byte)24)) {
			return true;
		} else {
			return false;
		}
	}

	boolean hasIconType() {
		return this.getIconType(-2012319935) >= 0;
	}

	abstract WorldMapLabel getMainElement();

	abstract WorldMapLabel getAltElement();

	abstract int getIconSize();

	/**
	 * Scans client.pendingSpawns for the first entry whose plane, tileX, tileY and type equal
	 * plane, type, x and y respectively. That entry, or a newly queued one, then receives the
	 * remaining arguments. A guard of 1 or more returns early or throws.
	 */
	static final void addIconNode(int plane, int type, int x, int y, int id, int orientation, int objectType, int flags, int delay, int duration, byte guard) {
		try {
			PendingSpawn found = null;

			// Walks the list with takeFirstAdvance and then takeCurrentBackward until it gets
			// null, so an empty list leaves found null.
			for(PendingSpawn spawn = (PendingSpawn)client.pendingSpawns.takeFirstAdvance(); null != spawn; spawn = (PendingSpawn)client.pendingSpawns.takeCurrentBackward()) {
				if(guard >= 1) {
					return;
				}

				if(plane == spawn.plane * -411248035) {
					if(guard >= 1) {
						throw new IllegalStateException();
					}

					if(type == spawn.tileX * 1700327617) {
						if(guard >= 1) {
							return;
						}

						if(x == -623481861 * spawn.tileY) {
							if(guard >= 1) {
								return;
							}

							if(y == 410725973 * spawn.type) {
								if(guard >= 1) {
									throw new IllegalStateException();
								}

								found = spawn;
								break;
							}
						}
					}
				}
			}

			// No entry with this key yet: create and queue a new one
			if(null == found) {
				if(guard >= 1) {
					throw new IllegalStateException();
				}

				// A new entry gets its four key fields through their write multipliers and a fixed
				// count, and resolveObject is called on it before insertHead.
				found = new PendingSpawn();
				found.plane = plane * -447690251;
				found.type = y * 104881917;
				found.tileX = -1130127551 * type;
				found.tileY = -885266637 * x;
				found.count = -1315720375;
				CertificateAuth.resolveObject(found, 182471518);
				client.pendingSpawns.insertHead(found);
			}

			// Runs for both found and new entries, so a repeat at the same key replaces the
			// earlier values instead of adding a second entry. objectType goes to group, delay to
			// state and duration to mask.
			found.id = id * 253841659;
			found.orientation = orientation * -1934838661;
			found.group = objectType * 118656851;
			found.state = -2026269107 * delay;
			found.mask = duration * 1883656691;
			found.setFlagsChecked(flags, 2117178902);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kv.kf(" + ')');
		}
	}

	abstract int getSlotX();

	abstract int getSlotY();

	abstract int getSlotZ();

	/**
	 * Gives the same result as containsFixed; guard 21 never triggers the label-box throw.
	 */
	boolean containsAnyPoint(int x, int y) {
		if(this.containsWithAlignment(x, y, 1786751810)) {
			return true;
		} else if(this.containsInBounds(x, y, (byte)21)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Label-box test without guard or exception wrapping, using the same bounds as
	 * containsInBounds.
	 */
	boolean isInsideFrame(int x, int y) {
		WorldMapLabel label = this.getElement((short)8220);
		if(label == null) {
			return false;
		} else if(x >= this.originX * -677752819 - label.x * 1843215057 / 2 && x <= label.x * 1843215057 / 2 + -677752819 * this.originX) {
			if(y >= this.originY * 266387541 && y <= -632641915 * label.y + this.originY * 266387541) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Alignment-box test without guard or wrapping, with the same bounds and unchecked-id
	 * behaviour as containsWithAlignment.
	 */
	boolean isInsideIconBox(int x, int y) {
		if(!this.hasElement(1500810788)) {
			return false;
		} else {
			WorldMapElementDefinition definition = EntityInfo.lookupDefinition(this.getIconType(-348408450), -1746003895);
			int width = this.getWidthValue((byte)82);
			int height = this.getHeightValue(1069234092);
			switch(-1696553751 * definition.horizontalAlignment.id) {
				case 0:
					if(x >= -677752819 * this.originX - width / 2 && x <= this.originX * -677752819 + width / 2) {
						break;
					}

					return false;
				case 1:
					if(x > -677752819 * this.originX - width && x <= this.originX * -677752819) {
						break;
					}

					return false;
				case 2:
					if(x >= -677752819 * this.originX && x < -677752819 * this.originX + width) {
						break;
					}

					return false;
			}

			switch(definition.verticalAlignment.id * 1128563287) {
				case 0:
					if(y > this.originY * 266387541 - height && y <= this.originY * 266387541) {
						break;
					}

					return false;
				case 1:
					if(y >= this.originY * 266387541 && y < height + this.originY * 266387541) {
						break;
					}

					return false;
				case 2:
					if(y >= this.originY * 266387541 - height / 2 && y <= height / 2 + this.originY * 266387541) {
						break;
					}

					return false;
			}

			return true;
		}
	}

	/**
	 * Same bounds as isInsideIconBox and containsWithAlignment.
	 */
	boolean isInsideIconRegion(int x, int y) {
		if(!this.hasElement(-235907342)) {
			return false;
		} else {
			WorldMapElementDefinition definition = EntityInfo.lookupDefinition(this.getIconType(1628190827), -2146583241);
			int width = this.getWidthValue((byte)44);
			int height = this.getHeightValue(783346533);
			switch(-1696553751 * definition.horizontalAlignment.id) {
				case 0:
					if(x >= -677752819 * this.originX - width / 2 && x <= this.originX * -677752819 + width / 2) {
						break;
					}

					return false;
				case 1:
					if(x > -677752819 * this.originX - width && x <= this.originX * -677752819) {
						break;
					}

					return false;
				case 2:
					if(x >= -677752819 * this.originX && x < -677752819 * this.originX + width) {
						break;
					}

					return false;
			}

			switch(definition.verticalAlignment.id * 1128563287) {
				case 0:
					if(y > this.originY * 266387541 - height && y <= this.originY * 266387541) {
						break;
					}

					return false;
				case 1:
					if(y >= this.originY * 266387541 && y < height + this.originY * 266387541) {
						break;
					}

					return false;
				case 2:
					if(y >= this.originY * 266387541 - height / 2 && y <= height / 2 + this.originY * 266387541) {
						break;
					}

					return false;
			}

			return true;
		}
	}

	public abstract int getIconType(int guard);

	/**
	 * Same bounds as isInsideFrame.
	 */
	boolean isInsideOffsetBox(int x, int y) {
		WorldMapLabel label = this.getElement((short)8220);
		if(label == null) {
			return false;
		} else if(x >= this.originX * -677752819 - label.x * 1843215057 / 2 && x <= label.x * 1843215057 / 2 + -677752819 * this.originX) {
			if(y >= this.originY * 266387541 && y <= -632641915 * label.y + this.originY * 266387541) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	static final int MAX_SIZE = 600;

	static DirectBufferHolder[] textIcons;

	static final int DEFAULT_ID = 1003;

	public final TileCoord tileCoord;

	/**
	 * Source of the label for every label-box test; null means the icon has no label box.
	 */
	abstract WorldMapLabel getElement(short guard);

	/**
	 * sourceCoord is what getRSCoordinate and getCoordinate report; tileCoord is stored alongside
	 * it.
	 */
	WorldMapIcon3(TileCoord sourceCoord, TileCoord tileCoord) {
		this.sourceCoord = sourceCoord;
		this.tileCoord = tileCoord;
	}

	/**
	 * Reads the source coordinate once per axis and copies x, y and plane into a RuneLite
	 * WorldPoint.
	 */
	public WorldPoint getCoordinate() {
		return new WorldPoint(getRSCoordinate().getX(), getRSCoordinate().getY(), getRSCoordinate().getPlane());
	}

	public RSCoord getRSCoordinate() {
		return sourceCoord;
	}

	/**
	 * Exposes the subclass's icon type through the RuneLite interface.
	 */
	public int getType() {
		return getIconType(1799088869);
	}

}
