/*
 * Contract between the chat image list screen and its presenter. The presenter loads one
 * conversation's picture messages, reports success or failure through IView, registers an observer
 * that keeps the list fresh, and releases resources on quit.
 */
package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * 聊天图片列表界面的presenter接口
 */
public interface IChatImageListPresenter {

    /**
     * 获取图片列表
     */
    void getPictureList();

    /**
     * 初始化观察者
     */
    void initObserver();

    public interface IView {
        /**
         * 获取图片列表错误
         *
         * @param e
         */
        void onGetListError(Throwable e);

        /**
         * 获取图片列表成功
         *
         * @param keyMessages
         */
        void onGetListSuccess(List<PictureKeyMessage> keyMessages);
    }

    /**
     * 退出时调用，释放资源
     */
    void quit();
}
