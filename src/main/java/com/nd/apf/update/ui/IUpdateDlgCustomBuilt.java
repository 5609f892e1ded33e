package com.nd.apf.update.ui;

/**
 * A custom look for the update dialog; the presenter offers none.
 */
public interface IUpdateDlgCustomBuilt {
}
