/*
 * Holds a set of 4x4 matrices read from a Buffer and derives further matrices from them lazily,
 * chaining through an optional parent ModelSet. For each index, the attached matrix is the entry
 * combined with the parent's attached matrix at the same index, or with the identity when there is
 * no parent. The transformed matrix is the inverse of the attached matrix, and both are built once
 * and then kept. Separately, a base matrix is combined with the parent's combined matrix, and the
 * animated result applies that combined matrix to a transformed matrix. The dirty flags set by the
 * base setters decide when these last two are rebuilt. Per-entry rotations, translations and
 * scales are extracted once, during construction.
 */
package unnamed;

public class ModelSet {
   /**
    * True when combinedModel must be rebuilt from baseModel and the parent chain. Every base
    * setter sets it, and getCombined or getCombinedBase clears it.
    */
   boolean combinedDirty;
   final Matrix4[] models;
   float[][] offsets;
   Matrix4 combinedModel;
   /**
    * True when cachedCombined must be rebuilt. The base setters set it, and the animated-model
    * getters clear it.
    */
   boolean dirty;
   Matrix4 baseModel;
   /**
    * The constructor leaves this null. Until a caller sets it, attached matrices use the identity
    * and the combined matrix equals the base. A parent must hold at least as many entries as this
    * set, because its attached matrix is fetched at the same index.
    */
   public ModelSet parent;
   public final int flags;
   Matrix4 cachedCombined;
   float[][] scales;
   /**
    * Built lazily per index as the inverse of attachedModels at that index; once built, an entry
    * is not rebuilt.
    */
   Matrix4[] transformedModels;
   float[][] translations;
   float[][] rotations;
   /**
    * Built lazily per index; once built, an entry is returned as is for the life of the object.
    */
   Matrix4[] attachedModels;
   static ArchiveSpriteLoader worldMap;
   static final int LIST_SIZE = 55;

   /**
    * Returns the stored array itself, so a caller's writes change this set's rotations; the same
    * holds for every float[] getter here.
    */
   float[] getRotationCopy(int index) {
      return this.rotations[index];
   }

   Matrix4 getModelAt(int index, int check) {
      try {
         return this.models[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.ay()");
      }
   }

   /**
    * Rebuilds rotations, translations and scales for every entry, replacing the previous arrays.
    * recomputeTransforms does the same, and computeOffsets does the same behind its check
    * argument.
    */
   void computeTransforms() {
      this.rotations = new float[this.models.length][3];
      this.translations = new float[this.models.length][3];
      this.scales = new float[this.models.length][3];
      // One scratch matrix from ModeType.pop serves all entries. Each pass overwrites it with the
      // entry and inverts it, and recycleToPool hands it back after the loop.
      Matrix4 inverse = ModeType.pop((byte) 16);

      for (int i = 0; i < this.models.length; ++i) {
         Matrix4 model = this.getModelAt(i, -1041852344);
         inverse.copyFrom(model, (byte) 2);
         inverse.invert(-630304554);
         // Rotation angles come from the inverted entry, while translation and scale are read from
         // the entry itself.
         this.rotations[i] = inverse.getEulerAnglesXyz(-927646259);
         // The translation is taken from elements 12, 13 and 14 of the entry's values array.
         this.translations[i][0] = model.values[12];
         this.translations[i][1] = model.values[13];
         this.translations[i][2] = model.values[14];
         this.scales[i] = model.getRowAngles((byte) -2);
      }

      inverse.recycleToPool(1298935751);
   }

   void recomputeTransforms() {
      this.rotations = new float[this.models.length][3];
      this.translations = new float[this.models.length][3];
      this.scales = new float[this.models.length][3];
      Matrix4 inverse = ModeType.pop((byte) 16);

      for (int i = 0; i < this.models.length; ++i) {
         Matrix4 model = this.getModelAt(i, -288881785);
         inverse.copyFrom(model, (byte) 2);
         inverse.invert(1153477440);
         this.rotations[i] = inverse.getEulerAnglesXyz(368566314);
         this.translations[i][0] = model.values[12];
         this.translations[i][1] = model.values[13];
         this.translations[i][2] = model.values[14];
         this.scales[i] = model.getRowAngles((byte) 50);
      }

      inverse.recycleToPool(1298935751);
   }

   Matrix4 getOriginalModel(int index) {
      return this.models[index];
   }

   Matrix4 getBaseModelRef() {
      return this.baseModel;
   }

   float[] getRotationRef(int index) {
      return this.rotations[index];
   }

   float[] getScaleView(int index) {
      return this.scales[index];
   }

   /**
    * getCopiedModel, getSnapshotModel and getPooledModel match getTransformedModel but have no
    * check argument. The first call at an index inverts a new copy of the attached matrix, and
    * later calls return that cached inverse.
    */
   Matrix4 getCopiedModel(int index) {
      if (this.transformedModels[index] == null) {
         this.transformedModels[index] = new Matrix4(this.getAttachedModelWithParent(index, -1499138097));
         this.transformedModels[index].invert(-1687236913);
      }

      return this.transformedModels[index];
   }

   Matrix4 getModel(int index) {
      return this.models[index];
   }

   /**
    * setBase, assignBase, replaceBase and overrideBase copy the argument into baseModel instead of
    * keeping the reference, so later changes to the argument have no effect. Setting both flags
    * forces the combined and animated matrices to be rebuilt on next access; only this instance's
    * flags change.
    */
   void setBase(Matrix4 base) {
      this.baseModel.copyFrom(base, (byte) 2);
      this.combinedDirty = true;
      this.dirty = true;
   }

   float[] getTranslations(int index, int check) {
      try {
         return this.translations[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.ap()");
      }
   }

   /**
    * getLinkedModel and getAttachedModel build the same cached matrix as
    * getAttachedModelWithParent, without its check argument.
    */
   Matrix4 getLinkedModel(int index) {
      if (this.attachedModels[index] == null) {
         this.attachedModels[index] = new Matrix4(this.getModelAt(index, 1662487910));
         if (null != this.parent) {
            this.attachedModels[index].multiplyLeftChecked(this.parent.getAttachedModelWithParent(index, -1071226096), (short) 255);
         } else {
            this.attachedModels[index].multiplyLeftChecked(Matrix4.IDENTITY, (short) 255);
         }
      }

      return this.attachedModels[index];
   }

   Matrix4 getAttachedModel(int index) {
      if (this.attachedModels[index] == null) {
         this.attachedModels[index] = new Matrix4(this.getModelAt(index, -755594802));
         if (null != this.parent) {
            this.attachedModels[index].multiplyLeftChecked(this.parent.getAttachedModelWithParent(index, -1023989349), (short) 255);
         } else {
            this.attachedModels[index].multiplyLeftChecked(Matrix4.IDENTITY, (short) 255);
         }
      }

      return this.attachedModels[index];
   }

   /**
    * cachedCombined is a single matrix, not one per index. Once dirty is cleared, any later call
    * returns the result built for the index of the earlier call until a base setter sets dirty
    * again. The same holds for getAnimatedModel and getAnimatedFrame.
    */
   public Matrix4 getAnimatedModelAlt(int index) {
      if (this.dirty) {
         // The transformed matrix is copied in first and the combined matrix is applied second.
         // Fetching the combined matrix rebuilds a dirty parent chain before it is used.
         this.cachedCombined.copyFrom(this.getTransformedModel(index, (byte) 125), (byte) 2);
         this.cachedCombined.multiplyLeftChecked(this.getCombined((byte) 0), (short) 255);
         this.dirty = false;
      }

      return this.cachedCombined;
   }

   void assignBase(Matrix4 base, int check) {
      try {
         this.baseModel.copyFrom(base, (byte) 2);
         this.combinedDirty = true;
         this.dirty = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.as()");
      }
   }

   /**
    * check must be positive when the matrix for this index is not yet built, or an
    * IllegalStateException is thrown and wrapped. The animated getters pass 125, 126 and 81.
    */
   Matrix4 getTransformedModel(int index, byte check) {
      try {
         if (this.transformedModels[index] == null) {
            if (check <= 0) {
               throw new IllegalStateException();
            }

            this.transformedModels[index] = new Matrix4(this.getAttachedModelWithParent(index, -318230111));
            this.transformedModels[index].invert(449241105);
         }

         return this.transformedModels[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.am()");
      }
   }

   /**
    * check must be 0 whenever a rebuild is needed, and the recursive call on the parent passes 0.
    * Example: if a grandparent G, a parent P and this set S are all dirty, S's call rebuilds P,
    * which rebuilds G first, and each result is that set's base combined with the result of the
    * set above.
    */
   Matrix4 getCombined(byte check) {
      try {
         if (this.combinedDirty) {
            if (check != 0) {
               throw new IllegalStateException();
            }

            // Each rebuild overwrites combinedModel with a copy of the base, so the parent factor
            // is applied once and never accumulates.
            this.combinedModel.copyFrom(this.getBaseModel(144980279), (byte) 2);
            if (this.parent != null) {
               if (check != 0) {
                  throw new IllegalStateException();
               }

               this.combinedModel.multiplyLeftChecked(this.parent.getCombined((byte) 0), (short) 255);
            }

            this.combinedDirty = false;
         }

         return this.combinedModel;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.ag()");
      }
   }

   public Matrix4 getAnimatedModel(int frame) {
      if (this.dirty) {
         this.cachedCombined.copyFrom(this.getTransformedModel(frame, (byte) 126), (byte) 2);
         this.cachedCombined.multiplyLeftChecked(this.getCombined((byte) 0), (short) 255);
         this.dirty = false;
      }

      return this.cachedCombined;
   }

   public Matrix4 getAnimatedFrame(int index, byte check) {
      try {
         if (this.dirty) {
            this.cachedCombined.copyFrom(this.getTransformedModel(index, (byte) 81), (byte) 2);
            this.cachedCombined.multiplyLeftChecked(this.getCombined((byte) 0), (short) 255);
            this.dirty = false;
         }

         return this.cachedCombined;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.az()");
      }
   }

   float[] getRotationView(int index) {
      return this.rotations[index];
   }

   float[] getRotations(int index, int check) {
      try {
         return this.rotations[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.av()");
      }
   }

   Matrix4 getSnapshotModel(int index) {
      if (this.transformedModels[index] == null) {
         this.transformedModels[index] = new Matrix4(this.getAttachedModelWithParent(index, -1171217857));
         this.transformedModels[index].invert(-1391982632);
      }

      return this.transformedModels[index];
   }

   /**
    * The constructor passes 1463837860. Any other value returns before the first entry is
    * processed, after the three arrays have been allocated, so they stay zero-filled.
    */
   void computeOffsets(int check) {
      try {
         this.rotations = new float[this.models.length][3];
         this.translations = new float[this.models.length][3];
         this.scales = new float[this.models.length][3];
         Matrix4 inverse = ModeType.pop((byte) 16);

         for (int i = 0; i < this.models.length; ++i) {
            if (check != 1463837860) {
               return;
            }

            Matrix4 model = this.getModelAt(i, -961715639);
            inverse.copyFrom(model, (byte) 2);
            inverse.invert(-882996558);
            this.rotations[i] = inverse.getEulerAnglesXyz(-1471796327);
            this.translations[i][0] = model.values[12];
            this.translations[i][1] = model.values[13];
            this.translations[i][2] = model.values[14];
            this.scales[i] = model.getRowAngles((byte) 24);
         }

         inverse.recycleToPool(1298935751);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.aw()");
      }
   }

   float[] getTranslation(int index) {
      return this.translations[index];
   }

   Matrix4 getBaseModel(int check) {
      try {
         return this.baseModel;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.aj()");
      }
   }

   Matrix4 getPooledModel(int index) {
      if (this.transformedModels[index] == null) {
         this.transformedModels[index] = new Matrix4(this.getAttachedModelWithParent(index, -89746906));
         this.transformedModels[index].invert(-727389845);
      }

      return this.transformedModels[index];
   }

   Matrix4 getModelRef(int index) {
      return this.models[index];
   }

   /**
    * Reads client.entryTypes[index], lowers values of 2000 and above by 2000, and reports whether
    * the result is 1007. Example: 3007 becomes 1007 and gives true, 1007 gives true, and 2006
    * becomes 6 and gives false. A negative index gives false without reading the array. check must
    * be below 573236545 for a true result to be returned.
    */
   static final boolean isTargetType(int index, int check) {
      try {
         if (index < 0) {
            return false;
         } else {
            int typeId = client.entryTypes[index];
            if (typeId >= 2000) {
               typeId -= 2000;
            }

            if (1007 == typeId) {
               if (check >= 573236545) {
                  throw new IllegalStateException();
               }

               return true;
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.ks()");
      }
   }

   float[] getScaleRef(int index) {
      return this.scales[index];
   }

   void replaceBase(Matrix4 base) {
      this.baseModel.copyFrom(base, (byte) 2);
      this.combinedDirty = true;
      this.dirty = true;
   }

   float[] getTranslationView(int index) {
      return this.translations[index];
   }

   /**
    * Does the same as getCombined, without the check argument.
    */
   Matrix4 getCombinedBase() {
      if (this.combinedDirty) {
         this.combinedModel.copyFrom(this.getBaseModel(-1363318064), (byte) 2);
         if (this.parent != null) {
            this.combinedModel.multiplyLeftChecked(this.parent.getCombined((byte) 0), (short) 255);
         }

         this.combinedDirty = false;
      }

      return this.combinedModel;
   }

   /**
    * check must be below 113760136 when the matrix at this index is not yet built; the recursive
    * calls on the parent pass negative values. An index outside either set's length throws
    * ArrayIndexOutOfBoundsException, which is wrapped.
    */
   Matrix4 getAttachedModelWithParent(int index, int check) {
      try {
         if (this.attachedModels[index] == null) {
            if (check >= 113760136) {
               throw new IllegalStateException();
            }

            this.attachedModels[index] = new Matrix4(this.getModelAt(index, -332000051));
            if (null != this.parent) {
               this.attachedModels[index].multiplyLeftChecked(this.parent.getAttachedModelWithParent(index, -897037712), (short) 255);
            } else {
               this.attachedModels[index].multiplyLeftChecked(Matrix4.IDENTITY, (short) 255);
            }
         }

         return this.attachedModels[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.ar()");
      }
   }

   float[] getScales(int index, byte check) {
      try {
         return this.scales[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ek.aq()");
      }
   }

   Matrix4 getBaseModelAlt() {
      return this.baseModel;
   }

   void overrideBase(Matrix4 base) {
      this.baseModel.copyFrom(base, (byte) 2);
      this.combinedDirty = true;
      this.dirty = true;
   }

   /**
    * Reads in a fixed order: one int for flags, then, for each of count entries, a Matrix4
    * followed by three floats into offsets. count comes from the caller rather than the buffer, so
    * it must match the data. flag is passed through to every Matrix4 read.
    */
   public ModelSet(int count, Buffer buffer, boolean flag) {
      this.combinedDirty = true;
      this.baseModel = new Matrix4();
      this.combinedModel = new Matrix4();
      this.dirty = true;
      this.cachedCombined = new Matrix4();
      this.flags = buffer.readInt((byte) 0) * -1167738233;
      this.models = new Matrix4[count];
      this.attachedModels = new Matrix4[this.models.length];
      this.transformedModels = new Matrix4[this.models.length];
      this.offsets = new float[this.models.length][3];

      for (int i = 0; i < this.models.length; ++i) {
         this.models[i] = new Matrix4(buffer, flag);
         this.offsets[i][0] = buffer.readFloat(-141150710);
         this.offsets[i][1] = buffer.readFloat(-141150710);
         this.offsets[i][2] = buffer.readFloat(-141150710);
      }

      // Fills rotations, translations and scales; the argument is the value computeOffsets
      // requires in order to run its loop.
      this.computeOffsets(1463837860);
   }
}
