/*
 * One-method callback that carries no data; the implementer decides what the call triggers.
 */
package com.cymeto.wisdomchinaqinghe.callback;

public interface ClickIntoFragment {

    /**
     * 点击进入其他Fragment
     */
    void clickIntoFragment();
}
