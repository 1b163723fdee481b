package com.valnora.esl.tagble_v3.interfaces;

/**
 * <p>查询结果回调</p>
 */
public interface OnQueryListener {

    /**
     * 查询成功
     *
     * @param result 查询结果
     */
    void onQuerySuccess(Object result);

    /**
     * 查询失败
     *
     * @param cmd 当前失败的指令
     */
    void onQueryFailed(int cmd);
}
