package app.lang;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Handles multilanguage resource files
 */
public final class LangLoader {

    private StringBuffer buffer;
    private byte[] bcolor2;

    /**
     * Reads one language from a resource whose layout is: language count (1 byte), text count (2
     * bytes), one name-length byte per language, the names, one 8-byte offset per language, then
     * per language a table of 2-byte text lengths, then the texts. All integers are little-endian
     * and lengths are in bytes. Each text is appended to the given vector in id order, so the
     * vector index is the text id. Any failure is only printed, leaving the vector partly filled.
     */
    public final void loadLanguage(Vector fontFiles,String MresourceFileName, int languageIndex) {
        Class resourceStreamLoader;
        InputStream inputStream;
        DataInputStream dataStream;                  // data input stream
        try {
              // This class, not String: on a desktop host (MicroEmulator on Java 9 and later) String
              // stands in a module that cannot see the suite's resources.
              resourceStreamLoader = getClass();
              inputStream = resourceStreamLoader.getResourceAsStream("/" +MresourceFileName);
              dataStream= new DataInputStream(inputStream);
              byte languageCount;
              byte selectedLanguage;
            int textCount, skipBytes;
            String[] languageNames;
            long[] offsets;
            short[] textLengths;
            bcolor2 = new byte[2];
            buffer = new StringBuffer();
            // The byte cast makes counts of 128 to 255 negative, so the arrays below would fail.
            languageCount = (byte) readInt(dataStream, 1);// 1-byte value
            // The short cast makes counts of 32768 and above negative.
            textCount = (short) readInt(dataStream, 2);// 2-byte value
            if (languageCount == 0 || textCount == 0) {
                throw new Exception("no languages or text id's are present in the file");
            }
            // Byte length of each language name
            byte[] nameLengths= new byte[languageCount];
            for (int n = 0; n < languageCount; n++) {
                nameLengths[n] = (byte) readInt(dataStream, 1);
            }
            languageNames = new String[languageCount];
            for (int n = 0; n < languageCount; n++) {
                // Masking with 255 undoes the sign of the byte cast, so a length byte of 200 reads
                // as 200 bytes, or 100 characters.
                languageNames[n] = readString(dataStream, 255  & nameLengths[n]);
            }
            // Requested language
            selectedLanguage =(byte) languageIndex;
            // Read file offsets for each language
          
            offsets=new long[languageCount];
            for (int n = 0; n < languageCount; n++) {
                offsets[n] = readLong(dataStream);
            }
            // Skip the text length tables of the preceding languages
            if (selectedLanguage != 0) {
                // Each length table holds textCount entries of 2 bytes. For language 2 with 10
                // texts this skips 2 * 10 * 2 = 40 bytes.
                dataStream.skipBytes(selectedLanguage * textCount << 1);
            }
            textLengths = new short[textCount];
            for (int n = 0; n < textCount; n++) {

                textLengths[n] = (short) readInt(dataStream, 2);// 2-byte value
            }
            // Skip the text length tables of the following languages
            skipBytes = (((textCount * languageCount) << 1) - (selectedLanguage * textCount << 1) - (textCount << 1));
            if (skipBytes > 0) {
                dataStream.skipBytes(skipBytes);
            }
            // The offset counts from the end of all length tables, so language 0 normally has
            // offset 0 and skips nothing. An index past languageCount throws here and lands in the
            // catch.
            // skipBytes skips all of it; skip may stop at the end of the stream's buffer.
            if (offsets[selectedLanguage] > 0) {
                dataStream.skipBytes((int) offsets[selectedLanguage]);
            }
            for (int n = 0; n < textCount; n++) {
                fontFiles.addElement(readString(dataStream, 65535 & textLengths[n]));
            }

            inputStream.close();
            dataStream.close();
            buffer=null;
            bcolor2=null;
            return;

        } catch (Exception exception) {
            exception.printStackTrace();

        }

    }

    /**
     * Reads size bytes as size / 2 little-endian UTF-16 units. An odd size reads one extra byte.
     * The shared buffer is cleared first because it is reused for every string.
     */
    private String readString(DataInputStream stream, int size) throws IOException {
        int obColor;
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        for (int i = 0; i < size; i += 2){
            
            stream.read(bcolor2);
            // little-endian UTF-16 character
            obColor = (bcolor2[0] & 0xff) + ((bcolor2[1] & 0xff)<<8);
            buffer.append((char)(obColor));
        }
        return buffer.toString();
    }

    private static int readInt(InputStream inputStream, int sizeInByte) throws IOException {

        int i = 0;
        for (int i2 = 0; i2 < sizeInByte; i2++) {
            // At end of stream read returns -1, and masking gives 255, so a short file yields 0xFF
            // bytes instead of an error.
            i += (255 & inputStream.read()) << i2 * 8;
        }
        return i;
    }

    private static long readLong(InputStream inputStream) throws IOException {
        
        long i = 0;
        for (int i2 = 0; i2 < 8; i2++) {
            // The shift is done in int arithmetic, so the top four bytes cannot reach the long
            // result. Only offsets below 2^31 read back correctly.
            i += (255 & inputStream.read()) << i2 * 8;
        }
        return i;
    }
    
   
}
