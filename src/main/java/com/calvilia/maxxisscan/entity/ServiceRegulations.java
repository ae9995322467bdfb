package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of service items that points can be exchanged for (GetExchangeItem's ExchangeItemGroup):
 * its name, its items; select: the group's tab is the one chosen.
 */
public class ServiceRegulations implements Serializable {

    private String GroupName;
    private List<ServiceRegulationsContent> ExchangeItem;
    /**
     * Private here, unlike the public flags of the other choices; use isSelect and setSelect.
     */
    private boolean select;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    /**
     * Returns the list itself, not a copy; null until set.
     */
    public List<ServiceRegulationsContent> getExchangeItem() {
        return ExchangeItem;
    }

    public void setExchangeItem(List<ServiceRegulationsContent> exchangeItem) {
        ExchangeItem = exchangeItem;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
