package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;

/**
 * 单个命令编码器接口
 */
public interface CommandEncoder {
    /**
     * 编码命令
     */
    byte[] encode(Context context, String command, TagModule tag, Object params);
    
    /**
     * 解码响应数据
     */
    Object decode(byte[] data);
}
