/*
 * Setting component of type 11. Its four region values are read as two unsigned shorts and then
 * two unsigned bytes, and every decode variant uses this same six-byte layout. All encode variants
 * pass the four values together to applyRegion. A static helper queues an archive disk request and
 * starts the disk worker.
 */
package unnamed;

public class RegionComponent extends SettingsBase {
   int regionWidth;
   int regionY;
   int regionHeight;
   int regionX;
   final ComponentSet owner;
   static Archive texturesArchive;
   /** The scene's south-west tile y (the region base), read as baseY * -607814879. */
   static int baseY;
   static final int SLOT_INDEX = 53;
   static final String GAME_PATH = "public/v1/games/GAME_ID_PLACEHOLDER/play";
   public static final int BUFFER_CAPACITY = 64;
   static final int SLOT_COUNT = 3;
   static int spinCount;

   static void enqueueMessage(int id, ArchiveDiskFile file, Archive request, byte b) {
      try {
         ArchiveRequest action = new ArchiveRequest();
         // The request type is stored in scaled form, like the other numeric fields here.
         action.type = 1917507375;
         action.id = id;
         action.file = file;
         action.handler = request;
         // The append happens while the shared queue object is locked, so other code synchronizing
         // on it cannot see a half-added request.
         synchronized(ArchiveDiskWorker.requestQueue) {
            ArchiveDiskWorker.requestQueue.addLast(action);
         }

         // The worker thread is started after the request is queued, so the request is already
         // present when the worker is running.
         ArchiveDiskWorker.startWorkerThread();
      } catch (RuntimeException var6) {
         throw ErrorWrapper.wrap(var6, "fn.aw(" + ')');
      }
   }

   @Override
   void decode(Buffer buffer, byte b) {
      try {
         // x and y each range over 0 to 65535 and width and height over 0 to 255. Each is stored
         // multiplied by its own constant.
         this.regionX = buffer.readUnsignedShort(814721177) * 1457359923;
         this.regionY = buffer.readUnsignedShort(-1743862391) * -1059136357;
         this.regionWidth = buffer.readUnsignedByte(-1570479061) * 1950017605;
         this.regionHeight = buffer.readUnsignedByte(-359275423) * 1706973659;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "fn.aw(" + ')');
      }
   }

   @Override
   void encode(CharNormalizer out, byte b) {
      try {
         // Each field is multiplied by its read constant before it is passed. The argument order,
         // x, y, width, height, matches the decode order.
         out.applyRegion(this.regionX * 1269845755, this.regionY * 1191160211, this.regionWidth * -4986227, this.regionHeight * 57408083, 1527727717);
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "fn.ay(" + ')');
      }
   }

   RegionComponent(ComponentSet owner) {
      this.owner = owner;
   }

   @Override
   void decodeFields(Buffer buffer) {
      // Same layout as decode, without exception wrapping.
      this.regionX = buffer.readUnsignedShort(-2084766787) * 1457359923;
      this.regionY = buffer.readUnsignedShort(-170306363) * -1059136357;
      this.regionWidth = buffer.readUnsignedByte(-1746036010) * 1950017605;
      this.regionHeight = buffer.readUnsignedByte(-283698039) * 1706973659;
   }

   @Override
   void decodeAlt(Buffer buffer) {
      // Same layout as decode.
      this.regionX = buffer.readUnsignedShort(-708712334) * 1457359923;
      this.regionY = buffer.readUnsignedShort(-1513845136) * -1059136357;
      this.regionWidth = buffer.readUnsignedByte(1295655239) * 1950017605;
      this.regionHeight = buffer.readUnsignedByte(2044593822) * 1706973659;
   }

   @Override
   void encodeFields(CharNormalizer out) {
      out.applyRegion(this.regionX * 1269845755, this.regionY * 1191160211, this.regionWidth * -4986227, this.regionHeight * 57408083, 1404776544);
   }

   @Override
   void encodeAlt(CharNormalizer out) {
      out.applyRegion(this.regionX * 1269845755, this.regionY * 1191160211, this.regionWidth * -4986227, this.regionHeight * 57408083, 1711280292);
   }

   @Override
   void decodeLegacy(Buffer buffer) {
      // Same layout as decode.
      this.regionX = buffer.readUnsignedShort(-41688028) * 1457359923;
      this.regionY = buffer.readUnsignedShort(-1115623528) * -1059136357;
      this.regionWidth = buffer.readUnsignedByte(1282806014) * 1950017605;
      this.regionHeight = buffer.readUnsignedByte(-119298532) * 1706973659;
   }
}
