/*
 * Loads animation curves for a skeleton and applies them to one group of a model's transforms for
 * each frame. The constructor reads a header, loads the skeleton and hands the remaining buffer to
 * the shared executor. The decode methods read the entry table, size the track tables from the
 * skeleton and submit curve-loading ranges whose futures collect in pendingTasks. The completion
 * checks poll pendingLoad and those futures, drop finished ones and null both fields once all are
 * done. The render methods combine rotation, scale and translation into a pooled matrix for the
 * model, and a static helper switches the client's active world and ports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Extends DualHashNode. The decoded track tables and pending futures are per-instance state shared
 * by the loader, the completion checks and the render methods.
 */
public class AnimatedModel extends DualHashNode {

	/**
	 * One row of track slots per group index, allocated for decoded entries whose type is not ONE.
	 * Its size comes from the skeleton's capacity.
	 */
	public CurveTrack[][] secondaryTracks = (CurveTrack[][]) null;
	/**
	 * Skeleton built in the constructor from the data archive. Both track tables take their sizes
	 * from it, so it must be set before any decode method runs.
	 */
	public Skeleton modelArchive;
	/**
	 * Track slots per group index for entries of type ONE. The transform methods read slots 0 to 2
	 * for rotation, 3 to 5 for translation and 6 to 8 for scale. A null row or slot makes them
	 * fall back to the model's stored value.
	 */
	CurveTrack[][] primaryTracks = (CurveTrack[][]) null;
	/**
	 * Held in scaled form. The constructor multiplies it by a second constant before splitting it
	 * into archive group and file ids.
	 */
	int fileIndex;
	/**
	 * Held in scaled form and zero until a decode method reads it from the buffer. Every reader
	 * multiplies it by a constant first, for example getVersion, getRevision and the model
	 * getters.
	 */
	int stride = 0;
	/**
	 * Set to true once any decoded entry has type FOUR and never cleared. The isAnimated,
	 * isAnimating, isVisible and hasAnimationFlag methods all report it.
	 */
	boolean hasAnimations;
	/**
	 * Future for the background decode started by the constructor. A completion check sets it to
	 * null after seeing it finish.
	 */
	Future pendingLoad;
	/**
	 * Futures of the submitted curve-range tasks. Finished ones are removed while polling, and the
	 * whole list becomes null once every task is done.
	 */
	List pendingTasks;
	
	// Constructors
	public AnimatedModel(Archive metaArchive, Archive dataArchive, int index, boolean reversed) {
		// Stores the index in scaled form, and the next line unscales it again in the same
		// expression.
		this.fileIndex = index * -268494957;
		// The unscaled value is split into two parts: bits 16 and up pick the archive group, and
		// the low 16 bits pick the file. For example, 0x00030005 reads group 3, file 5.
		byte[] data = metaArchive.getFile(this.fileIndex * -1073701221 >> 16 & '\uffff', this.fileIndex * -1073701221 & '\uffff', -1888233667);
		Buffer buffer = new Buffer(data);
		// Header read order: revision first, then the skeleton id. The rest of the buffer is left
		// for the background decode.
		int revision = buffer.readInt(1510212743);
		int skeletonId = buffer.readUnsignedShort((short) 326);
		byte[] skeletonData;
		// The reversed flag chooses whether the skeleton id names the group, with file 0, or the
		// file, within group 0.
		if(reversed) {
			skeletonData = dataArchive.getFile(0, skeletonId, (byte) 8);
		} else {
			skeletonData = dataArchive.getFile(skeletonId, 0, (byte) 8);
		}
		
		this.modelArchive = new Skeleton(skeletonId, skeletonData);
		// Created before the background work is submitted, because the decode methods add futures
		// to this list.
		this.pendingTasks = new ArrayList();
		// the track data is decoded on the shared executor
		this.pendingLoad = ExecutorHolder.executor.submit(new AsyncSaveTask(this, buffer, revision));
	}
	
	/**
	 * Builds the matrix for one group at the given frame and hands it to the model. The extra
	 * argument is never read.
	 */
	public void renderFrame(int frame, ModelSet model, int index, int extra) {
		Matrix4 matrix = ModeType.pop((byte) 16);
		// The guard arguments passed in each render method (10 here, with the two below) are all
		// values that let the helpers run to the end.
		this.applyRotation(matrix, index, model, frame,(byte) 10);
		this.applyTransform(matrix, index, model, frame, 1577881552);
		// Translation is written last, directly into the matrix elements. It therefore survives
		// the rotation and scale multiplications made before it.
		this.setTranslation(matrix, index, model, frame, 239036058);
		model.assignBase(matrix, 1524637069);
		// Returns the pooled matrix after assignBase. Any new exit between the pop and this line
		// would leak it from the pool.
		matrix.recycleToPool(1298935751);
	}
	
	/**
	 * Decodes the entry table, fills the track table rows and splits curve loading into executor
	 * tasks. Each guard check ends the method when guard is non-negative, so callers must pass a
	 * negative value.
	 */
	void decodeModels(Buffer buffer, int revision, byte guard) {
		try {
			// Two unsigned shorts precede the stride and are read only to advance the buffer. The
			// fields must be consumed in this order.
			buffer.readUnsignedShort((short) 326);
			buffer.readUnsignedShort((short) 326);
			this.stride = buffer.readInt(1856098631) * 1123888391;
			int count = buffer.readUnsignedShort((short) 326);
			// Both tables are sized once from the skeleton. Rows stay null until an entry names
			// that group.
			this.primaryTracks = new CurveTrack[modelArchive.getExtraFor(632962128).getSize((short) 3739)][];
			this.secondaryTracks = new CurveTrack[modelArchive.getCapacity(-2119821577)][];
			ChatManager[] loaders = new ChatManager[count];
			
			for(int t = 0; t < count; t++) {
				if(guard >= 0) {
					return;
				}
				int typeId = buffer.readInt(938611053);
				// Looks up the entry type among the six ComponentType values by id. An unknown id
				// falls back to NONE, so it lands in secondaryTracks.
				ComponentType typeValue = (ComponentType) SearchUtils.findById(new ComponentType[] { ComponentType.NONE, ComponentType.ONE, ComponentType.TWO, ComponentType.THREE, ComponentType.FOUR, ComponentType.FIVE }, typeId, -2028671875);
				if(null == typeValue) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}
					typeValue = ComponentType.NONE;
				}
				ComponentType type = typeValue;
				
				// A single unsigned byte, so 0 to 255. An index at or past the chosen table's
				// length throws ArrayIndexOutOfBoundsException, which the catch wraps.
				int groupIndex = buffer.readUnsignedByte((byte) 41);
				int interpId = buffer.readInt(1916460409);
				SlotType interpolationValue = (SlotType) SearchUtils.findById(MenuEntry.slotTypes(-994330440), interpId, -1373271100);
				if(interpolationValue == null) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}
					interpolationValue = SlotType.NONE;
				}
				SlotType interpolation = interpolationValue;
				
				CurveTrack track = new CurveTrack();
				
				// Keyframes are read inline, so the buffer stays positioned at the next entry. One
				// malformed track therefore shifts every entry after it.
				track.readKeyframesSized(buffer, revision,(byte) 123);
				// The loader keeps the track, type, interpolation and group. The curve-range tasks
				// get the whole loaders array together with a begin and end index.
				loaders[t] = new ChatManager(this, track, type, interpolation, groupIndex);
				int slotCount = type.getFlags(1580346823);
				CurveTrack[][] tracks;
				if(type == ComponentType.ONE) {
					tracks = this.primaryTracks;
				} else {
					tracks = this.secondaryTracks;
				}
				
				// A row is allocated only on a group's first entry. Later entries for the same
				// group reuse it, so the slot count comes from the first entry's type.
				if(null == tracks[groupIndex]) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}
					tracks[groupIndex] = new CurveTrack[slotCount];
				}
				
				if(ComponentType.FOUR == type) {
					this.hasAnimations = true;
				}
			}
			
			// Splits count entries over processorCount times the constant, giving every range the
			// base size plus one extra while the remainder lasts. For example, with 4 ranges and
			// 10 entries, batchSize is 2 and remainder is 2, giving [0,3), [3,6), [6,8) and
			// [8,10).
			int batchSize = count / (1711809679 * ThreadConfig.processorCount);
			int remainder = count % (1711809679 * ThreadConfig.processorCount);
			int end = 0;
			
			for(int submitted = 0; submitted < (ThreadConfig.processorCount * 1711809679); submitted++) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}
				int begin = end;
				end += batchSize;
				if(remainder > 0) {
					if(guard >= 0) {
						return;
					}
					end++;
					remainder--;
				}
				
				// An empty range means every entry is already assigned. With 3 entries and 4
				// ranges, the fourth range is [3,3) and the loop stops. With zero entries, no task
				// is submitted.
				if(begin != end) {
					this.pendingTasks.add(ExecutorHolder.executor.submit(new CurveLoadTask(this, begin, end, loaders)));
				} else {
					if(guard >= 0) {
						throw new IllegalStateException();
					}
					break;
				}
			}
			
		} catch (RuntimeException e) {
			// Any runtime failure, such as a bad group index, is rethrown wrapped with a location
			// tag.
			throw ErrorWrapper.wrap(e, "fz.aw(" + ')');
		}
	}
	
	/**
	 * Polls loading without blocking. It returns true only once the background decode and every
	 * range task have finished. Each guard check throws unless guard is 1.
	 */
	public boolean isLoadFinished(byte guard) {
		try {
			if (null == this.pendingLoad) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				
				// Both fields null means a previous call already saw everything finish.
				if (this.pendingTasks == null) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			
			if (null != this.pendingLoad) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				
				if (!this.pendingLoad.isDone()) {
					return false;
				}
				
				// Clearing the finished future means later calls skip straight to the task list.
				this.pendingLoad = null;
			}
			
			boolean allDone = true;
			
			// Removes finished futures as it goes. The index steps back after a removal so the
			// element that shifts into place is still checked.
			for (int i = 0; i < this.pendingTasks.size(); ++i) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				
				if (!((Future) this.pendingTasks.get(i)).isDone()) {
					allDone = false;
				} else {
					this.pendingTasks.remove(i);
					--i;
				}
			}
			
			if (!allDone) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				
				return false;
			} else {
				// Nulling the list makes later calls return true at the first check without
				// scanning.
				this.pendingTasks = null;
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.ay(" + ')');
		}
	}
	
	/**
	 * Multiplies the matrix by a diagonal scale built from slots 6 to 8 of the group row. Any
	 * missing slot falls back to the model's scale for the current stride.
	 */
	void applyTranslation(Matrix4 matrix, int index, ModelSet model, int frame)
	{
		float[] values = model.getScales(this.stride * 225489079,(byte) 0);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		
		// If the group has no row, all three scale components come from the model.
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][6];
			CurveTrack yTrack = this.primaryTracks[index][7];
			CurveTrack zTrack = this.primaryTracks[index][8];
			if (null != xTrack) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (null != yTrack) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (null != zTrack) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		Matrix4 temp = ModeType.pop((byte) 16);
		temp.setDiagonal(x, y, z, -506233038);
		// The temporary diagonal matrix is multiplied in and then returned to the pool.
		matrix.multiplyLeftChecked(temp, (short) 255);
		temp.recycleToPool(1298935751);
	}
	
	/**
	 * Makes the given world current: it updates the enabled flag, logo, host, world id, label and
	 * ports, then calls postChangeWorld. The guard must equal 1214318405, or a zero build type
	 * throws.
	 */
	static void changeWorld(ArchiveProvider world, int guard) {
		try {
			// The enabled state is reapplied only when it differs from the client's current value.
			if (world.isEnabled((short) 2483) != client.worldEnabled) {
				client.worldEnabled = world.isEnabled((short) 18153);
				PendingSpawn.setEnabled(world.isEnabled((short) 26431), -230258157);
			}
			
			// This is compared against the old world index, which is overwritten a few lines
			// below. The check has to come first.
			if (-1550321977 * world.flags != 158752487 * client.currentWorldIndex) {
				KeyedSortEntry.applyLogo(Base64.spritesArchive, -1550321977 * world.flags, (byte) -80);
			}
			
			WidgetRegistry.worldHost = world.hostName;
			client.currentWorld = world.id * -621667601;
			// Called after the host and world id are set, but before the ports are updated.
			client.onWorldHopped(-1);
			client.currentWorldIndex = 383520033 * world.flags;
			VarpDef.label = world.label;
			int port;
			// Build type zero uses fixed ports 43594 and 443. Otherwise both ports are offset by
			// the scaled world id; if that product is 5, they are 40005 and 50005.
			if (0 == 1783227915 * client.buildType) {
				if (guard != 1214318405) {
					throw new IllegalStateException();
				}
				
				port = 43594;
			} else {
				port = 40000 + 1537616355 * world.id;
			}
			
			GameState.worldPort = port * -2115113373;
			int secondaryPort;
			if (0 == 1783227915 * client.buildType) {
				if (guard != 1214318405) {
					throw new IllegalStateException();
				}
				
				secondaryPort = 443;
			} else {
				secondaryPort = 50000 + 1537616355 * world.id;
			}
			
			CertificateAuth.worldSecondaryPort = secondaryPort * 135619571;
			// Copies the stored world port into VarpManager, so it must come after worldPort is
			// assigned above.
			VarpManager.currentPort = 474667907 * GameState.worldPort;
			client.postChangeWorld(world);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.ac(" + ')');
		}
	}
	
	/**
	 * Same pipeline as renderFrame, wrapped to tag runtime failures. Neither extra nor unusedFlag
	 * is read.
	 */
	public void renderFrameWithFlag(int frame, ModelSet model, int index, int extra, int unusedFlag) {
		try {
			Matrix4 matrix = ModeType.pop((byte) 16);
			this.applyRotation(matrix, index, model, frame,(byte) 2);
			this.applyTransform(matrix, index, model, frame, 1367616310);
			this.setTranslation(matrix, index, model, frame, -502012777);
			model.assignBase(matrix, 1524637069);
			matrix.recycleToPool(1298935751);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.as(" + ')');
		}
	}
	
	/**
	 * Rotates the matrix by the group's X, Y and Z angles, each sampled from slots 0 to 2 or taken
	 * from the model. When the group row exists, a guard at or below 1 returns before anything is
	 * applied.
	 */
	void applyRotation(Matrix4 matrix, int index, ModelSet model, int frame, byte guard) {
		try {
			float[] values = model.getRotations(this.stride * 225489079, -1038210043);
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// With a null row the guard is never checked, and the model's angles are used
			// unchanged.
			if (null != this.primaryTracks[index]) {
				if(guard <= 1) {
					return;
				}
				CurveTrack xTrack = this.primaryTracks[index][0];
				CurveTrack yTrack = this.primaryTracks[index][1];
				CurveTrack zTrack = this.primaryTracks[index][2];
				if (null != xTrack) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}
					x = xTrack.sampleAt(frame, -1628852517);
				}
				
				if (yTrack != null) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}
					y = yTrack.sampleAt(frame, -1628852517);
				}
				
				if (zTrack != null) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}
					z = zTrack.sampleAt(frame, -1628852517);
				}
			}
			
			// Each axis gets its own pooled quaternion, built from a unit axis and the angle for
			// that axis.
			Quaternion rotX = ViewportMath.obtainFromPool(1976955779);
			rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, -806476274);
			Quaternion rotY = ViewportMath.obtainFromPool(1921707485);
			rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, -872144724);
			Quaternion rotZ = ViewportMath.obtainFromPool(1845649078);
			rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, -1535385899);
			Quaternion combined = ViewportMath.obtainFromPool(1906189414);
			// The axes are multiplied into combined in the order Z, X, Y. Reordering them changes
			// the resulting rotation.
			combined.multiplyWith(rotZ, (short) -7868);
			combined.multiplyWith(rotX, (short) -23442);
			combined.multiplyWith(rotY, (short) -24645);
			Matrix4 temp = ModeType.pop((byte) 16);
			temp.setFromQuaternion(combined, -2118656993);
			matrix.multiplyLeftChecked(temp, (short) 255);
			// All four quaternions and the temporary matrix go back to their pools after use.
			rotX.recycle(720031596);
			rotY.recycle(1570402268);
			rotZ.recycle(1321034646);
			combined.recycle(988070516);
			temp.recycleToPool(1298935751);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.aj(" + ')');
		}
	}
	
	/**
	 * Overwrites matrix elements 12 to 14 with the group's translation from slots 3 to 5, or with
	 * the model's values. Passing mode 373491034 aborts inside the group branch.
	 */
	void setTranslation(Matrix4 matrix, int index, ModelSet model, int frame, int mode) {
		try {
			float[] values = model.getTranslations(this.stride * 225489079, -2141591558);
			float x = values[0];
			float y = values[1];
			float z = values[2];
			if (null != this.primaryTracks[index]) {
				if(mode == 373491034) {
					throw new IllegalStateException();
				}
				CurveTrack xTrack = this.primaryTracks[index][3];
				CurveTrack yTrack = this.primaryTracks[index][4];
				CurveTrack zTrack = this.primaryTracks[index][5];
				if (xTrack != null) {
					if(mode == 373491034) {
						return;
					}
					x = xTrack.sampleAt(frame, -1628852517);
				}
				
				if (yTrack != null) {
					if(mode == 373491034) {
						throw new IllegalStateException();
					}
					y = yTrack.sampleAt(frame, -1628852517);
				}
				
				if (null != zTrack) {
					if(mode == 373491034) {
						throw new IllegalStateException();
					}
					z = zTrack.sampleAt(frame, -1628852517);
				}
			}
			
			// Direct assignment, not a multiply, so any value already in these elements is
			// replaced.
			matrix.values[12] = x;
			matrix.values[13] = y;
			matrix.values[14] = z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.ag(" + ')');
		}
	}
	
	/**
	 * Same decoding and range splitting as decodeModels, without guard checks or exception
	 * wrapping. Bad input surfaces as the raw runtime exception.
	 */
	void decodeModelsSync(Buffer buffer, int revision) {
		buffer.readUnsignedShort((short) 326);
		buffer.readUnsignedShort((short) 326);
		this.stride = buffer.readInt(-612370371) * 1123888391;
		int count = buffer.readUnsignedShort((short) 326);
		this.primaryTracks = new CurveTrack[modelArchive.getExtraFor(1497453848).getSize((short) 17271)][];
		this.secondaryTracks = new CurveTrack[modelArchive.getCapacity(-2010329356)][];
		ChatManager[] loaders = new ChatManager[count];
		
		for(int t = 0; t < count; t++) {
			int typeId = buffer.readInt(-994754090);
			ComponentType typeValue = (ComponentType) SearchUtils.findById(new ComponentType[] { ComponentType.NONE, ComponentType.ONE, ComponentType.TWO, ComponentType.THREE, ComponentType.FOUR, ComponentType.FIVE }, typeId, -2042377903);
			if(null == typeValue) {
				typeValue = ComponentType.NONE;
			}
			ComponentType type = typeValue;
			
			int groupIndex = buffer.readUnsignedByte((byte) 98);
			int interpId = buffer.readInt(1864209564);
			SlotType interpolationValue = (SlotType) SearchUtils.findById(MenuEntry.slotTypes(-1048408115), interpId, -2010548731);
			if(interpolationValue == null) {
				interpolationValue = SlotType.NONE;
			}
			SlotType interpolation = interpolationValue;
			
			CurveTrack track = new CurveTrack();
			track.readKeyframesSized(buffer, revision, (byte) 52);
			loaders[t] = new ChatManager(this, track, type, interpolation, groupIndex);
			int slotCount = type.getFlags(7311071);
			CurveTrack[][] tracks;
			if(type == ComponentType.ONE) {
				tracks = this.primaryTracks;
			} else {
				tracks = this.secondaryTracks;
			}
			
			if(null == tracks[groupIndex]) {
				tracks[groupIndex] = new CurveTrack[slotCount];
			}
			
			if(ComponentType.FOUR == type) {
				this.hasAnimations = true;
			}
		}
		
		int batchSize = count / (1711809679 * ThreadConfig.processorCount);
		int remainder = count % (1711809679 * ThreadConfig.processorCount);
		int end = 0;
		
		// The range rules match decodeModels: the remainder is spread one entry per early range,
		// and the first empty range ends submission.
		for(int submitted = 0; submitted < (ThreadConfig.processorCount * 1711809679); submitted++) {
			int begin = end;
			end += batchSize;
			if(remainder > 0) {
				end++;
				remainder--;
			}
			
			if(begin == end) {
				break;
			}
			
			this.pendingTasks.add(ExecutorHolder.executor.submit(new CurveLoadTask(this, begin, end, loaders)));
		}
	}
	
	/**
	 * Runs on the caller's thread like decodeModelsSync. Only the curve-range tasks go to the
	 * executor.
	 */
	void decodeModelsAsync(Buffer buffer, int revision) {
		buffer.readUnsignedShort((short) 326);
		buffer.readUnsignedShort((short) 326);
		this.stride = buffer.readInt(797220639) * 1123888391;
		int count = buffer.readUnsignedShort((short) 326);
		this.primaryTracks = new CurveTrack[modelArchive.getExtraFor(-1501525966).getSize((short) -20621)][];
		this.secondaryTracks = new CurveTrack[modelArchive.getCapacity(-1748150466)][];
		ChatManager[] loaders = new ChatManager[count];
		
		for(int t = 0; t < count; t++) {
			int typeId = buffer.readInt(1034769241);
			ComponentType typeValue = (ComponentType) SearchUtils.findById(new ComponentType[] { ComponentType.NONE, ComponentType.ONE, ComponentType.TWO, ComponentType.THREE, ComponentType.FOUR, ComponentType.FIVE }, typeId, -1916970933);
			if(null == typeValue) {
				typeValue = ComponentType.NONE;
			}
			ComponentType type = typeValue;
			
			int groupIndex = buffer.readUnsignedByte((byte) 18);
			int interpId = buffer.readInt(-1230663619);
			SlotType interpolationValue = (SlotType) SearchUtils.findById(MenuEntry.slotTypes(-1822524794), interpId, -1369333412);
			if(interpolationValue == null) {
				interpolationValue = SlotType.NONE;
			}
			SlotType interpolation = interpolationValue;
			
			CurveTrack track = new CurveTrack();
			track.readKeyframesSized(buffer, revision, (byte) 63);
			loaders[t] = new ChatManager(this, track, type, interpolation, groupIndex);
			int slotCount = type.getFlags(1442497047);
			CurveTrack[][] tracks;
			if(type == ComponentType.ONE) {
				tracks = this.primaryTracks;
			} else {
				tracks = this.secondaryTracks;
			}
			
			if(null == tracks[groupIndex]) {
				tracks[groupIndex] = new CurveTrack[slotCount];
			}
			
			if(ComponentType.FOUR == type) {
				this.hasAnimations = true;
			}
		}
		
		int batchSize = count / (1711809679 * ThreadConfig.processorCount);
		int remainder = count % (1711809679 * ThreadConfig.processorCount);
		int end = 0;
		
		for(int submitted = 0; submitted < (ThreadConfig.processorCount * 1711809679); submitted++) {
			int begin = end;
			end += batchSize;
			if(remainder > 0) {
				end++;
				remainder--;
			}
			
			if(begin == end) {
				break;
			}
			
			this.pendingTasks.add(ExecutorHolder.executor.submit(new CurveLoadTask(this, begin, end, loaders)));
		}
	}
	
	/**
	 * Same polling as isLoadFinished without the guard. Each call may remove finished futures and
	 * null the fields, so it changes state.
	 */
	public boolean isTaskComplete() {
		// If pendingLoad finishes while pendingTasks is still a list, the code falls through to
		// scan that list.
		if (null == this.pendingLoad && this.pendingTasks == null) {
			return true;
		}
				
		if (null != this.pendingLoad) {
			if (!this.pendingLoad.isDone()) {
				return false;
			}
			this.pendingLoad = null;
		}
		
		boolean allDone = true;
		
		for (int i = 0; i < this.pendingTasks.size(); ++i) {
			if (!((Future) this.pendingTasks.get(i)).isDone()) {
				allDone = false;
			} else {
				this.pendingTasks.remove(i);
				--i;
			}
		}
		
		if (!allDone) {
			return false;
		} else {
			this.pendingTasks = null;
			return true;
		}
	}
	
	/**
	 * Identical polling to isTaskComplete. It shares the same fields, so a true result from either
	 * method makes both return true afterwards.
	 */
	public boolean isReadyToDraw() {
		if (null == this.pendingLoad && this.pendingTasks == null) {
			return true;
		}
				
		if (null != this.pendingLoad) {
			if (!this.pendingLoad.isDone()) {
				return false;
			}
			this.pendingLoad = null;
		}
		
		boolean allDone = true;
		
		for (int i = 0; i < this.pendingTasks.size(); ++i) {
			if (!((Future) this.pendingTasks.get(i)).isDone()) {
				allDone = false;
			} else {
				this.pendingTasks.remove(i);
				--i;
			}
		}
		
		if (!allDone) {
			return false;
		} else {
			this.pendingTasks = null;
			return true;
		}
	}
	
	/**
	 * A third copy of the same completion poll, with the same side effects on pendingLoad and
	 * pendingTasks.
	 */
	public boolean isDecodeComplete() {
		if (null == this.pendingLoad && this.pendingTasks == null) {
			return true;
		}
				
		if (null != this.pendingLoad) {
			if (!this.pendingLoad.isDone()) {
				return false;
			}
			this.pendingLoad = null;
		}
		
		boolean allDone = true;
		
		for (int i = 0; i < this.pendingTasks.size(); ++i) {
			if (!((Future) this.pendingTasks.get(i)).isDone()) {
				allDone = false;
			} else {
				this.pendingTasks.remove(i);
				--i;
			}
		}
		
		if (!allDone) {
			return false;
		} else {
			this.pendingTasks = null;
			return true;
		}
	}
	
	/**
	 * Writes the group's translation into elements 12 to 14, preferring sampled slots 3 to 5 over
	 * the model's translations.
	 */
	void applyOffsets(Matrix4 matrix, int index, ModelSet model, int frame)
	{
		float[] values = model.getTranslations(this.stride * 225489079,-2145144123);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][3];
			CurveTrack yTrack = this.primaryTracks[index][4];
			CurveTrack zTrack = this.primaryTracks[index][5];
			if (xTrack != null) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (null != zTrack) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		matrix.values[12] = x;
		matrix.values[13] = y;
		matrix.values[14] = z;
	}
	
	/**
	 * Same rotation, scale and translation pipeline as renderFrame, with different guard arguments
	 * that still pass.
	 */
	public void renderFrameAlt(int frame, ModelSet model, int index, int extra) {
		Matrix4 matrix = ModeType.pop((byte) 16);
		this.applyRotation(matrix, index, model, frame,(byte) 24);
		this.applyTransform(matrix, index, model, frame, 1524732725);
		this.setTranslation(matrix, index, model, frame, 849377829);
		model.assignBase(matrix, 1524637069);
		matrix.recycleToPool(1298935751);
	}
	
	/**
	 * False until a decode method sees an entry of type FOUR.
	 */
	public boolean isAnimated() {
		return hasAnimations;
	}
	
	public boolean isAnimating() {
		return hasAnimations;
	}

	public void renderFrameB(int frame, ModelSet model, int index, int extra) {
		Matrix4 matrix = ModeType.pop((byte) 16);
		this.applyRotation(matrix, index, model, frame,(byte) 70);
		this.applyTransform(matrix, index, model, frame, 1748337869);
		this.setTranslation(matrix, index, model, frame, 1050637498);
		model.assignBase(matrix, 1524637069);
		matrix.recycleToPool(1298935751);
	}
	
	/**
	 * Returns stride unscaled, the same value the transform methods pass to the model getters.
	 */
	public int getVersion() {
		return stride * 225489079;
	}
	
	/**
	 * The guard argument is not read, and the result equals isAnimated().
	 */
	public boolean hasAnimationFlag(byte guard) {
		try {
			return this.hasAnimations;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.am(" + ')');
		}
	}
	
	/**
	 * Same pipeline as renderFrame. The matrix comes from the pool and is recycled after
	 * assignBase.
	 */
	public void renderFrameC(int frame, ModelSet model, int index, int extra) {
		Matrix4 matrix = ModeType.pop((byte) 16);
		this.applyRotation(matrix, index, model, frame,(byte) 100);
		this.applyTransform(matrix, index, model, frame, 1470143841);
		this.setTranslation(matrix, index, model, frame, -255379892);
		model.assignBase(matrix, 1524637069);
		matrix.recycleToPool(1298935751);
	}
	
	/**
	 * Scale
	 */
	void applyTransform(Matrix4 matrix, int index, ModelSet model, int frame, int guard)
	{
		// Scales the matrix using slots 6 to 8 of the group row, or the model's scales. A guard at
		// or below 917474073 aborts once a present slot is reached.
		try {
			float[] values = model.getScales(this.stride * 225489079,(byte) 0);
			float x = values[0];
			float y = values[1];
			float z = values[2];
			if (null != this.primaryTracks[index]) {
				CurveTrack xTrack = this.primaryTracks[index][6];
				CurveTrack yTrack = this.primaryTracks[index][7];
				CurveTrack zTrack = this.primaryTracks[index][8];
				if (null != xTrack) {
					if(guard <= 917474073) {
						return;
					}
					x = xTrack.sampleAt(frame, -1628852517);
				}
				
				if (null != yTrack) {
					if(guard <= 917474073) {
						throw new IllegalStateException();
					}
					y = yTrack.sampleAt(frame, -1628852517);
				}
				
				if (zTrack != null) {
					if(guard <= 917474073) {
						throw new IllegalStateException();
					}
					z = zTrack.sampleAt(frame, -1628852517);
				}
			}
			
			// Built as a diagonal matrix, so only the three scale factors differ from whatever
			// setDiagonal leaves elsewhere.
			Matrix4 temp = ModeType.pop((byte) 16);
			temp.setDiagonal(x, y, z, 285913607);
			matrix.multiplyLeftChecked(temp, (short) 255);
			temp.recycleToPool(1298935751);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.az(" + ')');
		}
	}
	
	/**
	 * Rotate
	 */
	void applyRotationXYZ(Matrix4 matrix, int index, ModelSet model, int frame) {
		// Builds the same Z, X, Y combined rotation as applyRotation, with no guard checks.
		// Missing slots fall back to the model's angles.
		float[] values = model.getRotations(this.stride * 225489079, -1038210043);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][0];
			CurveTrack yTrack = this.primaryTracks[index][1];
			CurveTrack zTrack = this.primaryTracks[index][2];
			if (null != xTrack) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (zTrack != null) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		Quaternion rotX = ViewportMath.obtainFromPool(1953848713);
		rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 289761906);
		Quaternion rotY = ViewportMath.obtainFromPool(1985535115);
		rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 621200291);
		Quaternion rotZ = ViewportMath.obtainFromPool(1734900428);
		rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, -1440487760);
		Quaternion combined = ViewportMath.obtainFromPool(1918643520);
		combined.multiplyWith(rotZ, (short) -20330);
		combined.multiplyWith(rotX, (short) -31972);
		combined.multiplyWith(rotY, (short) -9268);
		Matrix4 temp = ModeType.pop((byte) 16);
		temp.setFromQuaternion(combined, -2146831694);
		matrix.multiplyLeftChecked(temp, (short) 255);
		rotX.recycle(1066019404);
		rotY.recycle(984393984);
		rotZ.recycle(1422143770);
		combined.recycle(900702417);
		temp.recycleToPool(1298935751);
	}
	
	/**
	 * Rotation from slots 0 to 2 of the group row, combined Z, X, Y like applyRotationXYZ, with
	 * pooled objects returned at the end.
	 */
	void applyRotationAlt(Matrix4 matrix, int index, ModelSet model, int frame)
	{
		float[] values = model.getRotations(this.stride * 730065998, -1038210043);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][0];
			CurveTrack yTrack = this.primaryTracks[index][1];
			CurveTrack zTrack = this.primaryTracks[index][2];
			if (null != xTrack) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (zTrack != null) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		Quaternion rotX = ViewportMath.obtainFromPool(1751922613);
		rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, -1837829122);
		Quaternion rotY = ViewportMath.obtainFromPool(1882051174);
		rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 691784967);
		Quaternion rotZ = ViewportMath.obtainFromPool(1928594479);
		rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1664319124);
		Quaternion combined = ViewportMath.obtainFromPool(2053322029);
		combined.multiplyWith(rotZ, (short) -22451);
		combined.multiplyWith(rotX, (short) -14311);
		combined.multiplyWith(rotY, (short) -16950);
		Matrix4 temp = ModeType.pop((byte) 16);
		temp.setFromQuaternion(combined, -2131003046);
		matrix.multiplyLeftChecked(temp, (short) 255);
		rotX.recycle(443241660);
		rotY.recycle(2067604963);
		rotZ.recycle(976143293);
		combined.recycle(1514171773);
		temp.recycleToPool(1298935751);
	}
	
	/**
	 * Rotate
	 */
	void applyRotationAlt2(Matrix4 matrix, int index, ModelSet model, int frame) {
		// Another rotation variant using slots 0 to 2 of the group row and the same Z, X, Y
		// multiplication order.
		float[] values = model.getRotations(this.stride * 110570644, -1038210043);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][0];
			CurveTrack yTrack = this.primaryTracks[index][1];
			CurveTrack zTrack = this.primaryTracks[index][2];
			if (null != xTrack) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (zTrack != null) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		Quaternion rotX = ViewportMath.obtainFromPool(1699064017);
		rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 213441859);
		Quaternion rotY = ViewportMath.obtainFromPool(1872218023);
		rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, -71299450);
		Quaternion rotZ = ViewportMath.obtainFromPool(1980311133);
		rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 227775791);
		Quaternion combined = ViewportMath.obtainFromPool(1693414600);
		combined.multiplyWith(rotZ, (short) -10396);
		combined.multiplyWith(rotX, (short) -12551);
		combined.multiplyWith(rotY, (short) -16676);
		Matrix4 temp = ModeType.pop((byte) 16);
		temp.setFromQuaternion(combined, -2120244832);
		matrix.multiplyLeftChecked(temp, (short) 255);
		rotX.recycle(1404784394);
		rotY.recycle(1336335199);
		rotZ.recycle(1726611657);
		combined.recycle(589610595);
		temp.recycleToPool(1298935751);
	}
	
	
	/**
	 * Rotate
	 */
	void applyRotationAlt3(Matrix4 matrix, int index, ModelSet model, int frame) {
		// Identical to applyRotationXYZ: sampled or model angles, combined Z, X, Y, then
		// multiplied into the matrix.
		float[] values = model.getRotations(this.stride * 225489079, -1038210043);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		if (null !=  this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][0];
			CurveTrack yTrack = this.primaryTracks[index][1];
			CurveTrack zTrack = this.primaryTracks[index][2];
			if (null != xTrack) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (zTrack != null) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		Quaternion rotX = ViewportMath.obtainFromPool(1837402867);
		rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 14556601);
		Quaternion rotY = ViewportMath.obtainFromPool(2090117537);
		rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 156889952);
		Quaternion rotZ = ViewportMath.obtainFromPool(1913649371);
		rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1619721258);
		Quaternion combined = ViewportMath.obtainFromPool(1762695871);
		combined.multiplyWith(rotZ, (short) -32519);
		combined.multiplyWith(rotX, (short) -18607);
		combined.multiplyWith(rotY, (short) -15108);
		Matrix4 temp = ModeType.pop((byte) 16);
		temp.setFromQuaternion(combined, -2122847066);
		matrix.multiplyLeftChecked(temp, (short) 255);
		rotX.recycle(525019662);
		rotY.recycle(1602288647);
		rotZ.recycle(1004804972);
		combined.recycle(1267200542);
		temp.recycleToPool(1298935751);
	}
	
	/**
	 * Translate
	 */
	void setOffsets(Matrix4 matrix, int index, ModelSet model, int frame)
	{
		// Writes sampled slots 3 to 5, or the model's translation, directly into elements 12 to
		// 14, replacing earlier values.
		float[] values = model.getTranslations(this.stride * 225489079,-2142054463);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][3];
			CurveTrack yTrack = this.primaryTracks[index][4];
			CurveTrack zTrack = this.primaryTracks[index][5];
			if (xTrack != null) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (null != zTrack) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		matrix.values[12] = x;
		matrix.values[13] = y;
		matrix.values[14] = z;
	}
	
	/**
	 * Translate
	 */
	void setOffsetsAlt(Matrix4 matrix, int index, ModelSet model, int frame)
	{
		// Same direct translation write as setOffsets. Callers should invoke it after any matrix
		// multiplications.
		float[] values = model.getTranslations(this.stride * 225489079,-2140816142);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][3];
			CurveTrack yTrack = this.primaryTracks[index][4];
			CurveTrack zTrack = this.primaryTracks[index][5];
			if (xTrack != null) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (yTrack != null) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (null != zTrack) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		matrix.values[12] = x;
		matrix.values[13] = y;
		matrix.values[14] = z;
	}
	
	/**
	 * The mode argument is not read. The result equals getVersion().
	 */
	public int getRevision(int mode) {
		try {
			return this.stride * 225489079;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fz.ar(" + ')');
		}
	}
	
	/**
	 * Same pipeline as renderFrame: rotation, scale, direct translation, then hand-off to the
	 * model.
	 */
	public void renderFrameD(int frame, ModelSet model, int index, int extra) {
		Matrix4 matrix = ModeType.pop((byte) 16);
		this.applyRotation(matrix, index, model, frame,(byte) 9);
		this.applyTransform(matrix, index, model, frame, 1005361219);
		this.setTranslation(matrix, index, model, frame, -786524624);
		model.assignBase(matrix, 1524637069);
		matrix.recycleToPool(1298935751);
	}

	/**
	 * Scale
	 */
	void applyTransformAlt(Matrix4 matrix, int index, ModelSet model, int frame) {
		// Diagonal scale from slots 6 to 8 of the group row or the model's scales, multiplied in
		// with no guard checks.
		float[] values = model.getScales(this.stride * -2027711747, (byte) 0);
		float x = values[0];
		float y = values[1];
		float z = values[2];
		if (null != this.primaryTracks[index]) {
			CurveTrack xTrack = this.primaryTracks[index][6];
			CurveTrack yTrack = this.primaryTracks[index][7];
			CurveTrack zTrack = this.primaryTracks[index][8];
			if (null != xTrack) {
				x = xTrack.sampleAt(frame, -1628852517);
			}
			
			if (null != yTrack) {
				y = yTrack.sampleAt(frame, -1628852517);
			}
			
			if (zTrack != null) {
				z = zTrack.sampleAt(frame, -1628852517);
			}
		}
		
		Matrix4 temp = ModeType.pop((byte) 16);
		temp.setDiagonal(x, y, z, 1973382630);
		matrix.multiplyLeftChecked(temp, (short) 255);
		temp.recycleToPool(1298935751);
	}
	
	/**
	 * Reports hasAnimations, which stays false for models with no type FOUR entry.
	 */
	public boolean isVisible() {
		return this.hasAnimations;
	}
}
