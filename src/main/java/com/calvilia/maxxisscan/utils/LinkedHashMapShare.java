package com.calvilia.maxxisscan.utils;

import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;

import java.util.LinkedHashMap;

/**
 * The products picked by scanning, shared between the scan screen and the order screens that take
 * them (kept in memory, in the order scanned): one map for shop orders, one for MSF (warranty) orders.
 */
public class LinkedHashMapShare {
    private static final LinkedHashMapShare INSTANCE = new LinkedHashMapShare();
    /**
     * Callers get the live map, not a copy. A second put with the same key replaces the item but
     * keeps its first position. Nothing here clears the maps.
     */
    private final LinkedHashMap<String, ProdItemModel> memoryMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, ProdItemModel> memoryMapMsf = new LinkedHashMap<>();

    private LinkedHashMapShare() {
    }

    public static LinkedHashMapShare getInstance() {
        return INSTANCE;
    }

    public LinkedHashMap<String, ProdItemModel> getMemoryMap() {
        return memoryMap;
    }

    public LinkedHashMap<String, ProdItemModel> getMemoryMapMsf() {
        return memoryMapMsf;
    }
}
