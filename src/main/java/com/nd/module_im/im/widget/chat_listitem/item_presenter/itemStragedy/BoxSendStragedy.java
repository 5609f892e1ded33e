package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * The layout of a box message sent by the user.
 */
public class BoxSendStragedy implements IBoxStragedy {
}
