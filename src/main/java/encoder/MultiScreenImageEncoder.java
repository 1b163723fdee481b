/*
 * Encodes up to five screens into one byte stream. After checking that the list has at least five
 * entries, encode sums the exact output size and then visits the first five entries in order. Each
 * entry with image data becomes a 16-byte screen block plus the image, wrapped by wrapPacket in a
 * 6-byte header of type 0x67 with a little-endian length. Entries without images add nothing.
 * Entries after the fifth are never read.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.image.MultiScreenImageCommandParams;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

class MultiScreenImageEncoder implements CommandEncoder {
    
    @Override
    public byte[] encode(Context context, String type, TagModule tag, Object params) {
        if (!(params instanceof MultiScreenImageCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for MultiScreenImageCommandEncoder");
        }
        
        MultiScreenImageCommandParams cmdParams = (MultiScreenImageCommandParams) params;
        
        List<MultiScreenImageCommandParams.ScreenData> list = cmdParams.getScreenDataList();
        // A null list, or one with fewer than five entries, prints an error and returns an empty
        // array instead of throwing.
        if (!hasEnoughScreens(list)) {
            System.err.println("Error: The screenDataList must contain at least 5 sets of data.");
            return new byte[0];
        }
        
        // 计算总长度并直接构建
        int totalLength = totalLength(list);
        // The buffer is sized exactly from the same hasImage test used in the loop below. If the
        // two ever disagree, put overflows the buffer.
        ByteBuffer combinedData = ByteBuffer.allocate(totalLength);
        
        // Skipped entries leave no gap, but each written screen keeps its list position as its
        // index and mask bit.
        for (int i = 0; i < 5; i++) {
            MultiScreenImageCommandParams.ScreenData data = list.get(i);
            if (hasImage(data)) {
                byte[] screenData = encodeScreen(data, i);
                combinedData.put(screenData);
            }
        }
        
        return toByteArray(combinedData);
    }
    
    private byte[] encodeScreen(MultiScreenImageCommandParams.ScreenData data, int index) {
        byte[] screenMask = buildScreenMask(index);
        byte[] screenPacket = buildScreenPacket(data, index, screenMask);
        return wrapPacket(screenPacket);
    }
    
    private byte[] buildScreenMask(int index) {
        byte[] mask = new byte[2];
        if (index < 8) {
            // The bit runs from the high end. Index 0 sets 0x80 in the first byte, and index 4
            // sets 0x08.
            mask[0] = (byte) (1 << (7 - index)); // 第一个Byte设置
        } else {
            mask[1] = (byte) (1 << (7 - (index - 8))); // 第二个Byte设置
        }
        return mask;
    }
    
    private byte[] buildScreenPacket(MultiScreenImageCommandParams.ScreenData data, int index, byte[] screenMask) {
        byte[] imageData = data.getImageData();
        // The 16 fixed bytes are: mask (2), index (1), compress flag (1), four zero bytes, update
        // time in seconds as a little-endian int (4), and image length as a little-endian int (4).
        ByteBuffer packetBuffer = ByteBuffer.allocate(16 + imageData.length);
        packetBuffer.put(screenMask)
                .put((byte) index)
                .put(data.isCompressed() ? (byte) 0x01 : (byte) 0x00)
                .put(new byte[4])
                .put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (System.currentTimeMillis() / 1000)).array()) // updateTime
                .put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(imageData.length).array())
                .put(imageData); // imageData
        return packetBuffer.array();
    }
    
    private static byte[] wrapPacket(byte[] packet) {
        // Bytes 0 and 1 hold type 0x67 0x00. Bytes 2 to 5 receive the packet length,
        // little-endian, and that length excludes these 6 bytes.
        byte[] header = new byte[]{0x67, 0x00, 0x00, 0x00, 0x00, 0x00};
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(packet.length);
        System.arraycopy(buffer.array(), 0, header, 2, 4);
        byte[] result = new byte[6 + packet.length];
        System.arraycopy(header, 0, result, 0, 6);
        System.arraycopy(packet, 0, result, 6, packet.length);
        return result;
    }
    
    private int totalLength(List<MultiScreenImageCommandParams.ScreenData> list) {
        int totalLength = 0;
        for (int i = 0; i < 5; i++) {
            MultiScreenImageCommandParams.ScreenData data = list.get(i);
            if (hasImage(data)) {
                // Example: a 100-byte image adds 16 + 100 + 6 = 122 bytes to the total.
                totalLength += 16 + data.getImageData().length + 6; // 加上头部长度
            }
        }
        return totalLength;
    }
    
    private byte[] toByteArray(ByteBuffer combinedData) {
        // The position equals the number of bytes written, which is all of totalLength when every
        // screen fits.
        byte[] byteArray = new byte[combinedData.position()];
        ((Buffer) combinedData).flip();
        combinedData.get(byteArray);
        return byteArray;
    }
    
    private boolean hasImage(MultiScreenImageCommandParams.ScreenData data) {
        return data != null && data.getImageData() != null && data.getImageData().length > 0;
    }
    
    private boolean hasEnoughScreens(List<MultiScreenImageCommandParams.ScreenData> screenDataList) {
        return screenDataList != null && screenDataList.size() >= 5;
    }
    
    @Override
    public Object decode(byte[] data) {
        return null;
    }
}
