package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * How a box message's row is laid out: as sent by the user or as received.
 */
public interface IBoxStragedy {
}
