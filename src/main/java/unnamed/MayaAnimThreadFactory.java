/*
 * Creates the named threads for one loading pool, and holds a static routine that eases the camera
 * toward a target pitch and yaw. `newThread` and the three `createAnimThread` methods build the
 * same unstarted thread around the given task. `smoothCameraTo` reads and writes shared static
 * state: pitch in `CameraAngles`, yaw in `AbstractNodeTable`, and the speed settings in
 * `CacheSlot` and `BufferWriter`. Each call moves the camera one step, so it must be called
 * repeatedly until the camera reaches the target. Pitch is clamped to a fixed band, and yaw turns
 * the shorter way around a 2048-unit circle.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class MayaAnimThreadFactory implements ThreadFactory {
    public static final int poolLimit = 34;
    public static final int queueLimit = 26;

    MayaAnimThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable var1) {
        try {
            return new Thread(var1, "OSRS Maya Anim Load");
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, "hp.newThread(" + ')');
        }
    }

    // Moves camera pitch and yaw a step towards the given targets
    static final void smoothCameraTo(int xCameraPos, int yCameraPos, byte verticalDistance) {
        try {
            // The pitch target is clamped to 128..383, so 90 becomes 128 and 500 becomes 383.
            // Callers are expected to pass 1 as `verticalDistance`; any other value makes this
            // method throw or return early at each guard.
            int var3 = xCameraPos;
            int var4 = yCameraPos;
            if (xCameraPos < 128) {
                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }

                var3 = 128;
            } else if (xCameraPos > 383) {
                var3 = 383;
            }

            int var5;
            // Pitch is always read as `cameraPitch * 2049941555` and written as a value times
            // 1259625211, so keep that pairing in any edit. The step is the gap times the
            // look-speed scale / 1000, plus `stepOffset`. With a gap of 200, a scale of 100 and an
            // offset of 2, pitch moves 20 + 2 = 22.
            if (CameraAngles.cameraPitch * 2049941555 < var3) {
                if (verticalDistance != 1) {
                    return;
                }

                CameraAngles.cameraPitch += 1259625211 * (CacheSlot.cameraLookSpeedScale * 1645389797 * (var3 - CameraAngles.cameraPitch * 2049941555) / 1000 + BufferWriter.stepOffset * 1692229567);
                // `onCameraPitchChanged` is called after every write to pitch, including the snap
                // below.
                client.onCameraPitchChanged(-1);
                // The fixed `stepOffset` can push pitch past the target, so the target is clamped
                // back in and pitch never swings around it.
                if (CameraAngles.cameraPitch * 2049941555 > var3) {
                    if (verticalDistance != 1) {
                        return;
                    }

                    CameraAngles.cameraPitch = var3 * 1259625211;
                    client.onCameraPitchChanged(-1);
                }
            } else if (CameraAngles.cameraPitch * 2049941555 > var3) {
                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }

                CameraAngles.cameraPitch -= (BufferWriter.stepOffset * 1692229567 + (CameraAngles.cameraPitch * 2049941555 - var3) * (CacheSlot.cameraLookSpeedScale * 1645389797) / 1000) * 1259625211;
                client.onCameraPitchChanged(-1);
                if (CameraAngles.cameraPitch * 2049941555 < var3) {
                    if (verticalDistance != 1) {
                        return;
                    }

                    CameraAngles.cameraPitch = 1259625211 * var3;
                    client.onCameraPitchChanged(-1);
                }
            }

            // The yaw target is masked into 0..2047, so 2100 becomes 52. `var5` is the signed
            // distance from the current yaw.
            int var7 = var4 & 2047;
            var5 = var7 - -1601338019 * AbstractNodeTable.cameraYaw;
            // Folding `var5` into -1024..1024 picks the shorter way around. With a target of 100
            // and a yaw of 2000, the distance is -1900, which becomes 148, so yaw increases
            // through 0.
            if (var5 > 1024) {
                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }

                var5 -= 2048;
            } else if (var5 < -1024) {
                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }

                var5 += 2048;
            }

            if (var5 > 0) {
                if (verticalDistance != 1) {
                    return;
                }

                // The yaw step uses the same formula as pitch, with the size of `var5` as the gap.
                // The result is masked back into 0..2047, so turning past 2047 wraps to 0.
                AbstractNodeTable.cameraYaw += 1971910389 * (var5 * (CacheSlot.cameraLookSpeedScale * 1645389797) / 1000 + BufferWriter.stepOffset * 1692229567);
                AbstractNodeTable.cameraYaw = (AbstractNodeTable.cameraYaw * -1601338019 & 2047) * 1971910389;
            } else if (var5 < 0) {
                if (verticalDistance != 1) {
                    return;
                }

                AbstractNodeTable.cameraYaw -= (BufferWriter.stepOffset * 1692229567 + -var5 * (CacheSlot.cameraLookSpeedScale * 1645389797) / 1000) * 1971910389;
                AbstractNodeTable.cameraYaw = (AbstractNodeTable.cameraYaw * -1601338019 & 2047) * 1971910389;
            }

            // The distance is recomputed after the step and folded the same way, so its sign can
            // be compared with `var5`. Opposite signs mean the step went past the target.
            int var6 = var7 - AbstractNodeTable.cameraYaw * -1601338019;
            if (var6 > 1024) {
                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }

                var6 -= 2048;
            } else if (var6 < -1024) {
                if (verticalDistance != 1) {
                    return;
                }

                var6 += 2048;
            }

            // Snap to the target when the step overshot it
            if (var6 < 0) {
                if (var5 > 0) {
                    AbstractNodeTable.cameraYaw = 1971910389 * var7;
                    return;
                }

                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }
            }

            if (var6 > 0) {
                if (verticalDistance != 1) {
                    throw new IllegalStateException();
                }

                if (var5 < 0) {
                    if (verticalDistance != 1) {
                        throw new IllegalStateException();
                    }

                    AbstractNodeTable.cameraYaw = 1971910389 * var7;
                }
            }

        } catch (RuntimeException var8) {
            throw ErrorWrapper.wrap(var8, "hp.io(" + ')');
        }
    }

    /**
     * Builds the same thread as `newThread`, but without wrapping exceptions. The two methods
     * below have the same body.
     */
    public Thread createAnimThread(Runnable var1) {
        return new Thread(var1, "OSRS Maya Anim Load");
    }
    
    public Thread createAnimThreadAlt(Runnable var1) {
        return new Thread(var1, "OSRS Maya Anim Load");
    }


    public Thread createAnimThreadFallback(Runnable var1) {
        return new Thread(var1, "OSRS Maya Anim Load");
    }
}
