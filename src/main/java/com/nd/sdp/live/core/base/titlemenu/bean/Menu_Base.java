/*
 * getId answers the private id field. Nothing in this class assigns it, so it reads 0 until set
 * from outside.
 */
package com.nd.sdp.live.core.base.titlemenu.bean;

/**
 * A title-bar menu entry by its id, as a provider's JSON gives it.
 */
public abstract class Menu_Base implements IMenu {

    private int id;

    @Override
    public int getId() {
        return id;
    }
}
