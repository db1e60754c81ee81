/*
 * Contract for a banner pager's indicator: selected position and page count.
 */
package com.dorrovo.base.opensource.pagers.banner;

public interface PagerIndicator {

    void setSelected(int index);

    void setNum(int num);

    int getCurrentIndex();

    int getTotal();
}
