/*
 * Collects Command objects for one tag and, on send, encodes them into one byte array that goes
 * out through BleCommandSender in a single call. Before encoding, it records three things on the
 * shared TagConnectionManager: the tag's new state, the result listener and the first command. An
 * optional sync packet, built from an option code, is placed in front of the encoded commands.
 */
package com.valnora.esl.tagble_v3.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.enums.ConnectionState;
import com.valnora.esl.tagble_v3.interfaces.OnQueryListener;
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener;
import com.valnora.esl.tagble_v3.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import encoder.CommandEncoders;
import encoder.SyncCommandBuilder;

import command.Command;

public class CommandSender {

    private final String macAddress;
    private final TagConnectionManager session;
    /**
     * Passed through unchanged to BleCommandSender.sendBytes.
     */
    private final boolean withResponse;
    private OnQueryListener queryListener;
    private OnWriteLargeDataListener writeListener;

    /**
     * The list is not cleared by send, so calling send again resends every command added so far.
     */
    private final List<Command> commands = new ArrayList<>();
    private Context context;
    private TagModule tagModule;

    public CommandSender(Context context, String macAddress, boolean withResponse, TagConnectionManager session, TagModule tagModule) {
        this.context = context;
        this.macAddress = macAddress;
        this.withResponse = withResponse;
        this.session = session;
        this.tagModule = tagModule;
    }

    /**
     * 添加命令
     *
     * @param command 要发送的命令
     * @return 本类实例
     */
    public CommandSender addCommand(Command command) {
        commands.add(command);
        return this;
    }

    /**
     * 发送命令
     */
    public void send() {
        // For an empty list or an empty MAC, nothing is sent and the session is left unchanged.
        if (commands.isEmpty()) return;

        if (TextUtils.isEmpty(macAddress)) {
            LogUtil.e("error：macAddress null");
            return;
        }

        // The query listener takes precedence: if both listeners are set, only it is registered
        // and the tag is marked QUERY_COMMAND. Otherwise writeListener, even if null, replaces the
        // session's write listener.
        if (this.queryListener != null) {
            session.stateMap.put(macAddress.toUpperCase(), ConnectionState.QUERY_COMMAND);
            session.queryListener = this.queryListener;
        } else {
            session.stateMap.put(macAddress.toUpperCase(), ConnectionState.EXECUTE_COMMAND);
            session.writeListener = writeListener;
        }

        // Only the first command is recorded, even when several are batched.
        session.queryDecodeType = commands.get(0);

        // ✅ 先判断是否需要 OptionCode，但不立即打包
        boolean needOption = false;
        Long optionCodeToUse = null;

        // Only the first command that needs an option code supplies it; later ones are not
        // checked, and a null code from it means no sync packet is added.
        for (Command command : commands) {
            if (command.needsOptionCode()) {
                needOption = true;
                optionCodeToUse = command.getOptionCode();
                break;
            }
        }

        int totalLength = 0;
        byte[] optionCodeBytes = null;

        if (needOption && optionCodeToUse != null) {
            optionCodeBytes = SyncCommandBuilder.buildSyncPacket(optionCodeToUse);
            totalLength += optionCodeBytes.length;
        }

        // Commands are encoded in list order, and their lengths are summed first so one array can
        // be allocated.
        byte[][] commandData = new byte[commands.size()][];

        for (int i = 0; i < commands.size(); i++) {
            Command command = commands.get(i);
            byte[] data = CommandEncoders.getEncoder(command.getType())
                    .encode(context, macAddress, tagModule, command.getParams());

            commandData[i] = data;
            totalLength += data.length;
        }

        // Example: a 6-byte sync packet and commands encoding to 4 and 10 bytes give 20 bytes,
        // with the commands copied at offsets 6 and 10.
        byte[] finalData = new byte[totalLength];
        int pos = 0;

        // 添加 optionCode（如果有）
        if (optionCodeBytes != null) {
            System.arraycopy(optionCodeBytes, 0, finalData, 0, optionCodeBytes.length);
            pos += optionCodeBytes.length;
            LogUtil.d("CommandSender", "add optionCode , length: " + optionCodeBytes.length);
        }

        // 添加所有命令
        for (byte[] data : commandData) {
            System.arraycopy(data, 0, finalData, pos, data.length);
            pos += data.length;
        }

        Log.d("esl", "total data length: " + totalLength);

        BleCommandSender.sendBytes(macAddress, finalData, withResponse);
    }



    /**
     * <p>查询结果监听器，查询模式才生效。</p>
     *
     * @param queryListener 结果监听器
     * @return 本类实例
     */
    public CommandSender setQueryListener(OnQueryListener queryListener) {
        this.queryListener = queryListener;
        return this;
    }

    /**
     * <p>写入结果监听器，写入模式才生效。</p>
     * @param writeListener 写入结果监听器
     * @return 本类实例
     */
    public CommandSender setWriteListener(OnWriteLargeDataListener writeListener){
        this.writeListener = writeListener;
        return this;
    }

}
