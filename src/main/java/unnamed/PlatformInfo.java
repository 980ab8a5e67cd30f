/*
 * Holds a snapshot of operating system, Java, CPU and device details and writes it into a Buffer.
 * Most int fields are kept in multiplied form. The constructor and setters multiply on the way in,
 * and the getters and write methods multiply by a second, field-specific constant on the way out,
 * so new code touching a field must reuse the constants already paired with it. Six write methods
 * emit one identical field order. Four size methods return 39 plus the measured lengths of the
 * eight strings, whatever the numeric values are.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfo;

public class PlatformInfo extends HashNode implements RSPlatformInfo {

  int javaPatch;
  String deviceVendor;
  static final int OS_TYPE_3 = 3;
  static final int OS_TYPE_4 = 4;
  static final int OS_TYPE_0 = 0;
  static final int OS_TYPE_1 = 1;
  static final int OS_TYPE_2 = 2;
  /**
   * First value every write method emits, ahead of os.
   */
  static final int VERSION = 9;
  /**
   * Written as 1 or 0 right after os; in write, a true value also triggers the check guard.
   */
  boolean osFlag;
  int osVersion;
  int vendor;
  int javaMajor;
  String cpuVendor;
  /**
   * Equals the literal 1 that the os initializer multiplies, though the initializer does not refer
   * to this constant.
   */
  static final int DEFAULT_OS_TYPE = 1;
  boolean javaFlag;
  int maxMemory;
  int cpuCores;
  String driverVersion;
  int clockSpeed;
  String cpuName;
  String cpuModel;
  int javaMinor;
  String cpuDetails;
  int deviceVersion;
  int deviceType;
  int deviceFlags;
  int deviceCount;
  String deviceName;
  /**
   * Has no getter or setter. Only the constructor sets it, and write reads it back with a
   * different multiplier from the one the constructor applies.
   */
  int cpuInfo;
  /**
   * The constructor replaces this default with its own array and keeps that array by reference.
   * Caller changes to it therefore show up in later writes, and a null array makes every write
   * method throw at deviceIds.length.
   */
  int[] deviceIds = new int[3];
  int deviceMemory;
  String driverName;
  /**
   * Starts in the form setOs(1) would store. The constructor never assigns os, so it keeps that
   * form until setOs is called.
   */
  int os = 202606261 * 1;

    /**
     * Uses the same multiplier as the write methods, so the result is the value written right
     * after VERSION.
     */
    public int getOs() {

        return os * 2041558941;

    }
    /**
     * The multiplier matches the field initializer; a raw assignment that skips it would make
     * getOs and the write methods return a different number.
     */
    public void setOs(int value) {

        os = value * 202606261;

    }

    /**
     * Reads with the same multiplier write uses before sending the value as a short. Because the
     * constructor fixes this field, it reads back as after setOsVersion(9) unless this setter is
     * called later.
     */
    public int getOsVersion() {

        return osVersion * -1905883459;

    }

    /**
     * The only way to override the fixed value the constructor stores, and its multiplier matches
     * that assignment.
     */
    public void setOsVersion(int value) {

        osVersion = value * 192226453;

    }

    /**
     * On a new object this reads back as after setVendor(5), whatever vendor was passed; write
     * sends it as one byte.
     */
    public int getVendor() {

        return vendor * -672936131;

    }

    public void setVendor(int value) {

        vendor = value * 412090389;

    }

    /**
     * On a new object this reads back as after setJavaMajor(7); write sends it as one byte after
     * vendor.
     */
    public int getJavaMajor() {

        return javaMajor * -967666951;

    }

    public void setJavaMajor(int value) {

        javaMajor = value * 1358139209;

    }

    /**
     * A new object holds 0 here, and 0 times any multiplier is 0, so this returns 0 until
     * setJavaMinor is called.
     */
    public int getJavaMinor() {

        return javaMinor * -1223199221;

    }

    public void setJavaMinor(int value) {

        javaMinor = value * 1365829027;

    }

    /**
     * As with javaMinor, the constructor stores 0, so this returns 0 until setJavaPatch runs.
     */
    public int getJavaPatch() {

        return javaPatch * -1848809189;

    }

    public void setJavaPatch(int value) {

        javaPatch = value * 1768016147;

    }

    /**
     * On a new object this reads back as after setMaxMemory(372); write sends it as a short after
     * javaFlag.
     */
    public int getMaxMemory() {

        return maxMemory * 1209160853;

    }

    public void setMaxMemory(int value) {

        maxMemory = value * 1828181693;

    }

    /**
     * Unlike the fixed fields, cpuCores takes the constructor argument with this setter's
     * multiplier, so it reads back as after setCpuCores with that argument.
     */
    public int getCpuCores() {

        return cpuCores * 87006035;

    }

    public void setCpuCores(int value) {

        cpuCores = value * 1476223195;

    }

    /**
     * Same pairing as cpuCores: the constructor applies the setter's multiplier to its clockSpeed
     * argument, and write sends the result as a short after cpuInfo.
     */
    public int getClockSpeed() {

        return clockSpeed * 1080428069;

    }

    public void setClockSpeed(int value) {

        clockSpeed = value * -1925667411;

    }

  /**
   * Multiplies each int it keeps by a field-specific constant, the setter's constant where a
   * setter exists, and never assigns os. The values stored for osVersion, vendor, javaMajor,
   * javaMinor, javaPatch and maxMemory equal setter calls with 9, 5, 7, 0, 0 and 372. Strings and
   * the deviceIds array are stored as given.
   */
  PlatformInfo(int os, boolean osFlag, int osVersion, int vendor, int javaMajor, int javaMinor, int javaPatch, boolean javaFlag, int maxMemory, int cpuCores, int cpuInfo, int clockSpeed, String cpuVendor, String cpuModel, String cpuName, String cpuDetails, int deviceVersion, int deviceType, int deviceFlags, int deviceCount, String deviceName, String deviceVendor, int[] deviceIds, int deviceMemory, String driverName, String driverVersion) {
    this.osFlag = osFlag;
    // Fixed values are stored in place of the passed OS version, vendor, Java version and memory
    this.osVersion = 192226453 * 9;
    this.vendor = 412090389 * 5;
    this.javaMajor = 1358139209 * 7;
    this.javaMinor = 1365829027 * 0;
    this.javaPatch = 0 * 1768016147;
    this.javaFlag = javaFlag;
    this.maxMemory = 372 * 1828181693;
    this.cpuCores = 1476223195 * cpuCores;
    this.cpuInfo = cpuInfo * 1223633833;
    this.clockSpeed = -1925667411 * clockSpeed;
    this.cpuVendor = cpuVendor;
    this.cpuModel = cpuModel;
    this.cpuName = cpuName;
    this.cpuDetails = cpuDetails;
    this.deviceVersion = deviceVersion * -310560879;
    this.deviceType = deviceType * 574939735;
    this.deviceFlags = 215164619 * deviceFlags;
    this.deviceCount = deviceCount * -1785581749;
    this.deviceName = deviceName;
    this.deviceVendor = deviceVendor;
    this.deviceIds = deviceIds;
    this.deviceMemory = 1464139103 * deviceMemory;
    this.driverName = driverName;
    this.driverVersion = driverVersion;
  }

  /**
   * Emits the fields in the order shared by every write method. check matters only when osFlag is
   * true or deviceIds is non-empty: then any value at or above -1340020486 throws
   * IllegalStateException after earlier fields are already in the buffer. Example: with osFlag
   * false and a zero-length deviceIds, everything is written for any check.
   */
  public void write(Buffer buffer, int check) {
    try {
      buffer.writeByte(VERSION, 890217694);
      buffer.writeByte(this.os * 2041558941, -383878863);
      int osFlagValue;
      if (this.osFlag) {
          if (check >= -1340020486) {
              throw new IllegalStateException();
          }
          osFlagValue = 1;
      } else {
          osFlagValue = 0;
      }
      buffer.writeByte(osFlagValue, 1594354793);
      buffer.writeShort(this.osVersion * -1905883459, 1570281798);
      buffer.writeByte(this.vendor * -672936131, 1340965181);
      buffer.writeByte(this.javaMajor * -967666951, -436919903);
      buffer.writeByte(this.javaMinor * -1223199221, 912165968);
      buffer.writeByte(this.javaPatch * -1848809189, 340427917);
      buffer.writeByte(this.javaFlag ? 1 : 0, 224975744);
      buffer.writeShort(this.maxMemory * 1209160853, 2059794892);
      buffer.writeByte(this.cpuCores * 87006035, -17151075);
      buffer.writeInt(this.cpuInfo * -769087335, 1259049822);
      buffer.writeShort(this.clockSpeed * 1080428069, 1788654654);
      buffer.writeString(this.cpuVendor, (short) 1000);
      buffer.writeString(this.cpuModel, (short) 1000);
      buffer.writeString(this.cpuName, (short) 1000);
      buffer.writeString(this.cpuDetails, (short) 1000);
      buffer.writeByte(this.deviceType * -157341337, 1903551862);
      buffer.writeShort(this.deviceVersion * 955279729, 1872424527);
      buffer.writeString(this.deviceName, (short) 1000);
      buffer.writeString(this.deviceVendor, (short) 1000);
      buffer.writeByte(this.deviceFlags * 465604323, 1567912722);
      buffer.writeByte(this.deviceCount * 334979683, 1404906335);

      // Each entry goes out as a varint with no multiplier, unlike deviceMemory right after. The
      // count comes from the array length, not from deviceCount, which is written separately
      // above.
      for (int index = 0; index < this.deviceIds.length; ++index) {
        if (check >= -1340020486) {
          throw new IllegalStateException();
        }
        buffer.writeVarInt(this.deviceIds[index], (byte) 1);
      }

      buffer.writeVarInt(this.deviceMemory * -671441249, (byte) 1);
      buffer.writeString(this.driverName, (short) 1000);
      buffer.writeString(this.driverVersion, (short) 1000);
    } catch (RuntimeException e) {
      // Any RuntimeException here, the check guard's included, is rethrown as ErrorWrapper.wrap's
      // result with a tag for this method. The other write methods pass exceptions through
      // unchanged.
      throw ErrorWrapper.wrap(e, "sy.aw(" + ')');
    }
  }

  /**
   * Same call sequence as write, but with no check argument, no guard and no wrapping; only the
   * second arguments to the Buffer calls differ.
   */
  public void writeBasic(Buffer buffer) {
      buffer.writeByte(VERSION, 1266889445);
      buffer.writeByte(this.os * 2041558941, -141502260);
      buffer.writeByte(this.osFlag ? 1 : 0, 272137961);
      buffer.writeShort(this.osVersion * -1905883459, 2066436385);
      buffer.writeByte(this.vendor * -672936131, 1650040929);
      buffer.writeByte(this.javaMajor * -967666951, -286392731);
      buffer.writeByte(this.javaMinor * -1223199221, 1562473466);
      buffer.writeByte(this.javaPatch * -1848809189, 1830149925);
      buffer.writeByte(this.javaFlag ? 1 : 0, 759654512);
      buffer.writeShort(this.maxMemory * 1209160853, 1407003382);
      buffer.writeByte(this.cpuCores * 87006035, -259921738);
      buffer.writeInt(this.cpuInfo * -769087335, 1259049822);
      buffer.writeShort(this.clockSpeed * 1080428069, 1491229531);
      buffer.writeString(this.cpuVendor, (short) 1000);
      buffer.writeString(this.cpuModel, (short) 1000);
      buffer.writeString(this.cpuName, (short) 1000);
      buffer.writeString(this.cpuDetails, (short) 1000);
      // deviceType precedes deviceVersion, the reverse of the constructor's parameter order;
      // swapping these calls changes the layout.
      buffer.writeByte(this.deviceType * -157341337, 434333544);
      buffer.writeShort(this.deviceVersion * 955279729, 1395962032);
      buffer.writeString(this.deviceName, (short) 1000);
      buffer.writeString(this.deviceVendor, (short) 1000);
      buffer.writeByte(this.deviceFlags * 465604323, 462519325);
      buffer.writeByte(this.deviceCount * 334979683, 1195037619);
      for (int index = 0; index < this.deviceIds.length; ++index) {
      buffer.writeVarInt(this.deviceIds[index], (byte) 1);
    }

      buffer.writeVarInt(this.deviceMemory * -671441249, (byte) 1);
      buffer.writeString(this.driverName, (short) 1000);
      buffer.writeString(this.driverVersion, (short) 1000);
  }

  /**
   * Only the eight strings are measured, and the constant 39 stands for everything else written.
   * The total is therefore the same for any numeric values and any deviceIds length. Example: if
   * each measureLength call returns 1, the result is 39 + 8 = 47.
   */
  public int sizeExtended() {
      return 39 + TextUtils.measureLength(this.cpuVendor, (short) 13884) + TextUtils.measureLength(this.cpuModel, (short) 24916) + TextUtils.measureLength(this.cpuName, (short) 15222) + TextUtils.measureLength(this.cpuDetails, (short) 32678) + TextUtils.measureLength(this.deviceName, (short) 13296) + TextUtils.measureLength(this.deviceVendor, (short) 30194)
              + TextUtils.measureLength(this.driverName, (short) 20303) + TextUtils.measureLength(this.driverVersion, (short) 32529);
  }

  /**
   * Same field order as writeBasic. Each of the six write methods lists the sequence separately,
   * so adding or moving a field means changing all of them.
   */
  public void writeFull(Buffer buffer) {
      buffer.writeByte(VERSION, 1731817873);
      buffer.writeByte(this.os * 2041558941, -631835592);
      buffer.writeByte(this.osFlag ? 1 : 0, -633134657);
      buffer.writeShort(this.osVersion * -1905883459, 1677443295);
      buffer.writeByte(this.vendor * -672936131, 916413237);
      buffer.writeByte(this.javaMajor * -967666951, -51895692);
      buffer.writeByte(this.javaMinor * -1223199221, -605093609);
      buffer.writeByte(this.javaPatch * -1848809189, 375260413);
      buffer.writeByte(this.javaFlag ? 1 : 0, 1448297970);
      buffer.writeShort(this.maxMemory * 1209160853, 1712570606);
      buffer.writeByte(this.cpuCores * 87006035, 1133044780);
      buffer.writeInt(this.cpuInfo * -769087335, 1259049822);
      buffer.writeShort(this.clockSpeed * 1080428069, 1947645050);
      buffer.writeString(this.cpuVendor, (short) 1000);
      buffer.writeString(this.cpuModel, (short) 1000);
      buffer.writeString(this.cpuName, (short) 1000);
      buffer.writeString(this.cpuDetails, (short) 1000);
      buffer.writeByte(this.deviceType * -157341337, 1246819012);
      buffer.writeShort(this.deviceVersion * 955279729, 1618858391);
      buffer.writeString(this.deviceName, (short) 1000);
      buffer.writeString(this.deviceVendor, (short) 1000);
      buffer.writeByte(this.deviceFlags * 465604323, -446902267);
      buffer.writeByte(this.deviceCount * 334979683, 1731817240);
      for (int index = 0; index < this.deviceIds.length; ++index) {
          buffer.writeVarInt(this.deviceIds[index], (byte) 1);
      }

      buffer.writeVarInt(this.deviceMemory * -671441249, (byte) 1);
      buffer.writeString(this.driverName, (short) 1000);
      buffer.writeString(this.driverVersion, (short) 1000);
  }

  /**
   * Writes no time value; the sequence matches writeBasic, ending with driverName and
   * driverVersion.
   */
  public void writeTime(Buffer buffer) {
      buffer.writeByte(VERSION, 304682572);
      buffer.writeByte(this.os * 2041558941, 2120964252);
      buffer.writeByte(this.osFlag ? 1 : 0, 1544859639);
      buffer.writeShort(this.osVersion * -1905883459, 1842439481);
      buffer.writeByte(this.vendor * -672936131, 1163037294);
      buffer.writeByte(this.javaMajor * -967666951, 1888695301);
      buffer.writeByte(this.javaMinor * -1223199221, 887896047);
      buffer.writeByte(this.javaPatch * -1848809189, 1769287195);
      buffer.writeByte(this.javaFlag ? 1 : 0, 1100470648);
      buffer.writeShort(this.maxMemory * 1209160853, 1615171047);
      buffer.writeByte(this.cpuCores * 87006035, 2142998606);
      buffer.writeInt(this.cpuInfo * -769087335, 1259049822);
      buffer.writeShort(this.clockSpeed * 1080428069, 1871972319);
      buffer.writeString(this.cpuVendor, (short) 1000);
      buffer.writeString(this.cpuModel, (short) 1000);
      buffer.writeString(this.cpuName, (short) 1000);
      buffer.writeString(this.cpuDetails, (short) 1000);
      buffer.writeByte(this.deviceType * -157341337, 1463453806);
      buffer.writeShort(this.deviceVersion * 955279729, 1408714679);
      buffer.writeString(this.deviceName, (short) 1000);
      buffer.writeString(this.deviceVendor, (short) 1000);
      buffer.writeByte(this.deviceFlags * 465604323, 1593258847);
      buffer.writeByte(this.deviceCount * 334979683, 623153835);
      for (int index = 0; index < this.deviceIds.length; ++index) {
      buffer.writeVarInt(this.deviceIds[index], (byte) 1);
    }

      buffer.writeVarInt(this.deviceMemory * -671441249, (byte) 1);
      buffer.writeString(this.driverName, (short) 1000);
      buffer.writeString(this.driverVersion, (short) 1000);
  }

  /**
   * Measures the same eight strings as sizeExtended in the same order; only the second arguments
   * to measureLength differ.
   */
  public int sizeBasic() {
      return 39 + TextUtils.measureLength(this.cpuVendor, (short) 26948) + TextUtils.measureLength(this.cpuModel, (short) 30531) + TextUtils.measureLength(this.cpuName, (short) 21771) + TextUtils.measureLength(this.cpuDetails, (short) 13365) + TextUtils.measureLength(this.deviceName, (short) 9573) + TextUtils.measureLength(this.deviceVendor, (short) 2880)
              + TextUtils.measureLength(this.driverName, (short) 8853) + TextUtils.measureLength(this.driverVersion, (short) 32268);
  }

  /**
   * Gives the same total as sizeBasic. A new field in the write methods needs a matching change
   * here and in the other three size methods.
   */
  public int sizeFull() {
      return 39 + TextUtils.measureLength(this.cpuVendor, (short) 10680) + TextUtils.measureLength(this.cpuModel, (short) 27160) + TextUtils.measureLength(this.cpuName, (short) 11221) + TextUtils.measureLength(this.cpuDetails, (short) 15937) + TextUtils.measureLength(this.deviceName, (short) 16472) + TextUtils.measureLength(this.deviceVendor, (short) 1772)
              + TextUtils.measureLength(this.driverName, (short) 24589) + TextUtils.measureLength(this.driverVersion, (short) 26565);
  }

  /**
   * Adds no fields beyond writeBasic's sequence.
   */
  public void writeVerbose(Buffer buffer) {
      buffer.writeByte(VERSION, -162079195);
      buffer.writeByte(this.os * 2041558941, 920212711);
      buffer.writeByte(this.osFlag ? 1 : 0, 2098103684);
      buffer.writeShort(this.osVersion * -1905883459, 1800723627);
      buffer.writeByte(this.vendor * -672936131, 1417763304);
      buffer.writeByte(this.javaMajor * -967666951, 918662620);
      buffer.writeByte(this.javaMinor * -1223199221, 1932994551);
      buffer.writeByte(this.javaPatch * -1848809189, -348780524);
      buffer.writeByte(this.javaFlag ? 1 : 0, -233379423);
      buffer.writeShort(this.maxMemory * 1209160853, 2050553375);
      buffer.writeByte(this.cpuCores * 87006035, 884670486);
      buffer.writeInt(this.cpuInfo * -769087335, 1259049822);
      buffer.writeShort(this.clockSpeed * 1080428069, 1945198559);
      buffer.writeString(this.cpuVendor, (short) 1000);
      buffer.writeString(this.cpuModel, (short) 1000);
      buffer.writeString(this.cpuName, (short) 1000);
      buffer.writeString(this.cpuDetails, (short) 1000);
      buffer.writeByte(this.deviceType * -157341337, 1569547554);
      buffer.writeShort(this.deviceVersion * 955279729, 1792094862);
      buffer.writeString(this.deviceName, (short) 1000);
      buffer.writeString(this.deviceVendor, (short) 1000);
      buffer.writeByte(this.deviceFlags * 465604323, -374530406);
      buffer.writeByte(this.deviceCount * 334979683, 1591556462);
      for (int index = 0; index < this.deviceIds.length; ++index) {
          buffer.writeVarInt(this.deviceIds[index], (byte) 1);
      }

      buffer.writeVarInt(this.deviceMemory * -671441249, (byte) 1);
      buffer.writeString(this.driverName, (short) 1000);
      buffer.writeString(this.driverVersion, (short) 1000);
  }

  /**
   * Gives the sizeExtended total for any check value, since check is not read; a RuntimeException
   * from a measureLength call is rethrown through ErrorWrapper.wrap.
   */
  public int size(int check) {
      try {
          return 39 + TextUtils.measureLength(this.cpuVendor, (short) 19345) + TextUtils.measureLength(this.cpuModel, (short) 6911) + TextUtils.measureLength(this.cpuName, (short) 3982) + TextUtils.measureLength(this.cpuDetails, (short) 23583) + TextUtils.measureLength(this.deviceName, (short) 17452) + TextUtils.measureLength(this.deviceVendor, (short) 3831)
                  + TextUtils.measureLength(this.driverName, (short) 9815) + TextUtils.measureLength(this.driverVersion, (short) 15658);
      } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "sy.ay(" + ')');
      }
  }

  /**
   * Also adds no fields to the shared sequence; its calls differ from writeBasic only in their
   * second arguments.
   */
  public void extendedWrite(Buffer buffer) {
      buffer.writeByte(VERSION, 649562162);
      buffer.writeByte(this.os * 2041558941, 1154068386);
      buffer.writeByte(this.osFlag ? 1 : 0, -489102471);
      buffer.writeShort(this.osVersion * -1905883459, 1648850531);
      buffer.writeByte(this.vendor * -672936131, 232584373);
      buffer.writeByte(this.javaMajor * -967666951, 687952132);
      buffer.writeByte(this.javaMinor * -1223199221, 935234860);
      buffer.writeByte(this.javaPatch * -1848809189, 1813954667);
      buffer.writeByte(this.javaFlag ? 1 : 0, -304960385);
      buffer.writeShort(this.maxMemory * 1209160853, 1532381598);
      buffer.writeByte(this.cpuCores * 87006035, 737724056);
      buffer.writeInt(this.cpuInfo * -769087335, 1259049822);
      buffer.writeShort(this.clockSpeed * 1080428069, 1455039409);
      buffer.writeString(this.cpuVendor, (short) 1000);
      buffer.writeString(this.cpuModel, (short) 1000);
      buffer.writeString(this.cpuName, (short) 1000);
      buffer.writeString(this.cpuDetails, (short) 1000);
      buffer.writeByte(this.deviceType * -157341337, 214807620);
      buffer.writeShort(this.deviceVersion * 955279729, 2131750835);
      buffer.writeString(this.deviceName, (short) 1000);
      buffer.writeString(this.deviceVendor, (short) 1000);
      buffer.writeByte(this.deviceFlags * 465604323, -91756621);
      buffer.writeByte(this.deviceCount * 334979683, 841378738);
      for (int index = 0; index < this.deviceIds.length; ++index) {
          buffer.writeVarInt(this.deviceIds[index], (byte) 1);
      }

      buffer.writeVarInt(this.deviceMemory * -671441249, (byte) 1);
      buffer.writeString(this.driverName, (short) 1000);
      buffer.writeString(this.driverVersion, (short) 1000);

  }

}
