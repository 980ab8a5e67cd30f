/*
 * Contract for writing a short, header, body and footer into a Buffer.
 */
package unnamed;

public interface PacketWriter2 {

   void writeShortValue(Buffer buffer, short value);

   void writeHeader(Buffer buffer);

   void writeBody(Buffer buffer);

   void writeFooter(Buffer buffer);
}
